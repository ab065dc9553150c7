/*
 * Collects an Alipay account and the holder's real name, checks that both are non-empty after
 * trimming, and passes them with the caller's type tag to ReceiptActivity. The screen also closes
 * itself whenever an "add_pay_event" is posted on rxManage.
 */
package com.weltania.xiakexing.ui.activity;

import android.os.Bundle;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.weltania.xiakexing.R;
import com.weltania.xiakexing.XiaKeXingApp;
import com.weltania.xiakexing.base.BaseActivity;
import com.weltania.xiakexing.model.UserInfoModel;
import com.weltania.xiakexing.ui.widget.TitleBackView;

import rx.functions.Action1;

/**
 * 添加支付宝账号
 */
public class InputAliPayActivity extends BaseActivity {

    @BindView(R.id.titleView)
    TitleBackView titleView;
    @BindView(R.id.et_ali_pay)
    EditText etAliPay;
    @BindView(R.id.et_real_name)
    EditText etRealName;
    @BindView(R.id.tv_next)
    Button tvNext;
    private String AliPayAccount;
    private String realName;
    private UserInfoModel userInfoModel;
    /**
     * Tag handed in by the caller as "type_tag", 0 when absent, passed on unchanged to
     * ReceiptActivity.
     */
    private int from_type;

    @Override
    public void setTheme(@StyleRes int resid) {
        // The requested resid is ignored. User status 1 picks the guide theme and any other status
        // picks the tourist theme.
        super.setTheme(XiaKeXingApp.getUserStatus() == 1 ? R.style.GuideTheme : R.style.TouristTheme);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_input_ali_pay;
    }

    @Override
    public void initDatas() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            from_type = bundle.getInt("type_tag", 0);
        }
        // Read once here. A null result is allowed, and setInitAccountView checks for it.
        userInfoModel = XiaKeXingApp.getUserInfo();
    }

    @Override
    public void initView() {
        titleView.setTitle_txt("新增收款账号");
        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes whitespace-only input count as empty. The account is checked
                // before the name, so only the first missing field is reported.
                AliPayAccount = etAliPay.getText().toString().trim();
                realName = etRealName.getText().toString().trim();
                if (TextUtils.isEmpty(AliPayAccount)) {
                    showToast("请输入支付宝账号");
                } else if (TextUtils.isEmpty(realName)) {
                    showToast("请输入真实姓名");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type_tag", from_type);
                    // "type" tells ReceiptActivity the account is of its ali_pay kind, next to the
                    // entered account and name.
                    bundle.putInt("type", ReceiptActivity.ali_pay);
                    bundle.putString("ali_pay", AliPayAccount);
                    bundle.putString("real_name", realName);
                    goActivity(bundle, ReceiptActivity.class);
                }
            }
        });
        // The event payload is ignored, and any "add_pay_event" finishes this screen.
        rxManage.on("add_pay_event", new Action1<Object>() {
            @Override
            public void call(Object o) {
                finish();
            }
        });
    }

    /**
     * Prefills both fields from the stored user info, skipping empty values and moving the cursor
     * to the end of each filled text.
     */
    private void setInitAccountView() {
        if (userInfoModel != null) {
            AliPayAccount = userInfoModel.getAliAccount();
            realName = userInfoModel.getAliName();
            if (!TextUtils.isEmpty(AliPayAccount)) {
                etAliPay.setText(AliPayAccount);
                etAliPay.setSelection(AliPayAccount.length());
            }
            if (!TextUtils.isEmpty(realName)) {
                etRealName.setText(realName);
                etRealName.setSelection(realName.length());
            }
        }
    }
}
