/*
 * Changes the signed-in user's phone number in two steps. getAuthCode sends the typed number to
 * checkPhoneNum with type "0" and, on result 0, starts a countdown on the code button. updatePhone
 * then sends that number with the typed security code and the user id to updatePhoneNum. On
 * success the cached user info gets the new mobile, is passed back to setUserInfo, and the
 * activity closes with RESULT_OK. The phonenumber field ties the steps together: it starts as the
 * PHONE extra and is replaced by each code request.
 */
package com.weltania.xiakexing.ui.activity;

import android.support.annotation.StyleRes;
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
import com.weltania.xiakexing.model.UserInfoModel;
import com.weltania.xiakexing.model.UserModel;
import com.weltania.xiakexing.net.Api;
import com.weltania.xiakexing.ui.widget.TitleBackView;
import com.weltania.xiakexing.util.CountDownUtils;

import java.util.HashMap;

import rx.functions.Action1;

public class UpdatePhoneActivity extends BaseActivity {

    @BindView(R.id.titleView)
    TitleBackView titleView;
    @BindView(R.id.etauth_code)
    EditText etauthCode;
    @BindView(R.id.btn_auth_code)
    TextView btnAuthCode;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.btn_register)
    Button btnRegister;
    public static final int PHONE_EDIT = 10000;            // 手机号修改
    /**
     * Extra key for the current number, read into phonenumber by initDatas.
     */
    public static final String PHONE = "phone";            // 手机号修改
    private CountDownUtils countDownUtils; //定时器
    private String phonenumber;
    private String authCode;
    /**
     * Stays null when no user info is cached.
     */
    private String userId;

    @Override
    public void setTheme(@StyleRes int resid) {
        // The requested resid is ignored. User status 1 gets GuideTheme; any other status gets
        // TouristTheme.
        super.setTheme(XiaKeXingApp.getUserStatus() == 1 ? R.style.GuideTheme : R.style.TouristTheme);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_update_phone;
    }

    @Override
    public void initDatas() {
        if (getIntent().getExtras() != null)
            phonenumber = getIntent().getExtras().getString(PHONE);
        UserInfoModel userInfoModel = XiaKeXingApp.getUserInfo();
        if (userInfoModel != null) {
            userId = userInfoModel.getUserid();
        }
    }

    @Override
    public void initView() {
        titleView.setTitle_txt("修改手机号");
        btnAuthCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getAuthCode(); //获取验证码
            }
        });

        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updatePhone();
            }
        });
    }

    @Override
    public void initAction() {
        super.initAction();
    }

    /**
     * 获取验证码
     */
    private void getAuthCode() {

        // The field is overwritten before any check, so updatePhone later compares against the
        // most recently requested number, whether or not that request succeeded.
        phonenumber = etPhone.getText().toString().trim();

        if (TextUtils.isEmpty(phonenumber)) {
            showToast("请输入手机号码");
            return;
        }
        showLoadDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("phonenumber", phonenumber);
        params.put("type", "0");

        addNetwork(Api.getInstance().service.checkPhoneNum(params), new Action1<NoDataModel>() {
            @Override
            public void call(NoDataModel model) {
                hideLoadDialog();
                if (model.getResult() == 0) {
                    // Countdown of 60 seconds, ticking once a second, shown on btnAuthCode; it
                    // starts only once the server accepts the number.
                    countDownUtils = new CountDownUtils(60000L, 1000L, btnAuthCode);
                    countDownUtils.start();
                } else {
                    showToast(model.getMsg());
                }

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                hideLoadDialog();
                showToast(throwable.getMessage());
            }
        });
    }

    /**
     * 修改手机号
     */
    private void updatePhone() {
        authCode = etauthCode.getText().toString().trim();
        String phoneNum = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNum)) {
            showToast("请输入手机号码");
            return;
        }
        // Rejects a number typed after a code was requested for a different one. E.g. a code is
        // requested for one number, then the field is edited to another before submitting.
        if (!phoneNum.equals(phonenumber)) {
            showToast("请与获取验证码的手机号保持一致");
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("phonenumber", phonenumber);
        params.put("securitycode", authCode);
        params.put("userid", userId);

        addNetwork(Api.getInstance().service.updatePhoneNum(params), new Action1<UserModel>() {
            @Override
            public void call(UserModel model) {
                if (model.getResult() == 0) {
                    // The cached user object is changed in place and then passed back to
                    // setUserInfo. RESULT_OK tells the calling screen that the number changed.
                    XiaKeXingApp.getUserInfo().setMobile(phonenumber);
                    XiaKeXingApp.setUserInfo(XiaKeXingApp.getUserInfo());
                    setResult(RESULT_OK);
                    onBackPressed();
                } else {
                    showToast(model.getMsg());
                }

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                hideLoadDialog();
                showToast(throwable.getMessage());
            }
        });
    }

}
