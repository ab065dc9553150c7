/*
 * Login screen that signs the user in either with an account and password or through a third-party
 * login, both sent through the same Api login call and told apart by the logintype parameter (0 or
 * 1). initDatas reads an optional type extra and prepares threeLoginUtil and mThirdInfoMap,
 * initView wires the buttons and title links, and the two private methods validate input, show the
 * load dialog, call the server and handle the UserModel reply. On success the user info is stored
 * in XiaKeXingApp, the push id is posted and a "refresh_userInfo" event is posted, which the
 * subscription made in initView answers by finishing this screen.
 */
package com.weltania.xiakexing.ui.activity;

import android.os.Bundle;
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
import com.weltania.xiakexing.model.UserModel;
import com.weltania.xiakexing.net.Api;
import com.weltania.xiakexing.net.ApiPostJpushId;
import com.weltania.xiakexing.ui.widget.TitleBackView;
import com.weltania.xiakexing.util.ThreeLoginUtil;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

public class LoadingActivity extends BaseActivity {

    @BindView(R.id.titleView)
    TitleBackView titleView;
    @BindView(R.id.tv_account_tag)
    TextView tvAccountTag;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.tv_password_tag)
    TextView tvPasswordTag;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.tv_forget_password)
    TextView tvForgetPassword;
    @BindView(R.id.btn_loadind)
    Button btnLoadind;
    @BindView(R.id.btn_weiChat)
    Button btnWeiChat;
    /**
     * Helper obtained in initDatas; its login callback delivers the map that thirdLoading reads.
     */
    private ThreeLoginUtil threeLoginUtil;

    private String account;
    private String password;

    /**
     * Extra key read in initDatas; a value of MY_MSG makes a successful login continue to
     * MyMsgActivity, while any other value, or no extras at all, leaves type at 0 and opens no
     * follow-up screen.
     */
    public static final String TYPE = "type";
    public static final int MY_MSG = 1;
    private int type = 0;

    @Override
    public void initDatas() {
        threeLoginUtil = ThreeLoginUtil.getInstance(mContext);
        // Created here so the field is non-null before any login callback replaces it with the
        // returned map.
        mThirdInfoMap = new HashMap<>();
        if (getIntent().getExtras() != null) {
            type = getIntent().getExtras().getInt(TYPE, 0);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_loading;
    }

    @Override
    public void initView() {
        titleView.setTitle_txt("登录");
        titleView.setRight_text("注册", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goActivity(null, RegisterActivity.class);
            }
        });


        btnWeiChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback stores the third-party result map and starts the server login; the
                // map needs access_token and unionid, or thirdLoading stops before sending
                // anything.
                threeLoginUtil.WeChatLogin(LoadingActivity.this, new Action1<Map>() {
                    @Override
                    public void call(Map map) {
                        mThirdInfoMap = map;
                        thirdLoading();
                    }
                });
            }
        });

        tvForgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goActivity(null, FindPasswordActivity.class);
            }
        });

        btnLoadind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loading();
            }
        });
        // Both login paths post this event after storing the user info, so a successful login
        // closes this screen through this subscription.
        rxManage.on("refresh_userInfo", new Action1<Object>() {
            @Override
            public void call(Object o) {
                // 刷新成功 关闭活动
                finish();
            }
        });
    }

    /**
     * Account/password login: both fields are trimmed and must be non-empty, otherwise a toast
     * asks for the missing one and no request is sent; the request carries phonenumber, password
     * and logintype 0.
     */
    private void loading() {
        account = etAccount.getText().toString().trim();
        password = etPassword.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            showToast("请输入账号");
            return;
        }

        if (TextUtils.isEmpty(password)) {
            showToast("请输入密码");
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("phonenumber", account);
        params.put("password", password);
        params.put("logintype", 0 + "");
        showLoadDialog();
        addNetwork(Api.getInstance().service.login(params), new Action1<UserModel>() {
            @Override
            public void call(UserModel model) {
                hideLoadDialog();
                // Success needs result 0 and a non-null userinfo; any other reply clears the
                // password field and shows the server's msg text. The refresh event is posted
                // before the optional move to MyMsgActivity.
                if (model.getResult() == 0 && model.getUserinfo() != null) {
                    XiaKeXingApp.setUserInfo(model.getUserinfo());
                    rxManage.post("refresh_userInfo", null);
                    ApiPostJpushId.postJpushId();
                    // Only MY_MSG leads anywhere; other type values fall through with no extra
                    // screen.
                    switch (type) {
                        case MY_MSG:
                            goActivity(null, MyMsgActivity.class);
                            break;
                    }
                } else {
                    etPassword.setText("");
                    showToast(model.getMsg());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // A network failure hides the dialog, shows the generic network-error string and
                // logs the throwable's message.
                hideLoadDialog();
                showToast(R.string.net_error_toast);
                Log.e("TAG", "" + throwable.getMessage());

            }
        });
    }

    /**
     * Holds the latest third-party login result; the keys read from it are access_token, unionid,
     * profile_image_url and screen_name.
     */
    private Map<String, String> mThirdInfoMap;
    /**
     * Third-party login with logintype 1. Both access_token and unionid must be non-empty,
     * otherwise the attempt is only logged and no request is made.
     */
    private void thirdLoading() {
        Map<String, String> params = new HashMap<>();
        final String thirdToken = mThirdInfoMap.get("access_token");
        final String unionid = mThirdInfoMap.get("unionid");

        if (TextUtils.isEmpty(thirdToken) || TextUtils.isEmpty(unionid)) {
            Log.e("TAG", "此处不应该为空");
            return;
        }
        params.put("thirdToken", thirdToken);
        params.put("unionid", unionid);
        params.put("logintype", 1+"");
        showLoadDialog();
        addNetwork(Api.getInstance().service.login(params), new Action1<UserModel>() {
            @Override
            public void call(UserModel userModel) {
                hideLoadDialog();
                // Result 0 with userinfo mirrors the password path, except that MyMsgActivity is
                // opened before the user info is stored and the refresh event posted.
                if(userModel.getResult() == 0){
                    //登录成功
                    if (userModel.getUserinfo() != null){
                        switch (type) {
                            case MY_MSG:
                                goActivity(null, MyMsgActivity.class);
                                break;
                        }
                        XiaKeXingApp.setUserInfo(userModel.getUserinfo());
                        ApiPostJpushId.postJpushId();
                        rxManage.post("refresh_userInfo",null);
                    }else{
                        //没有绑定手机
                        Bundle bundle = new Bundle();
                        // Result 0 without userinfo forwards the token, unionid and profile fields
                        // to BinderPhoneActvity; no refresh event is posted, so this screen stays
                        // open.
                        bundle.putString("access_token", thirdToken);
                        bundle.putString("unionid", unionid);
                        bundle.putString("profile_image_url", mThirdInfoMap.get("profile_image_url"));
                        bundle.putString("screen_name", mThirdInfoMap.get("screen_name"));
                        goActivity(bundle, BinderPhoneActvity.class);
                    }
                }else{
                    // A non-zero result shows the server message; unlike the password path, no
                    // field is cleared.
                    showToast(userModel.getMsg());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Errors here show the throwable's own message instead of the generic network
                // string.
                hideLoadDialog();
                showToast(throwable.getMessage());
            }
        });
    }
}
