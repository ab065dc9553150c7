/*
 * Fills a LauncherActivity's ViewPager, three ImageViews and a RelativeLayout from the views under
 * source. unbind clears all five fields and then the activity reference. The constructor must run
 * on the UI thread before unbind, and unbind may run only once.
 */
package com.weltania.xiakexing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltania.xiakexing.R;

/**
 * Binds the annotated view fields of LauncherActivity by id, and clears them again on unbind.
 */
public class LauncherActivity_ViewBinding<T extends LauncherActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LauncherActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.imageOne = Utils.findRequiredViewAsType(source, R.id.image_one, "field 'imageOne'", ImageView.class);
    target.imageTwo = Utils.findRequiredViewAsType(source, R.id.image_two, "field 'imageTwo'", ImageView.class);
    // imageThere is read from the id image_there. Field and id spellings must stay matched to the
    // layout, or the lookup throws IllegalStateException naming the field.
    target.imageThere = Utils.findRequiredViewAsType(source, R.id.image_there, "field 'imageThere'", ImageView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewpager = null;
    target.imageOne = null;
    target.imageTwo = null;
    target.imageThere = null;
    target.ll = null;

    // Cleared last, so a second unbind reaches the throw above.
    this.target = null;
  }
}
