/*
 * Fills the title, sure and edit fields of an EditTextActivity from the views under source, then
 * empties them on unbind so the activity no longer refers to any of these views.
 */
package com.weltania.xiakexing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltania.xiakexing.R;
import com.weltania.xiakexing.ui.widget.TitleBackView;

/**
 * Binds the annotated view fields of EditTextActivity by id, and clears them again on unbind.
 */
public class EditTextActivity_ViewBinding<T extends EditTextActivity> implements Unbinder {
  protected T target;

  /**
   * Must run on the UI thread. A missing id, or a view of the wrong class, makes the lookup throw
   * IllegalStateException naming the field.
   */
  @UiThread
  public EditTextActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleBackView.class);
    target.sure = Utils.findRequiredViewAsType(source, R.id.sure, "field 'sure'", Button.class);
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", EditText.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.sure = null;
    target.edit = null;

    // Setting target to null last makes any later unbind throw.
    this.target = null;
  }
}
