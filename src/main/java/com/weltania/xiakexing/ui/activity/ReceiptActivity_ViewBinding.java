/*
 * Binds a ReceiptActivity's submit Button, title bar and account TextView from the views under
 * source. unbind sets all three fields and then target to null. The constructor must come before
 * unbind, and unbind may run only once.
 */
package com.weltania.xiakexing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltania.xiakexing.R;
import com.weltania.xiakexing.ui.widget.TitleBackView;

/**
 * Binds the annotated view fields of ReceiptActivity by id, and clears them again on unbind.
 */
public class ReceiptActivity_ViewBinding<T extends ReceiptActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ReceiptActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id, or a view of another class, makes this throw IllegalStateException with the
    // given field text before the later fields are set.
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleBackView.class);
    target.tvAccountInfo = Utils.findRequiredViewAsType(source, R.id.tv_account_info, "field 'tvAccountInfo'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnSubmit = null;
    target.titleView = null;
    target.tvAccountInfo = null;

    this.target = null;
  }
}
