/*
 * Binds the five view fields of an InputBankPayActivity to views found by id under the given root,
 * and nulls them again on unbind. ButterKnife's findRequiredViewAsType throws if an id is missing
 * from the layout or the view has another type, so the layout must contain all five ids.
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

public class InputBankPayActivity_ViewBinding<T extends InputBankPayActivity> implements Unbinder {
  protected T target;

  @UiThread
  public InputBankPayActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleBackView.class);
    target.etBankPay = Utils.findRequiredViewAsType(source, R.id.et_bank_pay, "field 'etBankPay'", EditText.class);
    target.etAccountHolder = Utils.findRequiredViewAsType(source, R.id.et_account_holder, "field 'etAccountHolder'", EditText.class);
    target.etSubBranchBank = Utils.findRequiredViewAsType(source, R.id.et_sub_branch_bank, "field 'etSubBranchBank'", EditText.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", Button.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.etBankPay = null;
    target.etAccountHolder = null;
    target.etSubBranchBank = null;
    target.tvNext = null;

    this.target = null;
  }
}
