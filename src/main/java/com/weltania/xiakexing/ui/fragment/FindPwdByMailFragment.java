/*
 * Lets a user ask for a password reset by mail. The OK button, wired in initAction, reads the
 * address field, checks it locally and then posts it to the reset service. On a zero result the
 * user is told to check the inbox, and the hosting activity is backed out of. Any other result, or
 * a network error, is shown as a toast.
 */
package com.weltania.xiakexing.ui.fragment;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.weltania.baselibrary.Util.RegularUtils;
import com.weltania.xiakexing.R;
import com.weltania.xiakexing.base.BaseViewPagerFragment;
import com.weltania.xiakexing.model.UserModel;
import com.weltania.xiakexing.net.Api;

import java.util.HashMap;

import rx.functions.Action1;

public class FindPwdByMailFragment extends BaseViewPagerFragment {
    @BindView(R.id.tv_mail_tag)
    TextView tvMailTag;
    @BindView(R.id.et_mail)
    EditText etMail;
    @BindView(R.id.btn_ok)
    Button btnOk;
    @Override
    public int getLayoutResId() {
        return R.layout.fragment_find_pwd_by_mail;
    }

    @Override
    public void initDatas() {

    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void initAction() {
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findPwdByEmail();
            }
        });
    }

    @Override
    protected void refreshData() {

    }

    /**
     * Holds the trimmed address read on the last submit; each click overwrites it.
     */
    private String email;
    private void findPwdByEmail(){
        email=etMail.getText().toString().trim();
        // Empty input stops before the format check, so only a non-empty address reaches
        // RegularUtils.checkEmail and the request.
        if(TextUtils.isEmpty(email)){
            showToast("请输入邮箱");
        }else if(!RegularUtils.checkEmail(email)){
            showToast("请检查邮箱格式");
        }else{
            HashMap<String,String> params=new HashMap<>();
            params.put("email",email);
            addNetwork(Api.getInstance().service.findPwdByEmail(params), new Action1<UserModel>() {
                @Override
                public void call(UserModel userModel) {
                    hideLoadDialog();
                    // Result 0 means success; any other code shows the server's message and leaves
                    // the form open for another try.
                    if(userModel.getResult()==0){
                        showToast("发送成功，请去邮箱修改密码");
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
