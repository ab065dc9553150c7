package com.weltania.xiakexing.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltania.baselibrary.view.HomeViewPager;
import com.weltania.xiakexing.R;
import com.weltania.xiakexing.ui.view.NavigationLayout;

/**
 * Binds the annotated view fields of GuideProjectFragment by id, and clears them again on unbind.
 */
public class GuideProjectFragment_ViewBinding<T extends GuideProjectFragment> implements Unbinder {
  protected T target;

  @UiThread
  public GuideProjectFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationLayout.class);
    target.project_viewPager = Utils.findRequiredViewAsType(source, R.id.project_viewPager, "field 'project_viewPager'", HomeViewPager.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, so call it once only.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleText = null;
    target.navigationBar = null;
    target.project_viewPager = null;

    // Drops the fragment reference after its fields are cleared.
    this.target = null;
  }
}
