/*
 * One collected project as the collection list shows it: project id, title, type, features, image,
 * price, location and a location list, plus the guide's id, name, avatar, sex, phone and WeChat
 * id, and two comment counts. Every field is a String or a list with a plain getter and setter, so
 * nothing is parsed, validated or derived, and unset values stay null.
 */
package com.weltania.xiakexing.model;

import com.weltania.baselibrary.base.BaseModel;

import java.util.List;

public class MyCollectListModel extends BaseModel {

    /**
     * 评论数量
     */
    private String commentcount;

    /**
     * commentcount and projectcomments are two separate String fields with their own accessors;
     * neither is derived from the other.
     */
    public String getCommentcount() {
        return commentcount;
    }

    public void setCommentcount(String commentcount) {
        this.commentcount = commentcount;
    }

    /**
     * 项目ID
     */
    private String projectid;
    /**
     * 项目名称
     */
    private String projecttitle;
    /**
     * 项目类型
     */
    private String projecttype;
    /**
     * 项目特点
     */
    private String projectcharacter;

    /**
     * 项目图片地址
     */
    private String projectshowimageurl;
    /**
     * 项目价格
     */
    private String projectprice;
    /**
     * 项目位置
     */
    private String projectlocation;

    /**
     * 导游ID
     */
    private String guideid;
    /**
     * 导游名称
     */
    private String guidename;
    /**
     * 导游头像
     */
    private String guideheadimg;
    /**
     * 导游性别
     */
    private String guidesex;
    /**
     * 导游手机号
     */
    private String guidephone;
    /**
     * 导游微信号
     */
    private String guidewechat;

    /**
     * 项目评论数
     */
    private String projectcomments;
    /**
     * 项目位置列表
     */
    private List<MyCollectPlaceModel> projectlocationlist;


    public String getProjectcomments() {
        return projectcomments;
    }

    public void setProjectcomments(String projectcomments) {
        this.projectcomments = projectcomments;
    }

    /**
     * Project and guide ids are Strings; compare them with equals, since == checks object
     * identity.
     */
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
     * The price is text, so it is shown as stored; arithmetic needs parsing, which throws
     * NumberFormatException on non-numeric text.
     */
    public String getProjectprice() {
        return projectprice;
    }

    public void setProjectprice(String projectprice) {
        this.projectprice = projectprice;
    }

    /**
     * This single location string is kept beside projectlocationlist; setting one leaves the other
     * unchanged.
     */
    public String getProjectlocation() {
        return projectlocation;
    }

    public void setProjectlocation(String projectlocation) {
        this.projectlocation = projectlocation;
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

    /**
     * Sex is held as a String rather than a code, so comparisons must use equals on the exact
     * text.
     */
    public String getGuidesex() {
        return guidesex;
    }

    public void setGuidesex(String guidesex) {
        this.guidesex = guidesex;
    }

    /**
     * The phone number is returned as stored text, so leading zeros and a plus sign are kept; no
     * format check happens here.
     */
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
     * The place list is typed as MyCollectPlaceModel, unlike the Place inner class used by
     * HotFindModel.Item, so the two cannot be mixed in one list.
     */
    public List<MyCollectPlaceModel> getProjectlocationlist() {
        return projectlocationlist;
    }

    public void setProjectlocationlist(List<MyCollectPlaceModel> projectlocationlist) {
        this.projectlocationlist = projectlocationlist;
    }
}
