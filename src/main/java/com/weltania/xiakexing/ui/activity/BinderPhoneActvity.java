/*
 * Finishes a third-party login by registering a phone number. initDatas reads the third-party id,
 * token, head image and nickname from the intent extras. The code button calls getAuthCode, which
 * asks the server to send a code and, on success, starts a 60-second countdown on that button. The
 * register button calls binderPhoneNum, which sends the phone, the code and the third-party
 * details. On success the returned user is kept through SPUtil and XiaKeXingApp,
 * "refresh_userInfo" is posted and the screen finishes.
 */
package com.weltania.xiakexing.ui.activity;

import android.text.TextUtils;
import android.util.Log;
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
import com.weltania.xiakexing.ui.widget.TitleBackView;
import com.weltania.xiakexing.util.CountDownUtils;
import com.weltania.xiakexing.util.SPUtil;

import java.util.HashMap;

import rx.functions.Action1;

/**
 * 绑定手机号
 */

public class BinderPhoneActvity extends BaseActivity {
    @BindView(R.id.titleView)
    TitleBackView titleView;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_phone_tag)
    TextView tvPhoneTag;
    @BindView(R.id.etauth_code)
    EditText etauthCode;
    @BindView(R.id.tv_auth_code_tag)
    TextView tvAuthCodeTag;
    @BindView(R.id.bind_btn_auth_code)
    TextView btnAuthCode;
    @BindView(R.id.btn_register)
    Button btnRegister;
    /**
     * Third-party login details read once from the launching intent and forwarded unchanged in the
     * register request.
     */
    private String unionid;
    private String thirdToken;
    private String headimg;
    private String nickname;
    /**
     * Countdown on the code button; it is replaced on each successful code request and cancelled
     * in onDestroy.
     */
    private CountDownUtils countDownUtils;
    /**
     * Re-read and trimmed from the input field on every button tap, so each tap uses the current
     * text.
     */
    private String phonenumber;
    private String authcode;
    private String weichat;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_binder_phone;
    }

    @Override
    public void initDatas() {
        // getExtras() returns null when the intent has no extras, so this screen must be started
        // with a bundle. A missing key gives "" rather than null.
        unionid = getIntent().getExtras().getString("unionid", "");
        thirdToken = getIntent().getExtras().getString("access_token", "");
        headimg = getIntent().getExtras().getString("profile_image_url", "");
        nickname = getIntent().getExtras().getString("screen_name", "");
    }

    @Override
    protected void onDestroy() {
        // A countdown still running stops with the screen.
        if (countDownUtils != null) {
            countDownUtils.cancel();
        }
        super.onDestroy();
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
            public void onClick(View v) {
                binderPhoneNum();
            }
        });
    }

    /**
     * Checks only that the phone field is non-empty after trimming, so input of spaces alone
     * counts as empty. The number's format is not checked here. It then requests a code through
     * checkPhoneNum with type "0".
     */
    private void getAuthCode() {
        phonenumber = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phonenumber)) {
            showToast("请输入手机号码");
        } else {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("phonenumber", phonenumber);
            params.put("type", "0");
            showLoadDialog();
            addNetwork(Api.getInstance().service.checkPhoneNum(params),
                    new Action1<NoDataModel>() {
                        @Override
                        public void call(NoDataModel baseModel) {
                            Log.e("TAG", "Action1<BaseModel>");
                            hideLoadDialog();
                            if (baseModel.getResult() == 0) {
                                // On success the server's message is shown before the countdown
                                // starts.
                                showToast(baseModel.getMsg());
                                // 60 * 1000L is 60000 ms in total with a tick every 1000 ms, which
                                // gives 60 ticks on the code button. A new timer is created on
                                // each successful request, in place of the earlier one.
                                if (countDownUtils != null) {
                                    countDownUtils.cancel();
                                }
                                countDownUtils = new CountDownUtils(60 * 1000L, 1000L, btnAuthCode);
                                countDownUtils.start();
                            } else {
                                // A failure that comes with an empty message shows no toast; the
                                // user only sees the dialog close.
                                if (!TextUtils.isEmpty(baseModel.getMsg())) {
                                    showToast(baseModel.getMsg());
                                }
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            hideLoadDialog();
                            // Logs the failure text, which may be null, before showing the generic
                            // network-error toast.
                            Log.e("TAG", "Action1<Throwable>()" + throwable.getMessage());
                            showToast(R.string.net_error_toast);
                        }
                    });
        }
    }

    /**
     * Checks the phone first and then the code, stopping at the first empty one. It then registers
     * with type "1" together with the third-party fields read in initDatas.
     */
    private void binderPhoneNum() {
        phonenumber = etPhone.getText().toString().trim();
        authcode = etauthCode.getText().toString().trim();
        if (TextUtils.isEmpty(phonenumber)) {
            showToast("请输入手机号");
        } else if (TextUtils.isEmpty(authcode)) {
            showToast("请输入验证码");
        } else {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("phonenumber", phonenumber);
            params.put("authcode", authcode);
            params.put("nickname", nickname);
            params.put("type", "1");
            params.put("thirdToken", thirdToken);
            params.put("unionid", unionid);
            params.put("headimg", headimg);
            showLoadDialog();

            addNetwork(Api.getInstance().service.register(params),
                    new Action1<UserModel>() {
                        @Override
                        public void call(UserModel userModel) {
                            hideLoadDialog();
                            if (userModel.getResult() == 0) {
                                // Result 0 with no userinfo hides the dialog and leaves the screen
                                // open with no message.
                                if (userModel.getUserinfo() != null) {
                                    // The user is kept under key "userInfo" and in XiaKeXingApp
                                    // before refresh_userInfo is posted, so listeners read the new
                                    // user; the screen then closes.
                                    SPUtil.putObject("userInfo", userModel.getUserinfo(), "userInfo");
                                    XiaKeXingApp.setUserInfo(userModel.getUserinfo());
                                    rxManage.post("refresh_userInfo", null);
                                    finish();
                                }
                            } else {
                                // Any non-zero result shows the server message and keeps the
                                // entered values for another try.
                                showToast(userModel.getMsg());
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
