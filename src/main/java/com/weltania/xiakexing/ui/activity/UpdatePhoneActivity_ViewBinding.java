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
 * Binds the annotated view fields of UpdatePhoneActivity by id, and clears them again on unbind.
 */
public class UpdatePhoneActivity_ViewBinding<T extends UpdatePhoneActivity> implements Unbinder {
  protected T target;

  @UiThread
  public UpdatePhoneActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleBackView.class);
    target.etauthCode = Utils.findRequiredViewAsType(source, R.id.etauth_code, "field 'etauthCode'", EditText.class);
    target.btnAuthCode = Utils.findRequiredViewAsType(source, R.id.btn_auth_code, "field 'btnAuthCode'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.btnRegister = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'btnRegister'", Button.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, so call it once only.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.etauthCode = null;
    target.btnAuthCode = null;
    target.etPhone = null;
    target.btnRegister = null;

    // Drops the activity reference after its fields are cleared.
    this.target = null;
  }
}
