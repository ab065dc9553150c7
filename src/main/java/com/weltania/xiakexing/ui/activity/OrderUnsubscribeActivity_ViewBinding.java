/*
 * Sets the title and details fields of an OrderUnsubscribeActivity from the TitleBakcOrderView and
 * OrderDetailsView under source. unbind returns both to null before dropping the activity.
 */
package com.weltania.xiakexing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltania.xiakexing.R;
import com.weltania.xiakexing.ui.view.OrderDetailsView;
import com.weltania.xiakexing.ui.widget.TitleBakcOrderView;

/**
 * Binds the annotated view fields of OrderUnsubscribeActivity by id, and clears them again on unbind.
 */
public class OrderUnsubscribeActivity_ViewBinding<T extends OrderUnsubscribeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public OrderUnsubscribeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleBakcOrderView.class);
    // Fails with IllegalStateException if the details id is missing or the view is not an
    // OrderDetailsView.
    target.details = Utils.findRequiredViewAsType(source, R.id.details, "field 'details'", OrderDetailsView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Reached on a repeat unbind, since target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.details = null;

    this.target = null;
  }
}
