/*
 * Finds eight views by id under a source view and stores each, cast to its declared type, in the
 * activity field of that name; unbind nulls all eight and drops the activity, and a second unbind
 * throws.
 */
package com.weltania.xiakexing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltania.xiakexing.R;
import com.weltania.xiakexing.ui.widget.TitleBackView;

/**
 * Binds the annotated view fields of LoadingActivity by id, and clears them again on unbind.
 */
public class LoadingActivity_ViewBinding<T extends LoadingActivity> implements Unbinder {
  protected T target;

  /**
   * Marked for the main thread, since it reads a live view hierarchy and writes the activity's
   * view fields.
   */
  @UiThread
  public LoadingActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Fields are filled in this order, so if a lookup throws, the fields assigned before it stay
    // set and the later ones stay untouched.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleBackView.class);
    target.tvAccountTag = Utils.findRequiredViewAsType(source, R.id.tv_account_tag, "field 'tvAccountTag'", TextView.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.tvPasswordTag = Utils.findRequiredViewAsType(source, R.id.tv_password_tag, "field 'tvPasswordTag'", TextView.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.tvForgetPassword = Utils.findRequiredViewAsType(source, R.id.tv_forget_password, "field 'tvForgetPassword'", TextView.class);
    target.btnLoadind = Utils.findRequiredViewAsType(source, R.id.btn_loadind, "field 'btnLoadind'", Button.class);
    target.btnWeiChat = Utils.findRequiredViewAsType(source, R.id.btn_weiChat, "field 'btnWeiChat'", Button.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, so call it once only.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is cleared here, so a field added to one list must also
    // be added to the other.
    target.titleView = null;
    target.tvAccountTag = null;
    target.etAccount = null;
    target.tvPasswordTag = null;
    target.etPassword = null;
    target.tvForgetPassword = null;
    target.btnLoadind = null;
    target.btnWeiChat = null;

    // Drops the activity reference after its fields are cleared.
    this.target = null;
  }
}
