/*
 * Binds five views of a GuideAuthActivity from source by id: a submit button, the photo layout,
 * the photo image, a tip text and the title bar. unbind clears the five fields and then the
 * activity reference. Construct once on the UI thread, and unbind once.
 */
package com.weltania.xiakexing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltania.xiakexing.R;
import com.weltania.xiakexing.ui.widget.TitleBackView;

/**
 * Binds the annotated view fields of GuideAuthActivity by id, and clears them again on unbind.
 */
public class GuideAuthActivity_ViewBinding<T extends GuideAuthActivity> implements Unbinder {
  protected T target;

  @UiThread
  public GuideAuthActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    // Field and id names differ here: rlAddImageLayout is filled from rl_identification_photo, so
    // a layout change must keep that id.
    target.rlAddImageLayout = Utils.findRequiredViewAsType(source, R.id.rl_identification_photo, "field 'rlAddImageLayout'", RelativeLayout.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleBackView.class);
    target.ivIdGuidePhoto = Utils.findRequiredViewAsType(source, R.id.iv_id_guide_photo, "field 'ivIdGuidePhoto'", ImageView.class);
    target.tv_tip_img = Utils.findRequiredViewAsType(source, R.id.tv_tip_img, "field 'tv_tip_img'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    // Reading target into a local makes the null check and the clearing below act on the same
    // activity.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnSubmit = null;
    target.rlAddImageLayout = null;
    target.titleView = null;
    target.ivIdGuidePhoto = null;
    target.tv_tip_img = null;

    this.target = null;
  }
}
