/*
 * Response and transfer model for one order with its guide, project and traveller details.
 * ApiService uses it as the result type of both getOrderDetail and confirmOrder, so the same shape
 * serves the order-detail view and the order just submitted. It holds only data: every getter
 * returns what was last set, object fields start null and numeric ones start at 0. The nested
 * Place class wraps one place name, and projectlocationlist holds a list of them beside the plain
 * projectlocation string; the java.io.Serializable import is there for Place.
 */
package com.weltania.xiakexing.model;

import com.weltania.baselibrary.base.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * <p>填写订单信息的项目信息描述<p>
 */
public class OrderOnListModel extends BaseModel {

    /**
     * tradenum has no comment of its own; it is kept as a String, so values with leading zeros or
     * letters are kept exactly as sent.
     */
    private String tradenum;
    //当前旅行订单状态
    private int orderstatus;
    //向导编号
    private String guideid;
    //向导的名称
    private String guidename;
    //向导的性别
    private String guidesex;
    //向导的头像
    private String guideheadimg;
    //向导身份
    private String guidecharacter;
    /**
     * guidephone and guidewechat are the guide's contact strings; unlike most fields they have no
     * comment, and their getters sit near the end of the class.
     */
    private String guidephone;
    private String guidewechat;
    //向导项目编号
    private String projectid;
    //项目名称
    private String projecttitle;
    //项目分类
    private String projecttype;
    //项目特征
    private String projectcharacter;
    //项目的展示图片地址
    private String projectshowimageurl;
    //项目的订单单价
    private double projectprice;
    //项目的价格单位
    private String priceunit;
    //项目的出行地点描述
    private String projectlocation;
    //项目的下单数
    private String projectcomments;
    //项目的点赞数量
    private String projectthumbs;
    //订单确认页面冻结订单
    private int cancompleted;
    //往返时间
    private String traveTime;
    //旅行总天数
    private int traveDay;
    //旅行同伴
    private int travePersonCount;
    //同伴姓名
    private String travePersonName;
    //性别
    private String travePersonSex;
    //电话
    private String travePersonPhone;
    //微信
    private String travePersonWeChat;
    //qq
    private String travePersonQQ;
    //前言
    private String warmprompt;
    //备注留言
    private String remarks;
    //退订说明list-订单详情订单详情取消订单原因允许使用
    private List<String> unsubscribes;
    //退订说明string-组要是做费用提示
    private String unsubscribe;

    /**
     * The getter and setter for projectlocationlist come before the field's declaration; Java
     * resolves fields anywhere in the class, so this order changes nothing.
     */
    public List<Place> getProjectlocationlist() {
        return projectlocationlist;
    }

    public void setProjectlocationlist(List<Place> projectlocationlist) {
        this.projectlocationlist = projectlocationlist;
    }

    /**
     * cancompleted is an int flag for freezing the order on the confirm page; the class defines no
     * values for it, and it reads 0 until set.
     */
    public int getCancompleted() {
        return cancompleted;
    }

    public void setCancompleted(int cancompleted) {
        this.cancompleted = cancompleted;
    }

    /**
     * priceDes has no comment; it is a free-text String kept apart from projectprice and
     * priceunit, which hold the number and its unit.
     */
    private String priceDes;
    /**
     * projectlocationlist is a list of Place wrappers, while projectlocation holds a single
     * description string; the two are set separately, so they may disagree or one may be null.
     */
    private List<Place> projectlocationlist;
    //退订原因
    private String orderdeReson;
    //旅行结束时间
    private String tripEnd;

    public String getUnsubscribe() {
        return unsubscribe;
    }

    public void setUnsubscribe(String unsubscribe) {
        this.unsubscribe = unsubscribe;
    }

    public String getOrderdeReson() {
        return orderdeReson;
    }

    public void setOrderdeReson(String orderdeReson) {
        this.orderdeReson = orderdeReson;
    }

    public String getTradenum() {
        return tradenum;
    }

    public void setTradenum(String tradenum) {
        this.tradenum = tradenum;
    }

    /**
     * orderstatus is an int code for the current order state; its values are decided outside this
     * class, and an unset instance reports 0.
     */
    public int getOrderstatus() {
        return orderstatus;
    }

    public void setOrderstatus(int orderstatus) {
        this.orderstatus = orderstatus;
    }

    public String getGuideid() {
        return guideid;
    }

    public void setGuideid(String guideid) {
        this.guideid = guideid;
    }

    public String getGuidename() {
        return guidename;
    }

    public void setGuidename(String guidename) {
        this.guidename = guidename;
    }

    public String getGuideheadimg() {
        return guideheadimg;
    }

    public void setGuideheadimg(String guideheadimg) {
        this.guideheadimg = guideheadimg;
    }

    public String getGuidesex() {
        return guidesex;
    }

    public void setGuidesex(String guidesex) {
        this.guidesex = guidesex;
    }

    public String getGuidecharacter() {
        return guidecharacter;
    }

