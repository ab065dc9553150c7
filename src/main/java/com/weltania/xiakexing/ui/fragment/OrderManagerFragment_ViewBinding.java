package com.weltania.xiakexing.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltania.baselibrary.view.HomeViewPager;
import com.weltania.xiakexing.R;
import com.weltania.xiakexing.ui.view.NavigationLayout;

/**
 * Binds the annotated view fields of OrderManagerFragment by id, and clears them again on unbind.
 */
public class OrderManagerFragment_ViewBinding<T extends OrderManagerFragment> implements Unbinder {
  protected T target;

  @UiThread
  public OrderManagerFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.rl_titleView = Utils.findRequiredViewAsType(source, R.id.rl_titleView, "field 'rl_titleView'", RelativeLayout.class);
    target.iv_message = Utils.findRequiredViewAsType(source, R.id.iv_message, "field 'iv_message'", ImageView.class);
    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationLayout.class);
    target.iv_point = Utils.findRequiredViewAsType(source, R.id.iv_point, "field 'iv_point'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", HomeViewPager.class);
    target.layout_login = Utils.findRequiredViewAsType(source, R.id.layout_login, "field 'layout_login'", RelativeLayout.class);
    target.login = Utils.findRequiredViewAsType(source, R.id.login, "field 'login'", Button.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, so call it once only.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_titleView = null;
    target.iv_message = null;
    target.navigationBar = null;
    target.iv_point = null;
    target.tv_title = null;
    target.viewPager = null;
    target.layout_login = null;
    target.login = null;

    // Drops the fragment reference after its fields are cleared.
    this.target = null;
  }
}
