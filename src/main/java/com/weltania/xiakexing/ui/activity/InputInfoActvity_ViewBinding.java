/*
 * Looks up six views by id under a source view, casts each to the type its activity field expects
 * and stores it there; unbind later sets the same six fields back to null and releases the
 * activity, and it may run only once.
 */
package com.weltania.xiakexing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltania.xiakexing.R;
import com.weltania.xiakexing.ui.widget.TitleBackView;

/**
 * Binds the annotated view fields of InputInfoActvity by id, and clears them again on unbind.
 */
public class InputInfoActvity_ViewBinding<T extends InputInfoActvity> implements Unbinder {
  /**
   * Holds the bound activity from construction until unbind, whose null check uses it to tell
   * whether the bindings are still live.
   */
  protected T target;

  @UiThread
  public InputInfoActvity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is absent under source or the view
    // found is not of the given class, so one missing view aborts the whole binding.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleBackView.class);
    target.etInputText = Utils.findRequiredViewAsType(source, R.id.et_input_text, "field 'etInputText'", EditText.class);
    target.rlAuthCodeLayout = Utils.findRequiredViewAsType(source, R.id.rl_auth_code_layout, "field 'rlAuthCodeLayout'", RelativeLayout.class);
    target.etIntroText = Utils.findRequiredViewAsType(source, R.id.et_intro_text, "field 'etIntroText'", EditText.class);
    target.rlIntroLayout = Utils.findRequiredViewAsType(source, R.id.rl_intro_layout, "field 'rlIntroLayout'", RelativeLayout.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", Button.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, so call it once only.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.etInputText = null;
    target.rlAuthCodeLayout = null;
    target.etIntroText = null;
    target.rlIntroLayout = null;
    target.submit = null;

    // Drops the activity reference after its fields are cleared.
    this.target = null;
  }
}
