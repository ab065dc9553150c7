/*
 * Sends free-text feedback to the server. initView looks up the title, the emoji-aware edit field
 * and the submit button by id; initAction uses them to set the title, keep submit enabled only
 * while the text is non-blank and send on click. feedback posts the text with the current user's
 * id, leaving the screen on result 0 and showing a toast otherwise.
 */
package com.weltania.xiakexing.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import com.weltania.xiakexing.R;
import com.weltania.xiakexing.XiaKeXingApp;
import com.weltania.xiakexing.base.BaseActivity;
import com.weltania.xiakexing.model.NoDataModel;
import com.weltania.xiakexing.net.Api;
import com.weltania.xiakexing.ui.widget.ContainsEmojiEditText;
import com.weltania.xiakexing.ui.widget.TitleBackView;

import java.util.HashMap;

import rx.functions.Action1;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseActivity {

    /**
     * Assigned by findViewById in initView rather than by binding annotations, so they are null
     * until initView runs and initAction depends on it having run.
     */
    protected TitleBackView title;
    protected ContainsEmojiEditText edit;
    protected Button submit;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initDatas() {

    }

    @Override
    public void initView() {
        title = findViewById(R.id.title);
        edit = findViewById(R.id.edit);
        submit = findViewById(R.id.submit);
    }

    @Override
    public void initAction() {
        super.initAction();
        title.setTitle_txt("意见反馈");

        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().trim().length() > 0) {
                    submit.setEnabled(true);
                } else {
                    submit.setEnabled(false);
                }
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                feedback();
            }
        });
    }

    private void feedback() {
        showLoadDialog();
        HashMap<String, String> params = new HashMap<>();
        // Without a stored user the request still goes out, with an empty userid.
        if (XiaKeXingApp.getUserInfo() != null) {
            params.put("userid", XiaKeXingApp.getUserInfo().getUserid());
        }else {
            params.put("userid", "");
        }
        // The text is sent untrimmed under "feelback", so "  slow  " arrives with its spaces even
        // though the enable check trims.
        params.put("feelback", edit.getText().toString());
        addNetwork(Api.getInstance().service.feedback(params), new Action1<NoDataModel>() {
                    @Override
                    public void call(NoDataModel noDataModel) {
                        hideLoadDialog();

                        // Result 0 toasts and leaves; any other result shows the server's message;
                        // a network failure shows the throwable's message.
                        if (noDataModel.getResult() == 0) {
                            showToast("成功");
                            onBackPressed();
                        } else {
                            showToast(noDataModel.getMsg());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        hideLoadDialog();
                        showToast(throwable.getMessage());
                    }
                }
        );
    }
}
