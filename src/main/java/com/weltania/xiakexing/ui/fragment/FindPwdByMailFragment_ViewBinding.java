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
 * Binds the annotated view fields of FindPwdByMailFragment by id, and clears them again on unbind.
 */
public class FindPwdByMailFragment_ViewBinding<T extends FindPwdByMailFragment> implements Unbinder {
  protected T target;

  @UiThread
  public FindPwdByMailFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tvMailTag = Utils.findRequiredViewAsType(source, R.id.tv_mail_tag, "field 'tvMailTag'", TextView.class);
    target.etMail = Utils.findRequiredViewAsType(source, R.id.et_mail, "field 'etMail'", EditText.class);
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", Button.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, so call it once only.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvMailTag = null;
    target.etMail = null;
    target.btnOk = null;

    // Drops the fragment reference after its fields are cleared.
    this.target = null;
  }
}
