/*
 * Connects ProjectOnlineFragment to its layout. The constructor finds the list and the empty view
 * in source by id and writes them into the fragment's fields, and unbind clears them again.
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

public class ProjectOnlineFragment_ViewBinding<T extends ProjectOnlineFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ProjectOnlineFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The view must exist under this id and be of the given type, or the lookup fails.
    target.xRecyclerViewOnline = Utils.findRequiredViewAsType(source, R.id.xRecyclerView_online, "field 'xRecyclerViewOnline'", XRecyclerView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.list_item_empty, "field 'empty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.xRecyclerViewOnline = null;
    target.empty = null;

    this.target = null;
  }
}
