/*
 * Fills ToEvaluateOrderFragment's list and empty-view fields from the inflated layout and clears
 * them again. Each lookup fails at once if the id is missing or the view has the wrong type.
 * unbind nulls both fields and the target reference.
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

public class ToEvaluateOrderFragment_ViewBinding<T extends ToEvaluateOrderFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ToEvaluateOrderFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'xRecyclerView'", XRecyclerView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.list_item_empty, "field 'empty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Clearing target makes any second unbind call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.xRecyclerView = null;
    target.empty = null;

    this.target = null;
  }
}
