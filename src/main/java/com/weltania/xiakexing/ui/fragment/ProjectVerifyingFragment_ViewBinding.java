/*
 * Fills ProjectVerifyingFragment's two view fields from the inflated layout and clears them again.
 * The constructor looks up each id in source and fails at once if a view is missing or of the
 * wrong type. unbind drops the references, so the fragment no longer holds the views.
 */
package com.weltania.xiakexing.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.weltania.xiakexing.R;

public class ProjectVerifyingFragment_ViewBinding<T extends ProjectVerifyingFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ProjectVerifyingFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.xRecyclerViewVerifying = Utils.findRequiredViewAsType(source, R.id.xRecyclerView_verifying, "field 'xRecyclerViewVerifying'", XRecyclerView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.list_item_empty, "field 'empty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.xRecyclerViewVerifying = null;
    target.empty = null;

    this.target = null;
  }
}
