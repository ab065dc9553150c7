/*
 * Binds ContactGuideActivity's annotated view fields. The constructor looks up each view by id
 * inside the source view and assigns it to the activity, and Utils.findRequiredViewAsType throws
 * if a view is missing or has the wrong type. unbind clears those fields and the stored target,
 * and it can run only once.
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

import com.google.android.flexbox.FlexboxLayout;
import com.weltania.xiakexing.R;
import com.weltania.xiakexing.ui.widget.TitleBackView;

public class ContactGuideActivity_ViewBinding<T extends ContactGuideActivity> implements Unbinder {
  /**
   * Activity whose fields were bound; null means unbind has already run.
   */
  protected T target;

  @UiThread
  public ContactGuideActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleBackView.class);
    target.personHead = Utils.findRequiredViewAsType(source, R.id.person_Head, "field 'personHead'", ImageView.class);
    target.personName = Utils.findRequiredViewAsType(source, R.id.person_name, "field 'personName'", TextView.class);
    target.sexView = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'sexView'", ImageView.class);
    target.personNickName = Utils.findRequiredViewAsType(source, R.id.person_nickName, "field 'personNickName'", TextView.class);
    target.flexboxLayout = Utils.findRequiredViewAsType(source, R.id.flexboxLayout, "field 'flexboxLayout'", FlexboxLayout.class);
    target.tvCallPhone = Utils.findRequiredViewAsType(source, R.id.tv_call_phone, "field 'tvCallPhone'", RelativeLayout.class);
    target.tvAddWeiChart = Utils.findRequiredViewAsType(source, R.id.tv_add_wei_chart, "field 'tvAddWeiChart'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.personHead = null;
    target.personName = null;
    target.sexView = null;
    target.personNickName = null;
    target.flexboxLayout = null;
    target.tvCallPhone = null;
    target.tvAddWeiChart = null;

    // Drops the reference so this binding no longer keeps the activity reachable.
    this.target = null;
  }
}
