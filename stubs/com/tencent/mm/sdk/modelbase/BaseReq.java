package com.tencent.mm.sdk.modelbase;

/**
 * Plain stand-in of the WeChat SDK's BaseReq (old package com.tencent.mm.sdk): a request to the
 * WeChat app. No WeChat app is installed here, so no request is ever delivered.
 */
public abstract class BaseReq {

    /**
     * The command of the request, for example 5 for a payment.
     */
    public abstract int getType();
}
