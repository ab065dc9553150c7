/*
 * A project entry as a guide's list shows it: id, title, type, image URL, thumbs and comment
 * counts, status, reason text, features, price and location. Every value except the status is a
 * String with a plain getter and setter, so nothing is parsed, checked or converted. Missing
 * strings stay null and the status stays 0.
 */
package com.weltania.xiakexing.model;

import com.weltania.baselibrary.base.BaseModel;

public class GuideProjectModel extends BaseModel
{
    /**
     * 项目id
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
     * 图片地址
     */
    private String projectshowimageurl;
    /**
     * 项目被浏览数量
     */
    private String projectthumbs;
    /**
     * 项目评论数量
     */
    private String projectcomments;
    /**
     * 项目状态
     */
    private int projectstatus;
    /**
     * 驳回理由
     */
    private String projectreason;

    /**
     * 项目特点
     */
    private String projectcharacter;
    /**
     * 项目价格
     */
    private String projectprice;
    /**
     * 项目位置
     */
    private String projectlocation;

    /**
     * The status is the only numeric field, so it defaults to 0 when a source omits it, while
     * every String field defaults to null.
     */
    public int getProjectstatus() {
        return projectstatus;
    }

    public void setProjectstatus(int projectstatus) {
        this.projectstatus = projectstatus;
    }

    public String getProjectreason() {
        return projectreason;
    }

    public void setProjectreason(String projectreason) {
        this.projectreason = projectreason;
    }

    /**
     * Ids are Strings, so compare them with equals: == tests object identity, and two equal ids
     * from separate parses can be different objects.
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
     * The price comes back as text; arithmetic needs Double.parseDouble or similar, which throws
     * NumberFormatException on non-numeric text.
     */
    public String getProjectprice() {
        return projectprice;
    }

    public void setProjectprice(String projectprice) {
        this.projectprice = projectprice;
    }

    public String getProjectlocation() {
        return projectlocation;
    }

    public void setProjectlocation(String projectlocation) {
        this.projectlocation = projectlocation;
    }

    /**
     * The comment and thumbs counts are text too; as Strings, "10" sorts before "9", so numeric
     * ordering requires parsing first.
     */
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
}
