package com.tencent.mm.sdk.modelbase;

/**
 * Plain stand-in of the WeChat SDK's BaseResp (old package com.tencent.mm.sdk): the WeChat app's
 * answer to a request. errCode 0 means success.
 */
public abstract class BaseResp {

    public int errCode;

    /**
     * The command answered, for example 5 for a payment.
     */
    public abstract int getType();
}
