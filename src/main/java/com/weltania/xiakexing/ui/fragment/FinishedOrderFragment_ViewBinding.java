/*
 * Butter Knife binding for FinishedOrderFragment. The constructor finds the required list and
 * empty-view layout by id in the inflated view and assigns them to the fragment, throwing if
 * either is missing or of the wrong type. unbind nulls both fields and refuses a second call.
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

public class FinishedOrderFragment_ViewBinding<T extends FinishedOrderFragment> implements Unbinder {
  protected T target;

  @UiThread
  public FinishedOrderFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'xRecyclerView'", XRecyclerView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.list_item_empty, "field 'empty'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.xRecyclerView = null;
    target.empty = null;

    this.target = null;
  }
}
