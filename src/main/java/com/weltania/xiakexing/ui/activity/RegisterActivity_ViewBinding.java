/*
 * Binds eight views found by id under a source view into the activity fields of the same name,
 * each cast to its declared class; unbind clears those fields before releasing the activity, and a
 * second unbind throws.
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
 * Binds the annotated view fields of RegisterActivity by id, and clears them again on unbind.
 */
public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  /**
   * Non-null only between construction and the first unbind.
   */
  protected T target;

  @UiThread
  public RegisterActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.tvPhoneTag = Utils.findRequiredViewAsType(source, R.id.tv_phone_tag, "field 'tvPhoneTag'", TextView.class);
    target.etauthCode = Utils.findRequiredViewAsType(source, R.id.etauth_code, "field 'etauthCode'", EditText.class);
    // This field is bound as a TextView, so the view with this id may be a TextView or any
    // subclass of it, such as a Button.
    target.btnAuthCode = Utils.findRequiredViewAsType(source, R.id.btn_auth_code, "field 'btnAuthCode'", TextView.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.btnRegister = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'btnRegister'", Button.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleBackView.class);
    target.et_user_name = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'et_user_name'", EditText.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    // Read once into a local, so the null test below and the clears act on the same activity.
    T target = this.target;
    // Calling unbind a second time throws, so call it once only.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The order of clearing does not matter; what counts is that every field set in the
    // constructor is nulled, so the activity keeps no view references.
    target.etPhone = null;
    target.tvPhoneTag = null;
    target.etauthCode = null;
    target.btnAuthCode = null;
    target.etPassword = null;
    target.btnRegister = null;
    target.titleView = null;
    target.et_user_name = null;

    // Drops the activity reference after its fields are cleared.
    this.target = null;
  }
}
