/*
 * Shows the Alipay or bank account details passed in the intent and, on submit, sends them to the
 * server as a new payout account. The TYPE extra picks the account kind, and "type_tag" picks the
 * endpoint: 1 calls addMorePay, and any other value, including a missing tag, calls addPay. Both
 * paths build their parameters through putAccount. On success both post "add_pay_event" so
 * PaymentListActivity reloads its list, and then close this screen. Only the addPay path also
 * replaces the cached user info with the user the server returns.
 */
package com.weltania.xiakexing.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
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

import java.util.HashMap;

import rx.functions.Action1;

/**
 * 收款
 *
 */

public class ReceiptActivity extends BaseActivity {
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.titleView)
    TitleBackView titleView;
    @BindView(R.id.tv_account_info)
    TextView tvAccountInfo;

    public static final String TYPE = "type";//类型
    public static final String ALI_PAY_KEY = "ali_pay";//支付宝账号
    public static final String REAL_NAME = "real_name";//真实姓名
    public static final String BANK_PAY_KEY = "bank_account";//银行卡号
    public static final String SUB_BRANCH_BANK = "sub_branch_bank";//支行
    public static final String ACCOUNT_HOLDER = "account_holder";//开户人
    /**
     * Values of the TYPE extra; any other value leaves the account text unset but still lets the
     * form be submitted.
     */
    public static final int ali_pay = 101;
    public static final int bank_pay = 102;

    private String userId;
    private int type;//101支付宝，102银行卡
    private String aliPayKey;
    private String realName;
    private String bankPayKey;
    private String subBranchBank;
    private String accountHolder;
    /**
     * Read from "type_tag" with a default of 0, and only the value 1 selects addMorePay.
     */
    private int activityType;

    @Override
    public void setTheme(int theme) {
        // Ignores the theme passed in and chooses the guide or tourist theme from the user status,
        // as PaymentListActivity does.
        super.setTheme(XiaKeXingApp.getUserStatus() == 1 ? R.style.GuideTheme : R.style.TouristTheme);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_receipt;
    }

    @Override
    public void initDatas() {
        // tvAccountInfo is written here, so the bound views must already exist when initDatas
        // runs.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getInt(TYPE);
            activityType = bundle.getInt("type_tag", 0);
            if (type == ali_pay) {
                aliPayKey = bundle.getString(ALI_PAY_KEY);
                realName = bundle.getString(REAL_NAME);
                tvAccountInfo.setText("支付宝账号：" + aliPayKey + "\n真实姓名：" + realName);
            } else if (type == bank_pay) {
                bankPayKey = bundle.getString(BANK_PAY_KEY);
                accountHolder = bundle.getString(ACCOUNT_HOLDER);
                subBranchBank = bundle.getString(SUB_BRANCH_BANK);
                // The sub-branch line is added only when one was given, so an empty branch gives
                // just two lines, card number and holder.
                if (TextUtils.isEmpty(subBranchBank)) {
                    tvAccountInfo.setText("银行卡号：" + bankPayKey + "\n开户人：" + accountHolder);
                } else {
                    tvAccountInfo.setText("银行卡号：" + bankPayKey + "\n开户人：" + accountHolder + "\n" + subBranchBank);
                }

            }
        }

        UserInfoModel userInfoModel = XiaKeXingApp.getUserInfo();
        if (userInfoModel != null) {
            userId = userInfoModel.getUserid();
        }
    }

    @Override
    public void initView() {
        titleView.setTitle_txt("新增收款账号");

        btnSubmit.setOnClickListener(new View.OnClickListener()

                                     {
                                         @Override
                                         public void onClick(View view) {

                                             if (activityType == 1) {
                                                 increaseReceiptAccount();
                                             } else {
                                                 addReceiptAccount();
                                             }
                                         }
                                     }

        );

    }

    /**
     * Both submit paths send the fields of the chosen type only: the Alipay account and name, or
     * the card number, holder and sub-branch.
     */
    private void putAccount(HashMap<String, String> params) {
        // Any type but 102, including 0 when the extra is missing, sends the Alipay fields.
        if (type == bank_pay) {
            params.put("bankCardNumber", bankPayKey);
            params.put("accountHolder", accountHolder);
            params.put("bankAddress", subBranchBank);
        } else {
            params.put("alipay", aliPayKey);
            params.put("alipayname", realName);
        }
    }

    private void addReceiptAccount() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", userId);
        putAccount(params);

        showLoadDialog();

        addNetwork(Api.getInstance().service.addPay(params),
                new Action1<UserModel>() {
                    @Override
                    public void call(UserModel userModel) {
                        hideLoadDialog();
                        // Success also needs a returned user, which is stored in the app before
                        // the event is posted; result 0 with no user only shows a generic
                        // server-error toast and keeps the screen open.
                        if (userModel.getResult() == 0) {
                            if (userModel.getUserinfo() != null) {
                                XiaKeXingApp.setUserInfo(userModel.getUserinfo());
                                rxManage.post("add_pay_event",null);
                                onBackPressed();
                            } else {
                                showToast("服务器异常");
                            }
                        } else {
                            showToast(userModel.getMsg());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Failures show the throwable's own message, not the shared network-error
                        // text used by the other screens.
                        showToast(throwable.getMessage());
                        hideLoadDialog();
                    }
                });
    }

    private void increaseReceiptAccount() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", userId);
        putAccount(params);

        showLoadDialog();

        addNetwork(Api.getInstance().service.addMorePay(params),
                new Action1<NoDataModel>() {
                    @Override
                    public void call(NoDataModel model) {
                        hideLoadDialog();
                        if (model.getResult() == 0) {
                            // This endpoint returns no user, so the cached user info is left
                            // unchanged and the screen closes with finish rather than
                            // onBackPressed.
                            rxManage.post("add_pay_event",null);
                            finish();
                        } else {
                            showToast(model.getMsg());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showToast(throwable.getMessage());
                        hideLoadDialog();
                    }
                });
    }
}
