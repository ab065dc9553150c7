/*
 * Connects MyInfoActivity's view fields to its layout. The constructor looks up each id in the
 * given root view and assigns the view to the matching field, and unbind sets them all back to
 * null. Binding has to come before unbind, and unbind works only once.
 */
package com.weltania.xiakexing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltania.xiakexing.R;
import com.weltania.xiakexing.ui.view.MyInfoView;
import com.weltania.xiakexing.ui.widget.TitleBackView;

public class MyInfoActivity_ViewBinding<T extends MyInfoActivity> implements Unbinder {
  /**
   * Holds the bound activity between construction and unbind, and is null afterwards.
   */
  protected T target;

  @UiThread
  public MyInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is missing or the view has
    // another type, so any layout used here must contain all twelve ids.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleBackView.class);
    target.iconHead = Utils.findRequiredViewAsType(source, R.id.icon_head, "field 'iconHead'", MyInfoView.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", MyInfoView.class);
    target.login = Utils.findRequiredViewAsType(source, R.id.login, "field 'login'", MyInfoView.class);
    target.sex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'sex'", MyInfoView.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.location, "field 'location'", MyInfoView.class);
    target.dateBirth = Utils.findRequiredViewAsType(source, R.id.date_birth, "field 'dateBirth'", MyInfoView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", MyInfoView.class);
    target.phoneNub = Utils.findRequiredViewAsType(source, R.id.phone_nub, "field 'phoneNub'", MyInfoView.class);
    target.mail = Utils.findRequiredViewAsType(source, R.id.mail, "field 'mail'", MyInfoView.class);
    target.weixin = Utils.findRequiredViewAsType(source, R.id.weixin, "field 'weixin'", MyInfoView.class);
    target.exit = Utils.findRequiredViewAsType(source, R.id.exit, "field 'exit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end, so a second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.iconHead = null;
    target.nickname = null;
    target.login = null;
    target.sex = null;
    target.location = null;
    target.dateBirth = null;
    target.name = null;
    target.phoneNub = null;
    target.mail = null;
    target.weixin = null;
    target.exit = null;

    this.target = null;
  }
}
