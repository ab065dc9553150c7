package com.weltania.xiakexing.model;

import com.weltania.baselibrary.base.BaseModel;

import java.util.Map;

/**
 * Answer of placeOrder: the order string for the Alipay SDK, or the WeChat pay request fields
 * (appid, partnerid, prepayid, package, noncestr, timestamp, sign) by name.
 */
public class OrderPayModel extends BaseModel {

    private String alipayorderStr;
    private Map<String, String> wxpayorderDic;

    public String getAlipayorderStr() {
        return alipayorderStr;
    }

    public Map<String, String> getWxpayorderDic() {
        return wxpayorderDic;
    }
}
