/*
 * Edits one profile text, either the job or the personal intro, chosen by the "type" extra and
 * prefilled from the "value" extra. initDatas must run before initAction, because initAction
 * switches on the type it reads. On submit there are two paths. When "toNet" equals
 * BeComeGuideInfoActivity.NO_TO_NET, the trimmed text goes back to the caller as "backData" with
 * RESULT_OK. Otherwise editInfo posts it to editUserInfo, caches the returned user info in
 * XiaKeXingApp and closes with RESULT_OK. Both text watchers drive the enabled state of the same
 * submit button.
 */
package com.weltania.xiakexing.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StyleRes;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.weltania.baselibrary.Util.KeyBoardUtil;
import com.weltania.xiakexing.R;
import com.weltania.xiakexing.XiaKeXingApp;
import com.weltania.xiakexing.base.BaseActivity;
import com.weltania.xiakexing.model.UserModel;
import com.weltania.xiakexing.net.Api;
import com.weltania.xiakexing.ui.widget.TitleBackView;

import java.util.HashMap;

import rx.functions.Action1;

/**
 * @类描述 输入信息界面
 */

public class InputInfoActvity extends BaseActivity {

    @BindView(R.id.titleView)
    TitleBackView titleView;
    @BindView(R.id.et_input_text)
    EditText etInputText;
    @BindView(R.id.rl_auth_code_layout)
    RelativeLayout rlAuthCodeLayout;
    @BindView(R.id.et_intro_text)
    EditText etIntroText;
    @BindView(R.id.rl_intro_layout)
    RelativeLayout rlIntroLayout;
    @BindView(R.id.submit)
    Button submit;

    /**
     * JOB and INTRO are the TYPE values that initAction and editInfo branch on. Each one selects
     * which EditText and layout are used.
     */
    public static final String JOB = "job";
    public static final String INTRO = "intro";
    public static final String TYPE = "type";
    public static final String VALUE = "value";
    public static final String USERNAME = "realname";

    private String type;
    private String value;

    /**
     * Stays 0 unless a "toNet" extra is given. It is compared with
     * BeComeGuideInfoActivity.NO_TO_NET to choose between returning the text to the caller and
     * saving it on the server.
     */
    private int mToNet = 0;

    @Override
    public void setTheme(@StyleRes int resId) {
        super.setTheme(XiaKeXingApp.getUserStatus() == 1 ? R.style.GuideTheme : R.style.TouristTheme);
    }


    @Override
    public int getLayoutResId() {
        return R.layout.activity_input_info;
    }

    @Override
    public void initDatas() {
        Bundle bundle = getIntent().getExtras();
        // The TYPE extra is required: initAction switches on it, and a switch on a null String
        // throws NullPointerException.
        type = bundle.getString(TYPE);
        value = bundle.getString(VALUE);
        mToNet = bundle.getInt("toNet", 0);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initAction() {
        super.initAction();

        etInputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Submit is enabled only when the text has a non-blank character, so "  " keeps it
                // disabled. Both watchers write to the same button, so the field edited last
                // decides its state.
                if (s.toString().trim().length() > 0) {
                    submit.setEnabled(true);
                } else {
                    submit.setEnabled(false);
                }
            }
        });

        etIntroText.addTextChangedListener(new TextWatcher() {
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

        // Only the layout for the chosen field is shown. A non-empty value is prefilled, and
        // setSelection puts the cursor after it.
        switch (type) {
            case JOB:
                titleView.setTitle_txt("身份职业");
                etInputText.setHint("请输入身份职业");

                rlAuthCodeLayout.setVisibility(View.VISIBLE);
                rlIntroLayout.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(value)) {
                    etInputText.setText(value);
                    etInputText.setSelection(value.length());
                }
                break;
            case INTRO:
                titleView.setTitle_txt("个人简介");
                etIntroText.setHint("请输入个人简介");

                rlAuthCodeLayout.setVisibility(View.GONE);
                rlIntroLayout.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(value)) {
                    etIntroText.setText(value);
                    etIntroText.setSelection(value.length());
                }
                break;
        }

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Local mode: the trimmed text is returned as "backData". An empty field shows a
                // toast and returns early, so neither the result nor the keyboard is touched.
                if (mToNet == BeComeGuideInfoActivity.NO_TO_NET) {
                    switch (type) {
                        case JOB:
                            String job = etInputText.getText().toString().trim();
                            if (TextUtils.isEmpty(job)) {
                                showToast("请输入身份职业");
                                return;
                            }

                            Intent intentJob = new Intent();
                            intentJob.putExtra("backData", job);
                            setResult(RESULT_OK, intentJob);
                            onBackPressed();
                            break;
                        case INTRO:
                            String resume = etIntroText.getText().toString().trim();
                            if (TextUtils.isEmpty(resume)) {
                                showToast("请输入个人简介");
                                return;
                            }
                            Intent intentResume = new Intent();
                            intentResume.putExtra("backData", resume);
                            setResult(RESULT_OK, intentResume);
                            onBackPressed();
                            break;
                    }

                    // Runs after onBackPressed in the same click, hiding the keyboard as the
                    // screen closes.
                    KeyBoardUtil.hideSoftKeyboard((Activity) mContext);
                } else {
                    editInfo();
                }
            }
        });
    }

    /**
     * Sends the user id plus one field, "userjob" or "resume" depending on type, to editUserInfo,
     * showing the load dialog until either callback runs.
     */
    private void editInfo() {
        showLoadDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", XiaKeXingApp.getUserInfo().getUserid());
        switch (type) {
            case JOB:
                // Unlike local mode, the text is sent untrimmed, so " teacher " keeps its spaces.
                params.put("userjob", etInputText.getText().toString());
                break;
            case INTRO:
                params.put("resume", etIntroText.getText().toString());
                break;
        }
        addNetwork(Api.getInstance().service.editUserInfo(params)
                , new Action1<UserModel>() {
            @Override
            public void call(UserModel userModel) {
                hideLoadDialog();
                // Only a result of 0 with non-null user info updates the cache and closes the
                // screen. Any other response just hides the dialog and leaves the screen open
                // without a message.
                if (userModel.getResult() == 0 && userModel.getUserinfo() != null) {
                    XiaKeXingApp.setUserInfo(userModel.getUserinfo());
                    setResult(RESULT_OK);

                    KeyBoardUtil.hideSoftKeyboard((Activity) mContext);
                    onBackPressed();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // On a network error nothing was saved: the cached user info stays as it was and
                // the screen stays open with the error.
                hideLoadDialog();
                showToast(R.string.net_error_toast);
            }
        });
    }
}
