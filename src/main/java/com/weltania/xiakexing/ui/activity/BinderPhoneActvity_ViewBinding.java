/*
 * Looks up seven views of BinderPhoneActvity's layout by id and writes them straight into the
 * activity's fields, then sets the same fields to null on unbind. The fields are assigned
 * directly, so in the activity they must not be private.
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
 * Binds the annotated view fields of BinderPhoneActvity by id, and clears them again on unbind.
 */
public class BinderPhoneActvity_ViewBinding<T extends BinderPhoneActvity> implements Unbinder {
  protected T target;

  @UiThread
  public BinderPhoneActvity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted text names
    // the field in that error.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleBackView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.tvPhoneTag = Utils.findRequiredViewAsType(source, R.id.tv_phone_tag, "field 'tvPhoneTag'", TextView.class);
    target.etauthCode = Utils.findRequiredViewAsType(source, R.id.etauth_code, "field 'etauthCode'", EditText.class);
    target.tvAuthCodeTag = Utils.findRequiredViewAsType(source, R.id.tv_auth_code_tag, "field 'tvAuthCodeTag'", TextView.class);
    // btnAuthCode is a TextView bound to bind_btn_auth_code, not a Button.
    target.btnAuthCode = Utils.findRequiredViewAsType(source, R.id.bind_btn_auth_code, "field 'btnAuthCode'", TextView.class);
    target.btnRegister = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'btnRegister'", Button.class);
  }

  /**
   * A subclass that overrides unbind must call super so that these fields are cleared.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, so call it once only.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.etPhone = null;
    target.tvPhoneTag = null;
    target.etauthCode = null;
    target.tvAuthCodeTag = null;
    target.btnAuthCode = null;
    target.btnRegister = null;

    // Drops the activity reference after its fields are cleared.
    this.target = null;
  }
}
