/*
 * Model carrying one String, tradenum, with a plain getter and setter; it stays null until set.
 */
package com.weltania.xiakexing.model;

import com.weltania.baselibrary.base.BaseModel;

public class OrderConfirmModel extends BaseModel {

    /**
     * 交易号
     */
    private String tradenum;

    public String getTradenum() {
        return tradenum;
    }

    public void setTradenum(String tradenum) {
        this.tradenum = tradenum;
    }
}
