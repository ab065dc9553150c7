/*
 * Gives a ReplyCommentActivity its title bar and ContainsEmojiEditText from source by id. unbind
 * sets both and then the activity reference to null, and a repeat unbind throws.
 */
package com.weltania.xiakexing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltania.xiakexing.R;
import com.weltania.xiakexing.ui.widget.ContainsEmojiEditText;
import com.weltania.xiakexing.ui.widget.TitleBackView;

/**
 * Binds the annotated view fields of ReplyCommentActivity by id, and clears them again on unbind.
 */
public class ReplyCommentActivity_ViewBinding<T extends ReplyCommentActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ReplyCommentActivity_ViewBinding(T target, View source) {
    // Stored first so that unbind can later find the activity.
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleBackView.class);
    // The view with id et_reply must be a ContainsEmojiEditText. A plain EditText there makes this
    // lookup throw IllegalStateException.
    target.etReply = Utils.findRequiredViewAsType(source, R.id.et_reply, "field 'etReply'", ContainsEmojiEditText.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.etReply = null;

    this.target = null;
  }
}
