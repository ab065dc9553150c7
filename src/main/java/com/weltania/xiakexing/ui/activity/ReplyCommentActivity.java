/*
 * Lets the signed-in user reply to one comment, whose id comes from the COMMENT_ID extra. The
 * title bar's right-hand "提交" text works as the submit button. initAction starts it disabled and
 * grey, and a text watcher enables it and changes its colour whenever the box holds any character.
 * submit trims the text and sends the user id, comment id and content. On success it posts
 * "reply_comment" for listeners before finishing.
 */
package com.weltania.xiakexing.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import butterknife.BindView;

import com.weltania.xiakexing.R;
import com.weltania.xiakexing.XiaKeXingApp;
import com.weltania.xiakexing.base.BaseActivity;
import com.weltania.xiakexing.model.NoDataModel;
import com.weltania.xiakexing.model.UserInfoModel;
import com.weltania.xiakexing.net.Api;
import com.weltania.xiakexing.ui.widget.ContainsEmojiEditText;
import com.weltania.xiakexing.ui.widget.TitleBackView;

import java.util.HashMap;

import rx.functions.Action1;

/**
 * 回复评论页
 *
 */

public class ReplyCommentActivity extends BaseActivity {
    @BindView(R.id.titleView)
    TitleBackView titleView;
    @BindView(R.id.et_reply)
    ContainsEmojiEditText etReply;

    public static final String COMMENT_ID = "comment_id";//评论id

    private String commentId = "";
    private String commentContent = "";
    /**
     * Left null when no user info is stored, and the request then carries that null id.
     */
    private String userId;
    private UserInfoModel userInfoModel;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_reply_comment;
    }

    @Override
    public void initDatas() {
        userInfoModel = XiaKeXingApp.getUserInfo();
        if (userInfoModel != null) {
            userId = userInfoModel.getUserid();
        }
        // Replaces the empty default and is null when the extra is absent.
        commentId = getIntent().getStringExtra(COMMENT_ID);
    }

    @Override
    public void initView() {
        titleView.setTitle_txt("回复");
    }

    @Override
    public void initAction() {
        super.initAction();
        titleView.setRight_text("提交", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });

        titleView.setRightTextColor(R.color.app_content_color);
        titleView.setRightTextEnable(false);

        etReply.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The untrimmed length is checked, so spaces alone enable the button; submit then
                // trims them and shows a prompt instead of sending.
                if (s.length() > 0) {
                    titleView.setRightTextEnable(true);
                    titleView.setRightTextColor(R.color.baseColor_guide);
                } else {
                    titleView.setRightTextEnable(false);
                    titleView.setRightTextColor(R.color.app_content_color);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    private void submit() {
        commentContent = etReply.getText().toString().trim();

        if (TextUtils.isEmpty(commentContent)){
            showToast("说点什么吧");
        } else {
            HashMap<String,String> params = new HashMap<>();
            params.put("userid",userId);
            params.put("commentid",commentId);
            params.put("content",commentContent);

            showLoadDialog();

            addNetwork(Api.getInstance().service.replyComment(params),
                    new Action1<NoDataModel>() {
                        @Override
                        public void call(NoDataModel model) {
                            hideLoadDialog();
                            // Only result 0 closes the screen; otherwise the text stays for
                            // another try, and a toast shows if the server sent a message.
                            if (model.getResult() == 0){
                                rxManage.post("reply_comment",null);
                                finish();
                            } else if (!TextUtils.isEmpty(model.getMsg())){
                                showToast(model.getMsg());
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            hideLoadDialog();
                            showToast(R.string.net_error_toast);
                        }
                    });
        }
    }
}
