/*
 * Lets the user pick Alipay or a bank card as a new way to receive payment, and opens the matching
 * input screen. An int passed in the extras under TYPE_TAG is kept in from_type. When it equals
 * ADD_TYPE, it is passed on to the input screen under the same key; otherwise that screen opens
 * with no extras. The activity finishes itself with RESULT_OK when the "add_pay_event" bus event
 * arrives.
 */
package com.weltania.xiakexing.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.weltania.xiakexing.R;
import com.weltania.xiakexing.XiaKeXingApp;
import com.weltania.xiakexing.base.BaseActivity;
import com.weltania.xiakexing.ui.widget.TitleBackView;

import rx.functions.Action1;

public class PatternOfPaymentActivity extends BaseActivity {
    /**
     * 添加支付方式界面跳转的标识
     */
    public static final String TYPE_TAG = "type_tag";
    public static final int ADD_TYPE = 101;


    @BindView(R.id.rl_ali_pay_layout)
    RelativeLayout rlAliPayLayout;
    @BindView(R.id.rl_bank_pay_layout)
    RelativeLayout rlBankPayLayout;
    @BindView(R.id.titleView)
    TitleBackView titleView;

    /**
     * 0 unless the caller passed a TYPE_TAG int; only ADD_TYPE (101) changes what the click
     * handlers send.
     */
    private int from_type=0;


    @Override
    public void setTheme(int theme) {
        // The theme argument is ignored: a user status of 1 gets the guide theme, and every other
        // status gets the tourist theme.
        super.setTheme(XiaKeXingApp.getUserStatus()==1?R.style.GuideTheme:R.style.TouristTheme);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_pattern_of_payment;
    }

    @Override
    public void initDatas() {
        Bundle bundle =getIntent().getExtras();
        if(bundle!=null){
         from_type=   bundle.getInt(TYPE_TAG,0);
        }
    }

    @Override
    public void initView() {

        titleView.setTitle_txt("新增收款方式");
        rlAliPayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the value 101 is passed on; any other value, such as the default 0, opens
                // the screen with a null bundle.
                if(from_type==ADD_TYPE){
                    Bundle bundle = new Bundle();
                    bundle.putInt(TYPE_TAG,ADD_TYPE);
                    goActivity(bundle,InputAliPayActivity.class);
                }else{
                    goActivity(null,InputAliPayActivity.class);
                }

            }
        });
        rlBankPayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(from_type==ADD_TYPE){
                    Bundle bundle = new Bundle();
                    bundle.putInt(TYPE_TAG,ADD_TYPE);
                    goActivity(bundle,InputBankPayActivity.class);
                }else{
                    goActivity(null,InputBankPayActivity.class);

                }
            }
        });
        // Closes this chooser once an input screen posts "add_pay_event", so it does not stay in
        // the back stack, with RESULT_OK so that BecomeGuideActivity redraws its pay card.
        rxManage.on("add_pay_event", new Action1<Object>() {
            @Override
            public void call(Object o) {
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
