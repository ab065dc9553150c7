/*
 * Attaches a FindPasswordActivity to three views of its layout, found by id under source: a title
 * bar, a NavigationLayout and a HomeViewPager. unbind reverses this by setting each field and then
 * its own target to null.
 */
package com.weltania.xiakexing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltania.baselibrary.view.HomeViewPager;
import com.weltania.xiakexing.R;
import com.weltania.xiakexing.ui.view.NavigationLayout;
import com.weltania.xiakexing.ui.widget.TitleBackView;

/**
 * Binds the annotated view fields of FindPasswordActivity by id, and clears them again on unbind.
 */
public class FindPasswordActivity_ViewBinding<T extends FindPasswordActivity> implements Unbinder {
  /**
   * Non-null from the constructor until unbind; null afterwards marks the binding as cleared.
   */
  protected T target;

  @UiThread
  public FindPasswordActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup both finds and casts. If the view with id viewPager were not a HomeViewPager,
    // the call would throw IllegalStateException instead of returning.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleBackView.class);
    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", HomeViewPager.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.navigationBar = null;
    target.viewPager = null;

    this.target = null;
  }
}
