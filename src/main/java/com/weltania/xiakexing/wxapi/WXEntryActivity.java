package com.weltania.xiakexing.wxapi;

import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.umeng.socialize.weixin.view.WXCallbackActivity;
import com.weltania.baselibrary.base.RxManage;

public class WXEntryActivity extends WXCallbackActivity {
    @Override
    public void onResp(BaseResp resp) {
        // Base class handles every response first; only type 5 is logged afterwards, and on success
        // posted as "wechatpay" so that PayActivity validates the payment.
        super.onResp(resp);
        switch (resp.getType()) {
            // WeChat pay response
            case 5:
               Log.e("payfinish","onPayFinish,errCode=" + resp.errCode);
                if (resp.errCode == 0) {
                    new RxManage().post("wechatpay", resp);
                }
                break;
        }
    }
}
