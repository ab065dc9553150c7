package com.weltania.xiakexing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltania.xiakexing.R;
import com.weltania.xiakexing.ui.widget.TitleBackView;

/**
 * Binds the annotated view fields of ToEvaluateActivity by id, and clears them again on unbind.
 */
public class ToEvaluateActivity_ViewBinding<T extends ToEvaluateActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ToEvaluateActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleBackView.class);
    target.iv_project_image = Utils.findRequiredViewAsType(source, R.id.iv_project_image, "field 'iv_project_image'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_area = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tv_area'", TextView.class);
    target.tv_comment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tv_comment'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.et_comment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'et_comment'", EditText.class);
    target.btn_up_load = Utils.findRequiredViewAsType(source, R.id.btn_up_load, "field 'btn_up_load'", Button.class);
    target.tv_score = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tv_score'", TextView.class);
    target.images = Utils.findRequiredViewAsType(source, R.id.images, "field 'images'", RecyclerView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, so call it once only.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.iv_project_image = null;
    target.tv_title = null;
    target.tv_name = null;
    target.tv_area = null;
    target.tv_comment = null;
    target.ratingBar = null;
    target.et_comment = null;
    target.btn_up_load = null;
    target.tv_score = null;
    target.images = null;
    target.nestedScrollView = null;

    // Drops the activity reference after its fields are cleared.
    this.target = null;
  }
}
