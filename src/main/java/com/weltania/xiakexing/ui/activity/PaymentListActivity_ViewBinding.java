/*
 * Hands a PaymentListActivity an XRecyclerView, a TextView and a title bar, all found by id under
 * source. On unbind it clears those three fields and the activity reference, after which another
 * unbind throws.
 */
package com.weltania.xiakexing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.weltania.xiakexing.R;
import com.weltania.xiakexing.ui.widget.TitleBackView;

/**
 * Binds the annotated view fields of PaymentListActivity by id, and clears them again on unbind.
 */
public class PaymentListActivity_ViewBinding<T extends PaymentListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PaymentListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The list comes from the id xRecyclerView_account, not xRecyclerView as in the comment and
    // collect screens. A layout using the shorter id fails here with IllegalStateException.
    target.xRecyclerViewAccount = Utils.findRequiredViewAsType(source, R.id.xRecyclerView_account, "field 'xRecyclerViewAccount'", XRecyclerView.class);
    target.tvAddAccount = Utils.findRequiredViewAsType(source, R.id.tv_add_account, "field 'tvAddAccount'", TextView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleBackView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.xRecyclerViewAccount = null;
    target.tvAddAccount = null;
    target.titleView = null;

    // Cleared last to mark the binding as spent.
    this.target = null;
  }
}
