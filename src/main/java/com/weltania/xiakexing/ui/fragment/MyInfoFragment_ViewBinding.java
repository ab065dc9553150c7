/*
 * Fills the nine view fields of MyInfoFragment by looking up their ids in the fragment's root
 * view, and nulls them again on unbind. The constructor performs every lookup at once, so the
 * layout has to contain all nine ids with matching widget types.
 */
package com.weltania.xiakexing.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltania.xiakexing.R;

public class MyInfoFragment_ViewBinding<T extends MyInfoFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MyInfoFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when an id is missing, rather
    // than leaving the field null.
    target.iconHead = Utils.findRequiredViewAsType(source, R.id.icon_head, "field 'iconHead'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.myMsg = Utils.findRequiredViewAsType(source, R.id.my_msg, "field 'myMsg'", TextView.class);
    target.mycollect = Utils.findRequiredViewAsType(source, R.id.mycollect, "field 'mycollect'", TextView.class);
    target.contactUs = Utils.findRequiredViewAsType(source, R.id.contact_us, "field 'contactUs'", TextView.class);
    target.feedback = Utils.findRequiredViewAsType(source, R.id.feedback, "field 'feedback'", TextView.class);
    target.aboutUs = Utils.findRequiredViewAsType(source, R.id.about_us, "field 'aboutUs'", TextView.class);
    target.guide = Utils.findRequiredViewAsType(source, R.id.guide, "field 'guide'", Button.class);
    target.change_guide = Utils.findRequiredViewAsType(source, R.id.change_guide, "field 'change_guide'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields stops the fragment from referencing its views after unbind.
    target.iconHead = null;
    target.name = null;
    target.myMsg = null;
    target.mycollect = null;
    target.contactUs = null;
    target.feedback = null;
    target.aboutUs = null;
    target.guide = null;
    target.change_guide = null;

    this.target = null;
  }
}
