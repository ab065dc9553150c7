/*
 * Binds two RelativeLayouts and a title bar of a PatternOfPaymentActivity from source by id.
 * unbind sets all three fields and then target to null. Construct on the UI thread, and unbind
 * once.
 */
package com.weltania.xiakexing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltania.xiakexing.R;
import com.weltania.xiakexing.ui.widget.TitleBackView;

/**
 * Binds the annotated view fields of PatternOfPaymentActivity by id, and clears them again on unbind.
 */
public class PatternOfPaymentActivity_ViewBinding<T extends PatternOfPaymentActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PatternOfPaymentActivity_ViewBinding(T target, View source) {
    this.target = target;

    // rlAliPayLayout and rlBankPayLayout come from rl_ali_pay_layout and rl_bank_pay_layout. Each
    // must be a RelativeLayout, or the lookup throws IllegalStateException naming the field.
    target.rlAliPayLayout = Utils.findRequiredViewAsType(source, R.id.rl_ali_pay_layout, "field 'rlAliPayLayout'", RelativeLayout.class);
    target.rlBankPayLayout = Utils.findRequiredViewAsType(source, R.id.rl_bank_pay_layout, "field 'rlBankPayLayout'", RelativeLayout.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleBackView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlAliPayLayout = null;
    target.rlBankPayLayout = null;
    target.titleView = null;

    this.target = null;
  }
}
