/*
 * Shows one text field whose purpose the caller picks through intent extras, then saves the input
 * as a nickname, a bound email or a WeChat id. initDatas reads the title, hint, preset text, type
 * and "toNet" flag only when a stored user exists, and otherwise leaves the screen. initAction
 * applies those values, enables the confirm button only for non-blank input and routes the click
 * by type to updateUserInfo, bindEmail or, for WeChat with NO_TO_NET, a result returned straight
 * to the caller.
 */
package com.weltania.xiakexing.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StyleRes;
import android.text.Editable;
import android.text.InputFilter;
import android.text.LoginFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.weltania.baselibrary.Util.KeyBoardUtil;
import com.weltania.baselibrary.Util.RegularUtils;
import com.weltania.xiakexing.R;
import com.weltania.xiakexing.XiaKeXingApp;
import com.weltania.xiakexing.base.BaseActivity;
import com.weltania.xiakexing.model.NoDataModel;
import com.weltania.xiakexing.model.UserInfoModel;
import com.weltania.xiakexing.model.UserModel;
import com.weltania.xiakexing.net.Api;
import com.weltania.xiakexing.ui.widget.TitleBackView;

import java.util.HashMap;

import rx.functions.Action1;

/**
 * 需求： “title” 设置标题
 * "edittext" 设置EditText的内容
 * "hinttext" 设置EditText的hint
 * "type" 自定义的一个常量 用来申明要修改的信息的类型 EDITNICKNAME昵称 EMAIL邮箱 WEIXIN微信
 */

public class EditTextActivity extends BaseActivity {

    /**
     * Intent extra keys read in initDatas when this screen is started.
     */
    public static final String TITLE = "title";
    public static final String EDITTEXT = "edittext";
    public static final String HINTTEXT = "hinttext";
    public static final String TYPE = "type";
    public static final String BACK_RESULT = "result";


    /**
     * Values expected under TYPE; any other value, including the default 0, matches no case in the
     * click switch, so the confirm button does nothing.
     */
    public static final int EDITNICKNAME = 100;//修改昵称
    public static final int EMAIL = 101;//绑定邮箱
    public static final int WEIXIN = 103;//绑定微信

    @BindView(R.id.title)
    TitleBackView title;
    @BindView(R.id.sure)
    Button sure;
    @BindView(R.id.edit)
    EditText edit;

    private int type;// 用来申明要修改的信息的类型 EDITNICKNAME昵称 EMAIL邮箱  WEIXIN微信
    private String titleTxt;
    private String edittext;
    private String hinttext;

    private UserInfoModel userInfoModel;
    /*********用户信息************/
    private String userId;
    /**
     * When equal to BeComeGuideInfoActivity.NO_TO_NET a WeChat id is handed back to the caller
     * instead of being saved on the server; read from "toNet" with default 0.
     */
    private int mToNet = 0;

    /**
     * The resid passed in is ignored: the theme is GuideTheme when XiaKeXingApp.getUserStatus()
     * returns 1 and TouristTheme for any other status.
     */
    @Override
    public void setTheme(@StyleRes int resid) {
        super.setTheme(XiaKeXingApp.getUserStatus() == 1 ?
                R.style.GuideTheme : R.style.TouristTheme);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_edit;
    }

