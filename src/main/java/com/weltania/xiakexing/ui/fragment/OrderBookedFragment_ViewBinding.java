/*
 * Fills the fragment's list and empty-view fields by id from the root view, and clears them again
 * on unbind.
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

public class OrderBookedFragment_ViewBinding<T extends OrderBookedFragment> implements Unbinder {
  protected T target;

  @UiThread
  public OrderBookedFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The list is looked up by xRecyclerView_booked, so this fragment's layout must use that id
    // rather than xRecyclerView.
    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView_booked, "field 'xRecyclerView'", XRecyclerView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.list_item_empty, "field 'empty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.xRecyclerView = null;
    target.empty = null;

    this.target = null;
  }
}
