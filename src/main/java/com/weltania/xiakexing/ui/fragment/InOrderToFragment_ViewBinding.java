/*
 * Fills the fragment's list and empty-view fields by looking up their ids in the root view, and
 * clears them again on unbind.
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

public class InOrderToFragment_ViewBinding<T extends InOrderToFragment> implements Unbinder {
  protected T target;

  @UiThread
  public InOrderToFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'xRecyclerView'", XRecyclerView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.list_item_empty, "field 'empty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields keeps the fragment from referencing these views after unbind.
    target.xRecyclerView = null;
    target.empty = null;

    this.target = null;
  }
}