    @Override
    public void initDatas() {
        // userId goes into every request, so without a stored user the screen is closed and the
        // other fields keep their defaults.
        userInfoModel = XiaKeXingApp.getUserInfo();
        if (userInfoModel != null) {
            userId = userInfoModel.getUserid();
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                titleTxt = extras.getString(TITLE);
                hinttext = extras.getString(HINTTEXT);
                edittext = extras.getString(EDITTEXT);
                type = extras.getInt(TYPE);
                mToNet = extras.getInt("toNet", 0);
            }
        } else {
            onBackPressed();
        }
    }

    @Override
    public void initView() {
    }

    @Override
    public void initAction() {
        super.initAction();
        title.setTitle_txt(titleTxt);
        edit.setHint(hinttext);
        // The watcher is attached before the preset text is written, so setText below already sets
        // the button state; a preset of "ab" enables it, while "  " leaves it disabled.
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
                    sure.setEnabled(true);
                } else {
                    sure.setEnabled(false);
                }
            }
        });
        //设置只能输入英文、数字和符号
        String allowedChars="-_0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
        // The filter is set only for WeChat and before setText, so preset characters outside the
        // list are dropped too; a preset of "ab.c" shows as "abc".
        if(type==WEIXIN) {
            InputFilter[] filters = {new MyInputFilter(allowedChars)};
            edit.setFilters(filters);
        }
        if (!TextUtils.isEmpty(edittext)) {
            edit.setText(edittext);
            edit.setSelection(edit.getText().toString().length());
        }
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (type) {
                    case EDITNICKNAME:
                        updateUserInfo(0);
                        break;
                    case EMAIL:
                        bindEmail();
                        break;
                    case WEIXIN:
                        // The trimmed id goes back to the caller under "backData" with RESULT_OK,
                        // and nothing is sent to the server.
                        if (mToNet == BeComeGuideInfoActivity.NO_TO_NET) {
                            String weChatNum = edit.getText().toString().trim();
                            if (TextUtils.isEmpty(weChatNum)) {
                                showToast("请输入您的微信号");
                            } else {
                                Intent intent = new Intent();
                                intent.putExtra("backData", weChatNum);
                                setResult(RESULT_OK, intent);
                                onBackPressed();
                                KeyBoardUtil.hideSoftKeyboard((Activity) mContext);
                            }
                        } else {
                            updateUserInfo(1);
                        }

                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * @param type 0昵称 1微信
     */
    private void updateUserInfo(int type) {
        String editStr = edit.getText().toString().trim();
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", userId);
        // The parameter shadows the type field: 0 sends a nickname, 1 a WeChat id, each with
        // userid. A nickname equal to the preset text after trimming is rejected, so with preset
        // "Tom" an entry of " Tom " stops at a toast.
        switch (type) {
            case 0:// 昵称
                if (TextUtils.isEmpty(editStr)) {
                    showToast("请输入要修改的昵称");
                    return;
                } else if (editStr.equals(edittext)) {
                    showToast("输入昵称不能与之前相同");
                    return;
                } else {
                    params.put("nickname", editStr);
                }
                break;
            case 1:// 微信
                if (TextUtils.isEmpty(editStr)) {
                    showToast("请输入绑定的微信号");
                    return;
                } else {
                    params.put("wechat", editStr);
                }
                break;
        }
        showLoadDialog();
        // On result 0 with userinfo present, the new info is stored in XiaKeXingApp,
        // "refresh_userInfo" is posted on rxManage and the screen finishes with RESULT_OK; without
        // userinfo the dialog closes but the screen stays. A non-zero result shows the server
        // message if there is one; a network error is only logged.
        addNetwork(Api.getInstance().service.editUserInfo(params), new Action1<UserModel>() {
                    @Override
                    public void call(UserModel model) {
                        hideLoadDialog();
                        if (model.getResult() == 0) {
                            if (model.getUserinfo() != null) {
                                XiaKeXingApp.setUserInfo(model.getUserinfo());
                                rxManage.post("refresh_userInfo", "");
                                setResult(RESULT_OK);
                                finish();
                            }
                        } else {
                            if (!TextUtils.isEmpty(model.getMsg())) {
                                showToast(model.getMsg() + "");
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        hideLoadDialog();
                        Log.d("TAG", "throwable:" + throwable.getMessage());
                    }
                }
        );
    }

    /**
     * Blank input is checked before RegularUtils.checkEmail, and each failure stops with its own
     * toast before any request is made.
     */
    private void bindEmail() {
        String editStr = edit.getText().toString().trim();
        if (TextUtils.isEmpty(editStr)) {
            showToast("请输入要绑定的邮箱");
            return;
        }
        if (!RegularUtils.checkEmail(editStr)) {
            showToast("邮箱格式不正确，请重新输入");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", userId);
        params.put("email", editStr);
        showLoadDialog();
        addNetwork(Api.getInstance().service.bindEmail(params), new Action1<NoDataModel>() {
                    @Override
                    public void call(NoDataModel model) {
                        hideLoadDialog();
                        // On a non-zero result the screen stays open with no message shown; an
                        // error keeps it open with the network error.
                        if (model.getResult() == 0) {
                            setResult(RESULT_OK);
                            onBackPressed();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        hideLoadDialog();
                        showToast(R.string.net_error_toast);
                    }
                }
        );
    }

    //自定义过滤器，在这里定义EditText能输入进去的内容
    public class MyInputFilter extends LoginFilter.UsernameFilterGeneric {
        /**
         * LoginFilter calls isAllowed for each entered character and drops those that return
         * false, so typing or pasting "a b" keeps "ab".
         */
        private String mAllowedDigits;

        //通过构造函数将允许输入的内容传递进来
        public MyInputFilter(String digits) {
            mAllowedDigits = digits;
        }

        //只允许输入构造时传入的字符
        @Override
        public boolean isAllowed(char c) {
            if (mAllowedDigits.indexOf(c) != -1) {
                return true;
            }
            return false;
        }
    }
}
