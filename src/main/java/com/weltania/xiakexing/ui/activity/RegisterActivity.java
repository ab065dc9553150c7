/*
 * Registers a new account by phone number. One button asks the server to send a verification code,
 * and the other sends the phone, code, password and nickname. Both requests send type "0" and
 * share the load dialog, which every callback closes. A successful code request starts a countdown
 * on the code button. A successful registration stores the returned user in preferences and in the
 * app, reports the push id, posts "refresh_userInfo" and leaves the screen.
 */
package com.weltania.xiakexing.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.weltania.xiakexing.R;
import com.weltania.xiakexing.XiaKeXingApp;
import com.weltania.xiakexing.base.BaseActivity;
import com.weltania.xiakexing.model.NoDataModel;
import com.weltania.xiakexing.model.UserModel;
import com.weltania.xiakexing.net.Api;
import com.weltania.xiakexing.net.ApiPostJpushId;
import com.weltania.xiakexing.ui.widget.TitleBackView;
import com.weltania.xiakexing.util.CountDownUtils;
import com.weltania.xiakexing.util.SPUtil;

import java.util.HashMap;

import rx.functions.Action1;

/**
 * 注册
 *
 */

public class RegisterActivity extends BaseActivity {
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_phone_tag)
    TextView tvPhoneTag;
    @BindView(R.id.etauth_code)
    EditText etauthCode;
    @BindView(R.id.btn_auth_code)
    TextView btnAuthCode;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.btn_register)
    Button btnRegister;
    @BindView(R.id.titleView)
    TitleBackView titleView;
    @BindView(R.id.et_user_name)
    EditText et_user_name;

    /**
     * Replaced with a new instance on each successful code request.
     */
    private CountDownUtils countDownUtils;
    private String phoneNumber;
    private String authCodeText;
    private String passwordText;
    private String userName;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_register;
    }

    @Override
    public void initDatas() {

    }

    @Override
    public void initView() {
        titleView.setTitle_txt("注册");

        btnAuthCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getAuthCode();
            }
        });

        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                register();
            }
        });
    }

    private void getAuthCode() {
        // Only emptiness is checked after trimming, and the number's format is left to the server.
        phoneNumber = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            showToast("请输入手机号");
        } else {

            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("phonenumber", phoneNumber);
            hashMap.put("type", "0");
            showLoadDialog();
            addNetwork(Api.getInstance().service.checkPhoneNum(hashMap),
                    new Action1<NoDataModel>() {
                        @Override
                        public void call(NoDataModel model) {
                            hideLoadDialog();
                            if (model.getResult() == 0) {
                                // 60000 ms in 1000 ms steps gives sixty ticks, driven on the code
                                // button.
                                countDownUtils = new CountDownUtils(60000L, 1000L, btnAuthCode);
                                countDownUtils.start();
                            } else if (!TextUtils.isEmpty(model.getMsg())) {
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

    private void register() {
        phoneNumber = etPhone.getText().toString().trim();
        authCodeText = etauthCode.getText().toString().trim();
        passwordText = etPassword.getText().toString().trim();
        userName = et_user_name.getText().toString().trim();
        // Fields are checked in the order phone, code, password, name; only the first empty one is
        // reported, and nothing is sent.
        if (TextUtils.isEmpty(phoneNumber)) {
            showToast("请输入手机号");
        } else if (TextUtils.isEmpty(authCodeText)) {
            showToast("请输入验证码");
        } else if (TextUtils.isEmpty(passwordText)) {
            showToast("请输入密码");
        }else if (TextUtils.isEmpty(userName)) {
            showToast("请输入用户名");
        } else {
            HashMap<String, String> params = new HashMap<>();

            params.put("phonenumber", phoneNumber);
            params.put("authcode", authCodeText);
            params.put("type", "0");
            // The password is sent trimmed, so leading or trailing spaces typed by the user are
            // dropped.
            params.put("password", passwordText);
            params.put("nickname", userName);

            showLoadDialog();

            addNetwork(Api.getInstance().service.register(params),
                    new Action1<UserModel>() {
                        @Override
                        public void call(UserModel model) {
                            hideLoadDialog();
                            // Needs both result 0 and a returned user; any other answer closes the
                            // dialog and shows the server's message, if any.
                            if (model.getResult() == 0 && model.getUserinfo()!=null) {
                                // Saved under "userInfo" in preferences, then set on the app for
                                // the current run.
                                SPUtil.putObject("userInfo", model.getUserinfo(), "userInfo");
                                XiaKeXingApp.setUserInfo(model.getUserinfo());
                                ApiPostJpushId.postJpushId();
                                rxManage.post("refresh_userInfo",null);
                                onBackPressed();
                            } else if (!TextUtils.isEmpty(model.getMsg())) {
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
