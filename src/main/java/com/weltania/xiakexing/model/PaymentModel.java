/*
 * Holds one payout account entry: its type code, a default flag, the aliPay account and name, and
 * the bank card, holder and branch details. Its code only stores, returns and prints these values.
 */
package com.weltania.xiakexing.model;

import com.weltania.baselibrary.base.BaseModel;

/**
 * <p>收款账户管理<p>
 */
public class PaymentModel extends BaseModel {
    //账户类别
    private int type;
    //是否默认账户
    private int defaultflag;
    //支付宝账号
    private String aliPay;
    //支付宝姓名
    private String aliName;
    //银行账号
    private String bankCardNumber;
    //银行账户持有人
    private String accountHolder;
    //银行的开户地点
    private String bankAddress;


    /**
     * type is an int category code; the class holds both the aliPay pair and the bank fields and
     * does not tie either set to a type value.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * defaultflag is an int marking the default account; no values are defined in this class, and
     * it reads 0 until set.
     */
    public int getDefaultflag() {
        return defaultflag;
    }

    public void setDefaultflag(int defaultflag) {
        this.defaultflag = defaultflag;
    }

    public String getAliPay() {
        return aliPay;
    }

    public void setAliPay(String aliPay) {
        this.aliPay = aliPay;
    }

    public String getAliName() {
        return aliName;
    }

    public void setAliName(String aliName) {
        this.aliName = aliName;
    }

    public String getBankCardNumber() {
        return bankCardNumber;
    }

    public void setBankCardNumber(String bankCardNumber) {
        this.bankCardNumber = bankCardNumber;
    }

    public String getAccountHolder() {
        return accountHolder;
    }

    public void setAccountHolder(String accountHolder) {
        this.accountHolder = accountHolder;
    }

    public String getBankAddress() {
        return bankAddress;
    }

    public void setBankAddress(String bankAddress) {
        this.bankAddress = bankAddress;
    }

    @Override
    public String toString() {
        // Builds one readable line from type and the six account strings; defaultflag is not
        // printed, and a null string shows as the text null.
        return "PaymentModel{" +
                "type='" + type + '\'' +
                ", aliPay='" + aliPay + '\'' +
                ", aliName='" + aliName + '\'' +
                ", bankCardNumber='" + bankCardNumber + '\'' +
                ", accountHolder='" + accountHolder + '\'' +
                ", bankAddress='" + bankAddress + '\'' +
                '}';
    }
}
