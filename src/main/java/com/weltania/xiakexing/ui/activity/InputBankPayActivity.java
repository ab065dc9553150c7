/*
 * Collects a bank account number, an account holder name and an optional sub-branch from three
 * text fields, and forwards them to ReceiptActivity in a Bundle when the next button is tapped.
 * The theme is picked from the app's user status. The caller's "type_tag" extra is read in
 * initDatas and passed on unchanged. The screen stays open until an "add_pay_event" arrives
 * through rxManage.
 */
package com.weltania.xiakexing.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.weltania.xiakexing.R;
import com.weltania.xiakexing.XiaKeXingApp;
import com.weltania.xiakexing.base.BaseActivity;
import com.weltania.xiakexing.ui.widget.TitleBackView;

import rx.functions.Action1;

/**
 * 添加银行账号
 */
public class InputBankPayActivity extends BaseActivity {

    @BindView(R.id.titleView)
    TitleBackView titleView;
    @BindView(R.id.et_bank_pay)
    EditText etBankPay;
    @BindView(R.id.et_account_holder)
    EditText etAccountHolder;
    @BindView(R.id.et_sub_branch_bank)
    EditText etSubBranchBank;
    @BindView(R.id.tv_next)
    Button tvNext;

    private String bankAccount;
    private String accountHolder;
    private String subBranchBank;

    /**
     * Stays 0 when the activity was started without extras or without a "type_tag" key.
     */
    private int from_type = 0;

    @Override
    public void setTheme(int resId) {
        // The requested resId is ignored: user status 1 gets GuideTheme, and any other status gets
        // TouristTheme.
        super.setTheme(XiaKeXingApp.getUserStatus() == 1 ? R.style
                .GuideTheme : R.style.TouristTheme);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_input_bank_pay;
    }

    @Override
    public void initDatas() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            from_type = bundle.getInt("type_tag", 0);
        }
    }

    @Override
    public void initView() {
        titleView.setTitle_txt("新增收款账号");

        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bankAccount = etBankPay.getText().toString().trim();
                accountHolder = etAccountHolder.getText().toString().trim();
                subBranchBank = etSubBranchBank.getText().toString().trim();

                // The account number is checked before the holder name, so only the first missing
                // field is reported. The sub-branch is never checked and is sent as "" when left
                // blank.
                if (TextUtils.isEmpty(bankAccount)) {
                    showToast("请输入银行卡号");
                } else if (TextUtils.isEmpty(accountHolder)) {
                    showToast("请输入开户人姓名");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type_tag", from_type);
                    // The fixed "type" value ReceiptActivity.bank_pay is sent alongside the three
                    // entered strings.
                    bundle.putInt("type", ReceiptActivity.bank_pay);
                    bundle.putString("bank_account", bankAccount);
                    bundle.putString("account_holder", accountHolder);
                    bundle.putString("sub_branch_bank", subBranchBank);

                    goActivity(bundle, ReceiptActivity.class);
                }
            }
        });
        // When the card has been added further on, this closes the screen so back does not
        // return to the form.
        rxManage.on("add_pay_event", new Action1<Object>() {
            @Override
            public void call(Object o) {
                finish();
            }
        });
    }

}
