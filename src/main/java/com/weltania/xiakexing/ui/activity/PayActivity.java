/*
 * Shows an order's daily price times a number of days, lets the user choose Alipay or WeChat, and
 * pays the order in two server steps. payOrder sends the total and the chosen type, then hands the
 * returned order string or dictionary to PayUitl to start that payment. A later "alipay" or
 * "wechatpay" bus event triggers payValidate, which asks the server to confirm the payment. On
 * success it opens the tourist order screen and leaves this one. The pay type is held in mPayType
 * and stays Alipay until the user taps WeChat.
 */
package com.weltania.xiakexing.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.weltania.xiakexing.R;
import com.weltania.xiakexing.XiaKeXingApp;
import com.weltania.xiakexing.base.BaseActivity;
import com.weltania.xiakexing.model.NoDataModel;
import com.weltania.xiakexing.model.OrderPayModel;
import com.weltania.xiakexing.net.Api;
import com.weltania.xiakexing.ui.widget.TitleBackView;
import com.weltania.xiakexing.util.PayUitl;

import java.util.HashMap;

import rx.functions.Action1;

/**
 * 支付
 *
 */

public class PayActivity extends BaseActivity {

    private double price;
    private String tradenum;
    private int days;

    private TextView priceTxt;
    private TextView priceAllTxt;
    @BindView(R.id.title)
    TitleBackView title;
    protected RelativeLayout layoutZhifubao;
    @BindView(R.id.zhifubao)
    TextView zhifubao;
    protected RelativeLayout layoutWeixin;
    @BindView(R.id.weixin)
    TextView weixin;
    @BindView(R.id.pay)
    Button pay;

    /**
     * Pay type codes sent to the server as payType; the bus handlers pass the same literals "1"
     * and "2" to payValidate.
     */
    private static String ALIPAY_TYPE = "1";
    private static String WECHAT_TYPE = "2";
    private String mPayType = "";

    public final static String PRICE = "price";
    public final static String TRADENUM = "tradenum";
    public final static String DAYS = "days";

    @Override
    public int getLayoutResId() {
        return R.layout.activity_pay;
    }

    @Override
    public void initDatas() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            price = bundle.getDouble(PRICE);
            tradenum = bundle.getString(TRADENUM);
            // DAYS is read as a float and cast to int, so a fractional value is truncated, e.g.
            // 2.7 becomes 2.
            days = (int) bundle.getFloat(DAYS);
        } else {
            // Without extras the screen shows a zero price and uses the trade number "0".
            price = 0;
            tradenum = "0";
            days = 0;
        }
    }

    @Override
    public void initView() {
        priceTxt = findViewById(R.id.price);
        priceAllTxt = findViewById(R.id.price_all);
        title = findViewById(R.id.title);
        zhifubao = findViewById(R.id.zhifubao);
        layoutZhifubao = findViewById(R.id.layout_zhifubao);
        weixin = findViewById(R.id.weixin);
        layoutWeixin = findViewById(R.id.layout_weixin);
        pay = findViewById(R.id.pay);
    }


    @Override
    public void initAction() {
        super.initAction();
        title.setTitle_txt("支付订单");
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payOrder();
            }
        });
        // Amounts are built by plain double concatenation, e.g. price 150.0 and 3 days give
        // 150.0元/天*3天=450.0元 and a total of 450.0元.
        priceTxt.setText(price + "元/天*" + days + "天=" + days * price + "元");
        priceAllTxt.setText("总价：" + days * price + "元");
        rxManage.on("alipay", new Action1<Object>() {
            @Override
            public void call(Object o) {
                payValidate("1");
            }
        });

        // Alipay is preselected before any tap, so pressing pay without choosing sends type 1.
        mPayType = ALIPAY_TYPE;
        zhifubao.setBackgroundResource(R.mipmap.pay_select);
        weixin.setBackgroundResource(R.mipmap.pay_unselect);
        // Each method can be chosen by tapping either its row or its label; the handlers are
        // identical, setting mPayType and swapping the two icons.
        layoutZhifubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPayType = ALIPAY_TYPE;
                zhifubao.setBackgroundResource(R.mipmap.pay_select);
                weixin.setBackgroundResource(R.mipmap.pay_unselect);
            }
        });

        layoutWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPayType = WECHAT_TYPE;
                zhifubao.setBackgroundResource(R.mipmap.pay_unselect);
                weixin.setBackgroundResource(R.mipmap.pay_select);
            }
        });
        zhifubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPayType = ALIPAY_TYPE;
                zhifubao.setBackgroundResource(R.mipmap.pay_select);
                weixin.setBackgroundResource(R.mipmap.pay_unselect);
            }
        });
        weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPayType = WECHAT_TYPE;
                zhifubao.setBackgroundResource(R.mipmap.pay_unselect);
                weixin.setBackgroundResource(R.mipmap.pay_select);
            }
        });
        rxManage.on("wechatpay", new Action1<Object>() {
            @Override
            public void call(Object o) {
                payValidate("2");
            }
        });
    }

    /**
     * 支付订单
     */
    private void payOrder() {
        showLoadDialog();
        HashMap<String, String> params = new HashMap<>();
        // With no logged-in user the request still goes out, with an empty userid.
        if (XiaKeXingApp.getUserInfo() != null) {
            params.put("userid", XiaKeXingApp.getUserInfo().getUserid());
        } else {
            params.put("userid", "");
        }
        // The total is price times days as a string, e.g. 150.0 * 3 gives "450.0".
        params.put("price", price*days + "");
        params.put("tradenum", tradenum);
        params.put("payType", mPayType);
        addNetwork(Api.getInstance().service.payOrder(params), new Action1<OrderPayModel>() {
            @Override
            public void call(OrderPayModel orderPayModel) {
                hideLoadDialog();
                if (orderPayModel.getResult() == 0) {
                    // The type chosen at the moment of the tap decides which response field is
                    // used: the Alipay order string or the WeChat order dictionary.
                    if (mPayType.equals(ALIPAY_TYPE)) {
                        PayUitl.AliPay(PayActivity.this, orderPayModel.getAlipayorderStr());
                    } else {
                        PayUitl.WechatPay(orderPayModel.getWxpayorderDic());
                    }
                } else {
                    Toast.makeText(mContext, "服务器异常", Toast.LENGTH_SHORT).show();
                }

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // A failed request hides the loading dialog and shows the error.
                hideLoadDialog();
                showToast(throwable.getMessage());
            }
        });
    }

    /**
     * 验证是否支付成功
     */
    private void payValidate(String type) {
        showLoadDialog();
        HashMap<String, String> params = new HashMap<>();
        if (XiaKeXingApp.getUserInfo() != null) {
            params.put("userid", XiaKeXingApp.getUserInfo().getUserid());
        } else {
            params.put("userid", "");
        }
        params.put("tradenum", tradenum);
        params.put("payType", type);
        addNetwork(Api.getInstance().service.payValidate(params), new Action1<NoDataModel>() {
            @Override
            public void call(NoDataModel noDataModel) {
                hideLoadDialog();
                if (noDataModel.getResult() == 0) {
                    Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
                    Bundle bundle = new Bundle();
                    bundle.putString(TRADENUM, tradenum);
                    // On confirmation the tourist order screen opens with this trade number, and
                    // then onBackPressed removes this payment screen.
                    goActivity(bundle, OrderTourisActivity.class);
                    onBackPressed();
                } else {
                    // Any non-zero result shows the server's message and keeps the user on this
                    // screen to try again.
                    showToast(noDataModel.getMsg());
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
