/*
 * Binds the fragment's two views by id: the list from R.id.xRecyclerView_finish and the empty
 * layout from R.id.list_item_empty. findRequiredViewAsType fails if either view is absent or has
 * another type. unbind nulls both fields and drops the target.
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

public class OrderFinishFragment_ViewBinding<T extends OrderFinishFragment> implements Unbinder {
  protected T target;

  @UiThread
  public OrderFinishFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView_finish, "field 'xRecyclerView'", XRecyclerView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.list_item_empty, "field 'empty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind clears target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.xRecyclerView = null;
    target.empty = null;

    this.target = null;
  }
}
