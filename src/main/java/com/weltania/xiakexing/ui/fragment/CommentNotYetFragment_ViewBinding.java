/*
 * Butter Knife binding for CommentNotYetFragment. The constructor looks up the recycler list, the
 * empty-state layout and its tip text in the inflated view, and assigns them to the fragment's
 * fields. unbind clears those fields so the fragment no longer holds the views. Each lookup is
 * required, so a missing id or a wrong view type throws at bind time.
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

public class CommentNotYetFragment_ViewBinding<T extends CommentNotYetFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CommentNotYetFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView_notYet, "field 'xRecyclerView'", XRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.list_item_empty, "field 'emptyView'", RelativeLayout.class);
    target.emptyTextView = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'emptyTextView'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind is an error, because the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.xRecyclerView = null;
    target.emptyView = null;
    target.emptyTextView = null;

    this.target = null;
  }
}
