/*
 * Resets a password by phone in two steps: the code button requests a verification code for the
 * number, and the submit button sends the number, code and new password to the reset service. Both
 * handlers are wired in initView, and both re-read the shared phoneNum field from the input. A
 * successful code request starts a 60 second countdown on the code button. A successful reset
 * shows a toast and backs out of the hosting activity, and failures are shown as toasts.
 */
package com.weltania.xiakexing.ui.fragment;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.weltania.xiakexing.R;
import com.weltania.xiakexing.base.BaseViewPagerFragment;
import com.weltania.xiakexing.model.NoDataModel;
import com.weltania.xiakexing.model.UserModel;
import com.weltania.xiakexing.net.Api;
import com.weltania.xiakexing.util.CountDownUtils;

import java.util.HashMap;

import rx.functions.Action1;

public class FindPwdByPhoneFragment extends BaseViewPagerFragment {
    @BindView(R.id.tv_phone_tag)
    TextView tvPhoneTag;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.etauth_code)
    EditText etauthCode;
    @BindView(R.id.tv_auth_code_tag)
    TextView tvAuthCodeTag;
    @BindView(R.id.btn_auth_code)
    TextView btnAuthCode;
    @BindView(R.id.tv_password_tag)
    TextView tvPasswordTag;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.btn_register)
    Button btnRegister;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_find_pwd_by_phone;
    }

    @Override
    public void initDatas() {

    }

    @Override
    public void initView(View view) {
        btnAuthCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getAuthCode();
            }
        });
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findPwdByPhone();
            }
        });
    }

    @Override
    public void initAction() {

    }

    @Override
    protected void refreshData() {

    }

    /**
     * Filled and trimmed from the inputs at each click; they are not kept in step with the fields
     * between clicks.
     */
    private String phoneNum, authCode, password;

    /**
     * 获取验证码
     */
    private void getAuthCode(){
        phoneNum=etPhone.getText().toString().trim();
        // Only the number is needed for a code, so an empty number is the only local check before
        // the request.
        if(TextUtils.isEmpty(phoneNum)){
            showToast("请输入手机号");
        }else{
            // The load dialog opens before the call and each callback closes it, so it also closes
            // on network errors.
            showLoadDialog();
            HashMap<String,String> params=new HashMap<>();
            params.put("phonenumber",phoneNum);
            params.put("type","1");
            addNetwork(Api.getInstance().service.checkPhoneNum(params), new Action1<NoDataModel>() {
                @Override
                public void call(NoDataModel model) {
                    hideLoadDialog();
                    if(model.getResult()==0){
                        // 60000 ms in 1000 ms steps gives 60 ticks on btnAuthCode. The timer is
                        // created only after a zero result, so a rejected number leaves the button
                        // as it was.
                        countDownUtils=new CountDownUtils(60000,1000,btnAuthCode);
                        countDownUtils.start();
                    }else{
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

    /**
     * Null until the first successful code request; each later success replaces it with a new
     * countdown.
     */
    private CountDownUtils countDownUtils;
    /**
     * 忘记密码
     */
    private void findPwdByPhone(){
        phoneNum=etPhone.getText().toString().trim();
        authCode=etauthCode.getText().toString().trim();
        password=etPassword.getText().toString().trim();
        // Fields are checked in the order number, code, password, and only the first empty one is
        // reported.
        if(TextUtils.isEmpty(phoneNum)){
            showToast("请输入手机号");
        }else if(TextUtils.isEmpty(authCode)){
            showToast("请输入验证码");
        }else if(TextUtils.isEmpty(password)){
            showToast("请输入密码");
        }else{
            HashMap<String,String> params=new HashMap<>();
            params.put("phonenumber",phoneNum);
            params.put("verifcode",authCode);
            params.put("newpassword",password);
            showLoadDialog();
            addNetwork(Api.getInstance().service.findPwdByPhone(params), new Action1<UserModel>() {
                @Override
                public void call(UserModel userModel) {
                    hideLoadDialog();
                    if(userModel.getResult()==0){
                        showToast("修改成功");
                        ((Activity)mContext).onBackPressed();
                    }else{
                        showToast(userModel.getMsg());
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
}
