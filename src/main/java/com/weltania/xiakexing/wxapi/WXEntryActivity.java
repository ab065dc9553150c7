package com.weltania.xiakexing.wxapi;

import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
    @Override
    public void onResp(BaseResp resp) {
        // Base class handles every response first; only type 5 is logged afterwards.
        super.onResp(resp);
        switch (resp.getType()) {
            // WeChat pay response
            case 5:
               Log.e("payfinish","onPayFinish,errCode=" + resp.errCode);
                break;
        }
    }
}
