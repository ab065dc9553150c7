package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * Plain stand-in of the WeChat SDK's IWXAPIEventHandler (old package com.tencent.mm.sdk): receives
 * the requests and answers that the WeChat app hands back to this app.
 */
public interface IWXAPIEventHandler {

    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
