/*
 * Holds the guide section of a project detail as deserialized from the server. Only guideId,
 * support and supportcount have setters, so just those three can be changed on the client after
 * loading, while every other field keeps its deserialized value.
 */
package com.weltania.xiakexing.model;

import com.weltania.baselibrary.base.BaseModel;

import java.util.List;

/**
 * The guide section of the project detail. support is 1 when the user has praised the guide;
 * guidescore runs from 0 to 10.
 */
public class PersonInfoModel extends BaseModel {

    private String guideId;
    private String icon;
    private String name;
    private String nickname;
    /**
     * Kept as a plain string, not a code.
     */
    private String sex;
    private int support;
    private int supportcount;
    /**
     * A float on the 0 to 10 scale, while CommentListModel scores run from 0 to 5, so the two are
     * not directly comparable.
     */
    private float guidescore;
    private int authentication;
    /**
     * Each TagsModel holds one tag string; the list is null when the answer has no tags key.
     */
    private List<TagsModel> tags;
    private String presentation;
    private String guidephone;
    private String guidewechat;

    public String getGuideId() {
        return guideId;
    }

    public void setGuideId(String guideId) {
        this.guideId = guideId;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSex() {
        return sex;
    }

    public int getSupport() {
        return support;
    }

    public void setSupport(int support) {
        this.support = support;
    }

    public int getSupportcount() {
        return supportcount;
    }

    public void setSupportcount(int supportcount) {
        this.supportcount = supportcount;
    }

    public float getGuidescore() {
        return guidescore;
    }

    public int getAuthentication() {
        return authentication;
    }

    public List<TagsModel> getTags() {
        return tags;
    }

    public String getPresentation() {
        return presentation;
    }

    public String getGuidephone() {
        return guidephone;
    }

    public String getGuidewechat() {
        return guidewechat;
    }
}
