/*
 * Detail-page data for one project: share text and image, title, collect state, guide id, type
 * codes, nested models for the photo header, guide info, features, description, price description
 * and comments, plus a list of selectable price items. Every field has a plain getter and setter
 * with no checks, so unset references stay null and collect stays 0. PriceItem holds one price
 * with its unit, description and selected flag.
 */
package com.weltania.xiakexing.model;

import com.weltania.baselibrary.base.BaseModel;

import java.io.Serializable;
import java.util.List;

public class DetailModel extends BaseModel {

    /**
     * The three share strings are stored exactly as given; none is checked, so any of them may be
     * null.
     */
    private String shareimg;
    private String sharetitle;
    private String sharecontent;

    private String title;

    /**
     * 收藏状态
     */
    private int collect;
    /**
     * 导游id
     */
    private String guideid;

    /**
     * Type codes are boxed Integers; unboxing an element into an int throws a NullPointerException
     * if the list holds a null.
     */
    private List<Integer>  type;

    /**
     * 地点标题
     */
    private PhotoAndTitleModel    photoAndTitle;
    /**
     * 导游信息
     */
    private PersonInfoModel       personInfo;
    /**
     * 项目特点
     */
    private ProjectFeatureModel   projectFeature;
    /**
     * 项目描述信息
     */
    private ProjectDescriptModel  projectDes;
    /**
     * 服务多项列表
     */
    private PriceDiscriptModel    priceDes;
    /**
     * 评论内容
     */
    private CommentModel    comment;

    /**
     * The list is stored and returned by reference, so a caller that adds, removes or reselects
     * items changes this model's own state.
     */
    private List<PriceItem> projectpricelist;

    public List<PriceItem> getProjectpricelist() {
        return projectpricelist;
    }

    public void setProjectpricelist(List<PriceItem> projectpricelist) {
        this.projectpricelist = projectpricelist;
    }

    public String getShareimg() {
        return shareimg;
    }

    public void setShareimg(String shareimg) {
        this.shareimg = shareimg;
    }

    public String getSharetitle() {
        return sharetitle;
    }

    public void setSharetitle(String sharetitle) {
        this.sharetitle = sharetitle;
    }

    public String getSharecontent() {
        return sharecontent;
    }

    public void setSharecontent(String sharecontent) {
        this.sharecontent = sharecontent;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns collect as an int; it is 0 until set, so 0 cannot be told apart from never set.
     */
    public int getCollect() {
        return collect;
    }

    public void setCollect(int collect) {
        this.collect = collect;
    }

    public String getGuideid() {
        return guideid;
    }

    public void setGuideid(String guideid) {
        this.guideid = guideid;
    }

    public List<Integer> getType() {
        return type;
    }

    public void setType(List<Integer> type) {
        this.type = type;
    }

    public PhotoAndTitleModel getPhotoAndTitle() {
        return photoAndTitle;
    }

    public void setPhotoAndTitle(PhotoAndTitleModel photoAndTitle) {
        this.photoAndTitle = photoAndTitle;
    }

    public PersonInfoModel getPersonInfo() {
        return personInfo;
    }

    public void setPersonInfo(PersonInfoModel personInfo) {
        this.personInfo = personInfo;
    }

    public ProjectFeatureModel getProjectFeature() {
        return projectFeature;
    }

    public void setProjectFeature(ProjectFeatureModel projectFeature) {
        this.projectFeature = projectFeature;
    }

    public ProjectDescriptModel getProjectDes() {
        return projectDes;
    }

    public void setProjectDes(ProjectDescriptModel projectDes) {
        this.projectDes = projectDes;
    }

    public PriceDiscriptModel getPriceDes() {
        return priceDes;
    }

    public void setPriceDes(PriceDiscriptModel priceDes) {
        this.priceDes = priceDes;
    }

    public CommentModel getComment() {
        return comment;
    }

    public void setComment(CommentModel comment) {
        this.comment = comment;
    }

    /**
     * Joins every field except projectpricelist; nested models print through their own toString,
     * and null ones print as "null".
     */
    @Override
    public String toString() {
        return "DetailModel{" +
                "shareimg='" + shareimg + '\'' +
                ", sharetitle='" + sharetitle + '\'' +
                ", sharecontent='" + sharecontent + '\'' +
                ", title='" + title + '\'' +
                ", collect=" + collect +
                ", guideid='" + guideid + '\'' +
                ", type=" + type +
                ", photoAndTitle=" + photoAndTitle +
                ", personInfo=" + personInfo +
                ", projectFeature=" + projectFeature +
                ", projectDes=" + projectDes +
                ", priceDes=" + priceDes +
                ", comment=" + comment +
                '}';
    }

    /**
     * Non-static inner class: each instance keeps a reference to the DetailModel that created it,
     * so it can only be built from an outer instance.
     */
    public class PriceItem implements Serializable{
        private boolean isSelect;//是否选中

        public boolean isSelect() {
            return isSelect;
        }

        /**
         * isSelect() reads the flag and setSelect() writes it, following the usual boolean
         * accessor naming.
         */
        public void setSelect(boolean select) {
            isSelect = select;
        }

        private String priceunit;//	string	价格单位

        public String getPriceunit() {
            return priceunit;
        }

        public void setPriceunit(String priceunit) {
            this.priceunit = priceunit;
        }

        /**
         * Price is a double, so decimals are held as the nearest binary value; for example, 0.1 +
         * 0.2 gives 0.30000000000000004.
         */
        private double price;//	项目价格

        /**
         * The accessor pair for price is named getPrijectprice and setPrijectprice rather than
         * after the field, so callers must use these names.
         */
        public double getPrijectprice() {
            return price;
        }

        public void setPrijectprice(double price) {
            this.price = price;
        }

        private String pricedesc;//	string	价格描述

        public String getPricedesc() {
            return pricedesc;
        }

        public void setPricedesc(String pricedesc) {
            this.pricedesc = pricedesc;
        }

    }

}
