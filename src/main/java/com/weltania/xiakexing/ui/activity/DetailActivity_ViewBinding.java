/*
 * Binds the views of DetailActivity's layout to its fields and later clears them, following the
 * ButterKnife Unbinder contract. The constructor finds each view in the given root by resource id,
 * checks its class and writes it straight into a field of the target, so those fields cannot be
 * private. unbind reverses every assignment and drops the target, so one binding object serves one
 * bind and one unbind.
 */
package com.weltania.xiakexing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltania.xiakexing.R;
import com.weltania.xiakexing.ui.view.NavigationLayout;

/**
 * The type parameter lets a subclass of DetailActivity use this binding while target keeps the
 * subclass type.
 */
public class DetailActivity_ViewBinding<T extends DetailActivity> implements Unbinder {
  /**
   * Set in the constructor and reset to null by unbind; null is what marks the bindings as already
   * cleared.
   */
  protected T target;

  /**
   * findRequiredViewAsType throws IllegalStateException naming the quoted field when an id is
   * absent from source or the view has another class, so a layout missing any of these sixteen
   * views fails here instead of leaving a null field.
   */
  @UiThread
  public DetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ll_navigation = Utils.findRequiredViewAsType(source, R.id.ll_navigation, "field 'll_navigation'", LinearLayout.class);
    target.navigationLayout = Utils.findRequiredViewAsType(source, R.id.navitation_layout, "field 'navigationLayout'", NavigationLayout.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", RelativeLayout.class);
    target.transparent_title = Utils.findRequiredViewAsType(source, R.id.transparent_title, "field 'transparent_title'", RelativeLayout.class);
    target.no_transparent_title = Utils.findRequiredViewAsType(source, R.id.no_transparent_title, "field 'no_transparent_title'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.iv_like = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'iv_like'", ImageView.class);
    target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", ImageView.class);
    target.ll_reserve = Utils.findRequiredViewAsType(source, R.id.ll_reserve, "field 'll_reserve'", LinearLayout.class);
    target.ll_consult = Utils.findRequiredViewAsType(source, R.id.ll_consult, "field 'll_consult'", LinearLayout.class);
    target.ivBackTransparent = Utils.findRequiredViewAsType(source, R.id.iv_back_transparent, "field 'ivBackTransparent'", ImageView.class);
    target.ivShareTransparent = Utils.findRequiredViewAsType(source, R.id.iv_share_transparent, "field 'ivShareTransparent'", ImageView.class);
    target.ivLikeTransparent = Utils.findRequiredViewAsType(source, R.id.iv_like_transparent, "field 'ivLikeTransparent'", ImageView.class);
    target.tvTitleText = Utils.findRequiredViewAsType(source, R.id.tv_titleText, "field 'tvTitleText'", TextView.class);
    target.ll_pay = Utils.findRequiredViewAsType(source, R.id.ll_pay, "field 'll_pay'", LinearLayout.class);
  }

  /**
   * Nulling each field releases the views held by the activity; a second call finds target null
   * and throws rather than passing silently.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_navigation = null;
    target.navigationLayout = null;
    target.titleView = null;
    target.transparent_title = null;
    target.no_transparent_title = null;
    target.recyclerView = null;
    target.iv_back = null;
    target.iv_like = null;
    target.iv_share = null;
    target.ll_reserve = null;
    target.ll_consult = null;
    target.ivBackTransparent = null;
    target.ivShareTransparent = null;
    target.ivLikeTransparent = null;
    target.tvTitleText = null;
    target.ll_pay = null;

    this.target = null;
  }
}
