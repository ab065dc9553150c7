/*
 * Two sections of results, each stored as a list of Item with its own count. Item is one flat
 * record that can describe a guide (id, name, avatar, sex, traits, thumbs, nickname) and a project
 * (id, title, type, features, image, price with unit, location, thumbs, comments), with nested
 * lists of Place and GuideTag. All accessors are plain: nothing is computed, lists come back by
 * reference, and unset fields stay null or 0.
 */
package com.weltania.xiakexing.model;

import com.weltania.baselibrary.base.BaseModel;

import java.io.Serializable;
import java.util.List;

public class HotFindModel extends BaseModel {

    /**
     *  攻略内容
     */
    private int datacount;
    /**
     * datacount and this list are set separately, and nothing here derives one from the other, so
     * datacount need not equal datalist.size().
     */
    private List<Item>     datalist;

    /**
     *  导游内容
     */
    private int guidecount;
    /**
     * The guide section works the same way: guidecount is stored on its own and is not taken from
     * guidelist.size(); it reads 0 until set.
     */
    private List<Item>     guidelist;

    public List<Item> getDatalist() {
        return datalist;
    }

    public void setDatalist(List<Item> datalist) {
        this.datalist = datalist;
    }

    public List<Item> getGuidelist() {
        return guidelist;
    }

    public void setGuidelist(List<Item> guidelist) {
        this.guidelist = guidelist;
    }

    public int getGuidecount() {
        return guidecount;
    }

    public void setGuidecount(int guidecount) {
        this.guidecount = guidecount;
    }

    public int getDatacount() {
        return datacount;
    }

    public void setDatacount(int datacount) {
        this.datacount = datacount;
    }

    /**
     * Non-static inner class extending BaseModel that carries both guide fields and project
     * fields, so datalist and guidelist share one element type; which fields are filled depends on
     * the data supplied.
     */
    public class Item extends BaseModel{
        /**
         * 导游id
         */
        private String guideid;

        /**
         * 项目id
         */
        private String projectid;
        /**
         * 导游名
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
         *  导游特点
         */
        private String guidecharacter;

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
         * 项目价格单位
         */

        private String priceunit;
        /**
         * 项目位置
         */
        private String projectlocation;
        /**
         * 导游被点赞数量
         */
        private String projectthumbs;
        /**
         * 导游被评论数量
         */
        private String projectcomments;

        /**
         * nickname and guidethumbs have getters but no setters, so within this class they are
         * filled only by direct field assignment.
         */
        private String nickname;

        private String guidethumbs;

        /**
         * This list of Place entries is kept apart from the single projectlocation string; setting
         * one leaves the other unchanged.
         */
        private List<Place> projectlocationlist;

        /**
         * Tags are GuideTag objects rather than plain strings, so reading a tag's text means
         * calling getTag() on each element.
         */
        private List<GuideTag> tags;

        public List<Place> getProjectlocationlist() {
            return projectlocationlist;
        }

        public void setProjectlocationlist(List<Place> projectlocationlist) {
            this.projectlocationlist = projectlocationlist;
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
         * The price and its unit are separate Strings, so display code has to join them itself;
         * neither is parsed here.
         */
        public String getProjectprice() {
            return projectprice;
        }

        public void setProjectprice(String projectprice) {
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

        /**
         * Thumbs and comment counts are stored as text; compared as Strings, "10" comes before
         * "9", so parse them before any numeric comparison.
         */
        public String getProjectthumbs() {
            return projectthumbs;
        }

        public void setProjectthumbs(String projectthumbs) {
            this.projectthumbs = projectthumbs;
        }

        public String getProjectcomments() {
            return projectcomments;
        }

        public void setProjectcomments(String projectcomments) {
            this.projectcomments = projectcomments;
        }

        public String getNickname() {
            return nickname;
        }

        public String getGuidethumbs() {
            return guidethumbs;
        }

        public void setTags(List<GuideTag> tags) {
            this.tags = tags;
        }

        public List<GuideTag> getTags() {
            return tags;
        }
    }

    /**
     * Serializable holder of one place name; as a non-static inner class, each instance refers to
     * the HotFindModel that created it.
     */
    public class Place implements Serializable{
        private String place;

        public String getPlace() {
            return place;
        }

        public void setPlace(String place) {
            this.place = place;
        }
    }


    /**
     * Serializable holder of one tag string, built the same way as Place and likewise tied to an
     * enclosing HotFindModel instance.
     */
    public class GuideTag implements Serializable{
        private String tag;

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
    }



}
