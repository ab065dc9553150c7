package com.weltania.xiakexing.util;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.weltania.baselibrary.base.RxManage;
import com.weltania.xiakexing.R;
import com.weltania.xiakexing.XiaKeXingApp;

import java.util.Map;

/**
 * Hands a payment order from the server to the Alipay or WeChat SDK. A successful Alipay payment
 * posts "alipay"; a WeChat payment's answer comes back through WXEntryActivity, which posts
 * "wechatpay". PayActivity then asks the server to validate the payment.
 */
public class PayUitl {

    /**
     * Runs the Alipay payment of the signed order string on a worker thread (the SDK blocks until
     * it ends) and posts "alipay" with the result map when its resultStatus is "9000" (paid).
     */
    public static void AliPay(final Activity activity, final String orderString) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(activity).payV2(orderString, true);
                if ("9000".equals(result.get("resultStatus"))) {
                    new RxManage().post("alipay", result);
                }
            }
        }).start();
    }

    /**
     * Sends the server's WeChat pay order (keys appid, partnerid, prepayid, package, noncestr,
     * timestamp, sign) to the WeChat app as a PayReq; without WeChat it says "请安装微信".
     */
    public static void WechatPay(Map<String, String> order) {
        Context context = XiaKeXingApp.getAppContext();
        IWXAPI api = WXAPIFactory.createWXAPI(context, context.getString(R.string.key_wechat));
        if (!api.isWXAppInstalled()) {
            Toast.makeText(context, "请安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        PayReq req = new PayReq();
        req.appId = order.get("appid");
        req.partnerId = order.get("partnerid");
        req.prepayId = order.get("prepayid");
        req.packageValue = order.get("package");
        req.nonceStr = order.get("noncestr");
        req.timeStamp = order.get("timestamp");
        req.sign = order.get("sign");
        api.registerApp(req.appId);
        api.sendReq(req);
    }
}
