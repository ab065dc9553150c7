package com.weltania.xiakexing.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltania.xiakexing.R;

/**
 * Binds the annotated view fields of FindPwdByPhoneFragment by id, and clears them again on unbind.
 */
public class FindPwdByPhoneFragment_ViewBinding<T extends FindPwdByPhoneFragment> implements Unbinder {
  protected T target;

  @UiThread
  public FindPwdByPhoneFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tvPhoneTag = Utils.findRequiredViewAsType(source, R.id.tv_phone_tag, "field 'tvPhoneTag'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etauthCode = Utils.findRequiredViewAsType(source, R.id.etauth_code, "field 'etauthCode'", EditText.class);
    target.tvAuthCodeTag = Utils.findRequiredViewAsType(source, R.id.tv_auth_code_tag, "field 'tvAuthCodeTag'", TextView.class);
    target.btnAuthCode = Utils.findRequiredViewAsType(source, R.id.btn_auth_code, "field 'btnAuthCode'", TextView.class);
    target.tvPasswordTag = Utils.findRequiredViewAsType(source, R.id.tv_password_tag, "field 'tvPasswordTag'", TextView.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.btnRegister = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'btnRegister'", Button.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, so call it once only.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvPhoneTag = null;
    target.etPhone = null;
    target.etauthCode = null;
    target.tvAuthCodeTag = null;
    target.btnAuthCode = null;
    target.tvPasswordTag = null;
    target.etPassword = null;
    target.btnRegister = null;

    // Drops the fragment reference after its fields are cleared.
    this.target = null;
  }
}
