/*
 * Connects GuideHomeActivity's thirteen annotated view fields to the views of its layout through
 * Butter Knife. The constructor looks up each view by id, checks its type and assigns it to the
 * activity's field; unbind clears those fields and the stored target again. unbind can run only
 * once per binding.
 */
package com.weltania.xiakexing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltania.baselibrary.view.HomeViewPager;
import com.weltania.xiakexing.R;

public class GuideHomeActivity_ViewBinding<T extends GuideHomeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public GuideHomeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or wrong view type throws, and the description string
    // names the field in that error.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", HomeViewPager.class);
    target.imgOrder = Utils.findRequiredViewAsType(source, R.id.img_order, "field 'imgOrder'", ImageView.class);
    target.txtOrder = Utils.findRequiredViewAsType(source, R.id.txt_order, "field 'txtOrder'", TextView.class);
    target.inOrder = Utils.findRequiredViewAsType(source, R.id.inOrder, "field 'inOrder'", RelativeLayout.class);
    target.imgGuideProject = Utils.findRequiredViewAsType(source, R.id.img_guide_project, "field 'imgGuideProject'", ImageView.class);
    target.txtGuideProject = Utils.findRequiredViewAsType(source, R.id.txt_guide_project, "field 'txtGuideProject'", TextView.class);
    target.guideProject = Utils.findRequiredViewAsType(source, R.id.guide_project, "field 'guideProject'", RelativeLayout.class);
    target.imgMsg = Utils.findRequiredViewAsType(source, R.id.img_msg, "field 'imgMsg'", ImageView.class);
    target.txtMsg = Utils.findRequiredViewAsType(source, R.id.txt_msg, "field 'txtMsg'", TextView.class);
    target.msg = Utils.findRequiredViewAsType(source, R.id.msg, "field 'msg'", RelativeLayout.class);
    target.imgMyInfo = Utils.findRequiredViewAsType(source, R.id.img_my_info, "field 'imgMyInfo'", ImageView.class);
    target.txtMyInfo = Utils.findRequiredViewAsType(source, R.id.txt_my_info, "field 'txtMyInfo'", TextView.class);
    target.guideMyInfo = Utils.findRequiredViewAsType(source, R.id.guide_my_info, "field 'guideMyInfo'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already cleared and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewpager = null;
    target.imgOrder = null;
    target.txtOrder = null;
    target.inOrder = null;
    target.imgGuideProject = null;
    target.txtGuideProject = null;
    target.guideProject = null;
    target.imgMsg = null;
    target.txtMsg = null;
    target.msg = null;
    target.imgMyInfo = null;
    target.txtMyInfo = null;
    target.guideMyInfo = null;

    // Dropping the target reference both marks the binding as cleared and stops it holding the
    // activity.
    this.target = null;
  }
}
