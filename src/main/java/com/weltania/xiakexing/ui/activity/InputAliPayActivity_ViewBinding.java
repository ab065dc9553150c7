/*
 * Binds an InputAliPayActivity's title bar, two EditTexts and its next Button from source by id.
 * unbind sets those four fields and the stored activity to null. The constructor has to come
 * before unbind, which may be called only once.
 */
package com.weltania.xiakexing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltania.xiakexing.R;
import com.weltania.xiakexing.ui.widget.TitleBackView;

/**
 * Binds the annotated view fields of InputAliPayActivity by id, and clears them again on unbind.
 */
public class InputAliPayActivity_ViewBinding<T extends InputAliPayActivity> implements Unbinder {
  protected T target;

  @UiThread
  public InputAliPayActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleBackView.class);
    target.etAliPay = Utils.findRequiredViewAsType(source, R.id.et_ali_pay, "field 'etAliPay'", EditText.class);
    target.etRealName = Utils.findRequiredViewAsType(source, R.id.et_real_name, "field 'etRealName'", EditText.class);
    // tvNext is looked up as a Button, not a TextView, so the view with id tv_next must be a
    // Button or a subclass of it, or this throws IllegalStateException.
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", Button.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.etAliPay = null;
    target.etRealName = null;
    target.tvNext = null;

    this.target = null;
  }
}
