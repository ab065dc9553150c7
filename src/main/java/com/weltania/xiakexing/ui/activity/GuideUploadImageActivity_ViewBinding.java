/*
 * Looks up a GuideUploadImageActivity's title bar, MyInfoView header, photo RecyclerView and
 * submit button under source and stores them in its fields. unbind sets all four and its own
 * target to null, after which any further unbind throws.
 */
package com.weltania.xiakexing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltania.xiakexing.R;
import com.weltania.xiakexing.ui.view.MyInfoView;
import com.weltania.xiakexing.ui.widget.TitleBackView;

/**
 * Binds the annotated view fields of GuideUploadImageActivity by id, and clears them again on unbind.
 */
public class GuideUploadImageActivity_ViewBinding<T extends GuideUploadImageActivity> implements Unbinder {
  protected T target;

  @UiThread
  public GuideUploadImageActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleBackView.class);
    // headIcon and userPhoto come from the ids head_icon and user_photo. Renaming either id in the
    // layout breaks this lookup at run time with IllegalStateException.
    target.headIcon = Utils.findRequiredViewAsType(source, R.id.head_icon, "field 'headIcon'", MyInfoView.class);
    target.userPhoto = Utils.findRequiredViewAsType(source, R.id.user_photo, "field 'userPhoto'", RecyclerView.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", Button.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.headIcon = null;
    target.userPhoto = null;
    target.submit = null;

    this.target = null;
  }
}
