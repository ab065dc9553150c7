/*
 * Binds OrderGuideSureActivity's five annotated view fields to views looked up by id in the given
 * source view, and clears them again on unbind. The constructor must run before the activity
 * touches those fields, and unbind may be called only once.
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

public class OrderGuideSureActivity_ViewBinding<T extends OrderGuideSureActivity> implements Unbinder {
  protected T target;

  @UiThread
  public OrderGuideSureActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is "required", so a missing id or a view of the wrong class fails here with the
    // quoted field name in the message.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleBakcOrderView.class);
    target.imgOrderStatus = Utils.findRequiredViewAsType(source, R.id.img_order_status, "field 'imgOrderStatus'", ImageView.class);
    target.details = Utils.findRequiredViewAsType(source, R.id.details, "field 'details'", OrderDetailsView.class);
    target.toPay = Utils.findRequiredViewAsType(source, R.id.to_pay, "field 'toPay'", Button.class);
    target.unsubscribe = Utils.findRequiredViewAsType(source, R.id.unsubscribe, "field 'unsubscribe'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.imgOrderStatus = null;
    target.details = null;
    target.toPay = null;
    target.unsubscribe = null;

    // Dropping the reference stops the binding from holding the activity after unbind.
    this.target = null;
  }
}
