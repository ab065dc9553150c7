/*
 * Binds an OrderConfirmActivity to four views found by id under source: its TitleBakcOrderView
 * title, a status ImageView, an OrderDetailsView and an unsubscribe Button. unbind sets these four
 * and then its target to null, so a second unbind throws.
 */
package com.weltania.xiakexing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltania.xiakexing.R;
import com.weltania.xiakexing.ui.view.OrderDetailsView;
import com.weltania.xiakexing.ui.widget.TitleBakcOrderView;

/**
 * Binds the annotated view fields of OrderConfirmActivity by id, and clears them again on unbind.
 */
public class OrderConfirmActivity_ViewBinding<T extends OrderConfirmActivity> implements Unbinder {
  protected T target;

  /**
   * Lookups run in the order written. If details is missing, title and imgOrderStatus are already
   * set on the activity when the IllegalStateException leaves the constructor.
   */
  @UiThread
  public OrderConfirmActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleBakcOrderView.class);
    target.imgOrderStatus = Utils.findRequiredViewAsType(source, R.id.img_order_status, "field 'imgOrderStatus'", ImageView.class);
    target.details = Utils.findRequiredViewAsType(source, R.id.details, "field 'details'", OrderDetailsView.class);
    target.unsubscribe = Utils.findRequiredViewAsType(source, R.id.unsubscribe, "field 'unsubscribe'", Button.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    // The local copy lets the check and the clearing use one read of the field.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.imgOrderStatus = null;
    target.details = null;
    target.unsubscribe = null;

    this.target = null;
  }
}
