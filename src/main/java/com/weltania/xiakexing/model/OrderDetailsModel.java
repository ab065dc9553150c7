/*
 * Plain serializable holder for the details of a completed order: project image, title, date and
 * info, guide contacts, remarks, trade number, the tip and unsubscribe texts, and the money
 * figures. It computes nothing, and each getter returns exactly what its setter last stored. Every
 * field starts as null or 0.0 until it is set. Because it is Serializable, a filled instance can
 * be passed whole wherever Java serialization is used, such as a Bundle extra.
 */
package com.weltania.xiakexing.model;

import java.io.Serializable;

/**
 * <p>订单详情-成交订单<p>
 */
public class OrderDetailsModel implements Serializable {
    //订单图片
    private String projectimgurl;
    //项目单价
    private String price;
    //款项总计
    private String price_all;
    //项目标题
    private String title;
    //项目日期
    private String date;
    //项目信息
    private String projectInfo;
    //备注
    private String remarks;
    //交易单号
    private String tradenum;
    //向导电话号码
    private String guidephone;
    //向导微信
    private String guidewechat;
    //旅行天数
    private float days;
    //每日单价
    private float priceFoDay;
    //款项总计
    private float prices;
    //温馨提示
    private String warmprompt;
    //退定规则
    private String unsubscribe;

    public String getProjectimgurl() {
        return projectimgurl;
    }

    public void setProjectimgurl(String projectimgurl) {
        this.projectimgurl = projectimgurl;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * price and price_all are the string forms of the unit price and the total; they are separate
     * from the float fields, and nothing here keeps the two in step.
     */
    public String getPrice_all() {
        return price_all;
    }

    public void setPrice_all(String price_all) {
        this.price_all = price_all;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getProjectInfo() {
        return projectInfo;
    }

    public void setProjectInfo(String projectInfo) {
        this.projectInfo = projectInfo;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getTradenum() {
        return tradenum;
    }

    public void setTradenum(String tradenum) {
        this.tradenum = tradenum;
    }

    public String getGuidephone() {
        return guidephone;
    }

    public void setGuidephone(String guidephone) {
        this.guidephone = guidephone;
    }

    public String getGuidewechat() {
        return guidewechat;
    }

    public void setGuidewechat(String guidewechat) {
        this.guidewechat = guidewechat;
    }

    /**
     * prices stays 0.0 until it is set and is not derived from days and priceFoDay, so with days 3
     * and priceFoDay 200 it still reads 0.0 unless the caller stores 600.
     */
    public float getPrices() {
        return prices;
    }

    public void setPrices(float prices) {
        this.prices = prices;
    }

    /**
     * days is a float, so part days such as 1.5 fit; nothing here checks that it is positive.
     */
    public float getDays() {
        return days;
    }

    public void setDays(float days) {
        this.days = days;
    }

    public String getWarmprompt() {
        return warmprompt;
    }

    public void setWarmprompt(String warmprompt) {
        this.warmprompt = warmprompt;
    }

    public String getUnsubscribe() {
        return unsubscribe;
    }

    public void setUnsubscribe(String unsubscribe) {
        this.unsubscribe = unsubscribe;
    }

    public float getPriceFoDay() {
        return priceFoDay;
    }

    public void setPriceFoDay(float priceFoDay) {
        this.priceFoDay = priceFoDay;
    }

}
