/*
 * Connects BecomeGuideActivity to its layout. The constructor finds each view the activity marks
 * with @BindView in the given root view, checks its type and stores it in the matching activity
 * field. unbind sets all those fields to null and drops the activity, so calling it a second time
 * throws IllegalStateException.
 */
package com.weltania.xiakexing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltania.xiakexing.R;
import com.weltania.xiakexing.ui.widget.TitleBackView;

/**
 * T lets subclasses of BecomeGuideActivity reuse the same bindings.
 */
public class BecomeGuideActivity_ViewBinding<T extends BecomeGuideActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null value marks the bindings as already cleared.
   */
  protected T target;

  /**
   * Must run on the UI thread; source is the root view that contains every id below.
   */
  @UiThread
  public BecomeGuideActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name is used in the exception message when the id is missing from source or
    // the view has a different type.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleBackView.class);
    target.ivInfoPhone = Utils.findRequiredViewAsType(source, R.id.iv_info_phone, "field 'ivInfoPhone'", ImageView.class);
    target.ivIsFinish = Utils.findRequiredViewAsType(source, R.id.iv_is_finish, "field 'ivIsFinish'", ImageView.class);
    target.tvPhoneTag = Utils.findRequiredViewAsType(source, R.id.tv_phone_tag, "field 'tvPhoneTag'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.rlPhoneLayout = Utils.findRequiredViewAsType(source, R.id.rl_phone_layout, "field 'rlPhoneLayout'", LinearLayout.class);
    target.ivPersonInfo = Utils.findRequiredViewAsType(source, R.id.iv_person_info, "field 'ivPersonInfo'", ImageView.class);
    target.ivInfoIsFinish = Utils.findRequiredViewAsType(source, R.id.iv_info_is_finish, "field 'ivInfoIsFinish'", ImageView.class);
    target.tvPersonInfoTag = Utils.findRequiredViewAsType(source, R.id.tv_person_info_tag, "field 'tvPersonInfoTag'", TextView.class);
    target.tvPersonName = Utils.findRequiredViewAsType(source, R.id.tv_person_name, "field 'tvPersonName'", TextView.class);
    target.rlPersonInfoLayout = Utils.findRequiredViewAsType(source, R.id.rl_person_info_layout, "field 'rlPersonInfoLayout'", LinearLayout.class);
    target.ivInfoPay = Utils.findRequiredViewAsType(source, R.id.iv_info_pay, "field 'ivInfoPay'", ImageView.class);
    target.ivPayIsFinish = Utils.findRequiredViewAsType(source, R.id.iv_pay_is_finish, "field 'ivPayIsFinish'", ImageView.class);
    target.tvPayTag = Utils.findRequiredViewAsType(source, R.id.tv_pay_tag, "field 'tvPayTag'", TextView.class);
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", TextView.class);
    target.rlPayLayout = Utils.findRequiredViewAsType(source, R.id.rl_pay_layout, "field 'rlPayLayout'", LinearLayout.class);
    target.ivImgInfo = Utils.findRequiredViewAsType(source, R.id.iv_img_info, "field 'ivImgInfo'", ImageView.class);
    target.ivImgIsFinish = Utils.findRequiredViewAsType(source, R.id.iv_img_is_finish, "field 'ivImgIsFinish'", ImageView.class);
    target.tvImgInfoTag = Utils.findRequiredViewAsType(source, R.id.tv_img_info_tag, "field 'tvImgInfoTag'", TextView.class);
    target.rlImgInfoLayout = Utils.findRequiredViewAsType(source, R.id.rl_img_info_layout, "field 'rlImgInfoLayout'", LinearLayout.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise silently do nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the views lets the activity's view tree be released even if this binding object
    // stays reachable.
    target.titleView = null;
    target.ivInfoPhone = null;
    target.ivIsFinish = null;
    target.tvPhoneTag = null;
    target.tvPhone = null;
    target.rlPhoneLayout = null;
    target.ivPersonInfo = null;
    target.ivInfoIsFinish = null;
    target.tvPersonInfoTag = null;
    target.tvPersonName = null;
    target.rlPersonInfoLayout = null;
    target.ivInfoPay = null;
    target.ivPayIsFinish = null;
    target.tvPayTag = null;
    target.tvPay = null;
    target.rlPayLayout = null;
    target.ivImgInfo = null;
    target.ivImgIsFinish = null;
    target.tvImgInfoTag = null;
    target.rlImgInfoLayout = null;
    target.btnSubmit = null;

    // Cleared last so that the guard above catches any later call.
    this.target = null;
  }
}
