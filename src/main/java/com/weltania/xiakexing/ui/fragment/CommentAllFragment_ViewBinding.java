/*
 * Connects CommentAllFragment's three bound fields to views found by id under the given root view,
 * and sets them back to null on unbind.
 */
package com.weltania.xiakexing.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.weltania.xiakexing.R;

public class CommentAllFragment_ViewBinding<T extends CommentAllFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CommentAllFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type, so the layout must
    // contain all three views.
    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'xRecyclerView'", XRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.list_item_empty, "field 'emptyView'", RelativeLayout.class);
    target.emptyTextView = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'emptyTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws instead of doing nothing, because target is set to null on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xRecyclerView = null;
    target.emptyView = null;
    target.emptyTextView = null;
  }
}