    public void setGuidecharacter(String guidecharacter) {
        this.guidecharacter = guidecharacter;
    }

    public String getProjectid() {
        return projectid;
    }

    public void setProjectid(String projectid) {
        this.projectid = projectid;
    }

    public String getProjecttitle() {
        return projecttitle;
    }

    public void setProjecttitle(String projecttitle) {
        this.projecttitle = projecttitle;
    }

    public String getProjecttype() {
        return projecttype;
    }

    public void setProjecttype(String projecttype) {
        this.projecttype = projecttype;
    }

    public String getProjectcharacter() {
        return projectcharacter;
    }

    public void setProjectcharacter(String projectcharacter) {
        this.projectcharacter = projectcharacter;
    }

    public String getProjectshowimageurl() {
        return projectshowimageurl;
    }

    public void setProjectshowimageurl(String projectshowimageurl) {
        this.projectshowimageurl = projectshowimageurl;
    }

    /**
     * projectprice is a double here, whereas OrderDetailsModel keeps its money as float and
     * String, so a value copied between the two needs an explicit conversion.
     */
    public double getProjectprice() {
        return projectprice;
    }

    public void setProjectprice(double projectprice) {
        this.projectprice = projectprice;
    }

    public String getPriceunit() {
        return priceunit;
    }

    public void setPriceunit(String priceunit) {
        this.priceunit = priceunit;
    }

    public String getProjectlocation() {
        return projectlocation;
    }

    public void setProjectlocation(String projectlocation) {
        this.projectlocation = projectlocation;
    }

    public String getProjectcomments() {
        return projectcomments;
    }

    public void setProjectcomments(String projectcomments) {
        this.projectcomments = projectcomments;
    }

    public String getProjectthumbs() {
        return projectthumbs;
    }

    public void setProjectthumbs(String projectthumbs) {
        this.projectthumbs = projectthumbs;
    }

    public String getTraveTime() {
        return traveTime;
    }

    public void setTraveTime(String traveTime) {
        this.traveTime = traveTime;
    }

    /**
     * traveDay and travePersonCount are ints; nothing here checks them against traveTime or
     * tripEnd, and both read 0 until set.
     */
    public int getTraveDay() {
        return traveDay;
    }

    public void setTraveDay(int traveDay) {
        this.traveDay = traveDay;
    }

    public int getTravePersonCount() {
        return travePersonCount;
    }

    public void setTravePersonCount(int travePersonCount) {
        this.travePersonCount = travePersonCount;
    }

    public String getTravePersonName() {
        return travePersonName;
    }

    public void setTravePersonName(String travePersonName) {
        this.travePersonName = travePersonName;
    }

    public String getTravePersonSex() {
        return travePersonSex;
    }

    public void setTravePersonSex(String travePersonSex) {
        this.travePersonSex = travePersonSex;
    }

    public String getTravePersonPhone() {
        return travePersonPhone;
    }

    public void setTravePersonPhone(String travePersonPhone) {
        this.travePersonPhone = travePersonPhone;
    }

    public String getTravePersonWeChat() {
        return travePersonWeChat;
    }

    public void setTravePersonWeChat(String travePersonWeChat) {
        this.travePersonWeChat = travePersonWeChat;
    }

    public String getTravePersonQQ() {
        return travePersonQQ;
    }

    public void setTravePersonQQ(String travePersonQQ) {
        this.travePersonQQ = travePersonQQ;
    }

    public String getWarmprompt() {
        return warmprompt;
    }

    public void setWarmprompt(String warmprompt) {
        this.warmprompt = warmprompt;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    /**
     * unsubscribes is the list form of the unsubscribe notes, used for cancel reasons on the
     * detail page, while unsubscribe holds one string for the fee hint; the getter returns the
     * stored list itself, so changes made to it show in this model.
     */
    public List<String> getUnsubscribes() {
        return unsubscribes;
    }

    public void setUnsubscribes(List<String> unsubscribes) {
        this.unsubscribes = unsubscribes;
    }

    public String getPriceDes() {
        return priceDes;
    }

    public void setPriceDes(String priceDes) {
        this.priceDes = priceDes;
    }

    public String getGuidewechat() {
        return guidewechat;
    }

    public void setGuidewechat(String guidewechat) {
        this.guidewechat = guidewechat;
    }

    public String getGuidephone() {
        return guidephone;
    }

    public void setGuidephone(String guidephone) {
        this.guidephone = guidephone;
    }

    /**
     * tripEnd is the trip end time as a String; no parsing or format check is applied here.
     */
    public String getTripEnd() {
        return tripEnd;
    }

    public void setTripEnd(String tripEnd) {
        this.tripEnd = tripEnd;
    }

    /**
     * Place is an inner, non-static class, so each instance is tied to an enclosing
     * OrderOnListModel; its own code only stores and returns one place string.
     */
    public class Place implements Serializable {
        private String place;

        public String getPlace() {
            return place;
        }

        public void setPlace(String place) {
            this.place = place;
        }
    }
}
