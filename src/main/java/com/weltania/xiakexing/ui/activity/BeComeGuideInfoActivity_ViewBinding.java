/*
 * Butter Knife binder for the guide-info page: the constructor finds each bound id under the
 * source view and assigns it, cast to its declared type, to the activity's field, and unbind later
 * clears those fields and the target reference. The eleven ids here must match the @BindView
 * annotations on the activity's fields.
 */
package com.weltania.xiakexing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltania.xiakexing.R;
import com.weltania.xiakexing.ui.view.MyInfoView;
import com.weltania.xiakexing.ui.widget.TitleBackView;

public class BeComeGuideInfoActivity_ViewBinding<T extends BeComeGuideInfoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BeComeGuideInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, and the quoted field name appears in that error.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleBackView.class);
    target.weiChatView = Utils.findRequiredViewAsType(source, R.id.weiChat_view, "field 'weiChatView'", MyInfoView.class);
    target.realNameView = Utils.findRequiredViewAsType(source, R.id.real_name, "field 'realNameView'", MyInfoView.class);
    target.sexView = Utils.findRequiredViewAsType(source, R.id.sex_view, "field 'sexView'", MyInfoView.class);
    target.birthdayView = Utils.findRequiredViewAsType(source, R.id.birthday_view, "field 'birthdayView'", MyInfoView.class);
    target.identityView = Utils.findRequiredViewAsType(source, R.id.identity_view, "field 'identityView'", MyInfoView.class);
    target.languageView = Utils.findRequiredViewAsType(source, R.id.language_view, "field 'languageView'", MyInfoView.class);
    target.guideAuthView = Utils.findRequiredViewAsType(source, R.id.guide_auth_view, "field 'guideAuthView'", MyInfoView.class);
    target.personIntroView = Utils.findRequiredViewAsType(source, R.id.person_intro_view, "field 'personIntroView'", MyInfoView.class);
    target.introEditView = Utils.findRequiredViewAsType(source, R.id.intro_edit_View, "field 'introEditView'", TextView.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.btn_become_guide_submit, "field 'submit'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Because target is nulled at the end of this method, a second unbind call fails here instead
    // of running again silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields releases every bound view, so the activity must not touch them after
    // unbinding.
    target.titleView = null;
    target.weiChatView = null;
    target.realNameView = null;
    target.sexView = null;
    target.birthdayView = null;
    target.identityView = null;
    target.languageView = null;
    target.guideAuthView = null;
    target.personIntroView = null;
    target.introEditView = null;
    target.submit = null;

    this.target = null;
  }
}
