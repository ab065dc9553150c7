/*
 * Holds the logged-in user's profile, guide status and application images as the server sends
 * them; UserModel wraps it in account answers, and AuthNameActivity stores a fresh copy in
 * XiaKeXingApp after saving a name. Most fields have only getters, but mobile, job, resume,
 * authentication and guidecerimage also have setters, so those five can be changed on the client
 * without a new answer. It is Serializable, so it can be put whole into an Intent or Bundle.
 */
package com.weltania.xiakexing.model;

import java.io.Serializable;
import java.util.List;

/**
 * The logged-in user. loginType 0 is phone, else WeChat; authentication runs 0 (none),
 * 1 and 2 (under review), 3 (refused), 4 (guide); the isperfectuser* flags are 1 when that part
 * of the guide application is done.
 */
public class UserInfoModel implements Serializable {

    private String userid;
    private String nickname;
    private String headimg;
    private String sex;
    /**
     * A plain string; no date format is enforced here.
     */
    private String birthday;
    private String fromaddress;
    private String realname;
    private String mobile;
    private String email;
    private String wechat;
    private String langue;
    private String job;
    private String resume;
    private String aliAccount;
    private String aliName;
    /**
     * Both are int codes; authentication can also be changed with setAuthentication.
     */
    private int loginType;
    private int authentication;
    private int isauthguide;
    /**
     * One flag per part of the application (info, pay and picture), each an int rather than a
     * boolean.
     */
    private int isperfectuserinfo;
    private int isperfectuserpay;
    private int isperfectuserpicture;
    /**
     * Each image list holds ImageItem objects, which keep only a URL; only guidecerimage can be
     * replaced as a whole, through setGuidecerimage.
     */
    private List<ImageItem> identityimage;
    private List<ImageItem> guidecerimage;
    private List<ImageItem> lifePhotos;

    public String getUserid() {
        return userid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getFromaddress() {
        return fromaddress;
    }

    public String getRealname() {
        return realname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public String getWechat() {
        return wechat;
    }

    public String getLangue() {
        return langue;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getResume() {
        return resume;
    }

    public void setResume(String resume) {
        this.resume = resume;
    }

    public String getAliAccount() {
        return aliAccount;
    }

    public String getAliName() {
        return aliName;
    }

    public int getLoginType() {
        return loginType;
    }

    public int getAuthentication() {
        return authentication;
    }

    public void setAuthentication(int authentication) {
        this.authentication = authentication;
    }

    public int getIsauthguide() {
        return isauthguide;
    }

    public int getIsperfectuserinfo() {
        return isperfectuserinfo;
    }

    public int getIsperfectuserpay() {
        return isperfectuserpay;
    }

    public int getIsperfectuserpicture() {
        return isperfectuserpicture;
    }

    public List<ImageItem> getIdentityimage() {
        return identityimage;
    }

    public List<ImageItem> getGuidecerimage() {
        return guidecerimage;
    }

    public void setGuidecerimage(List<ImageItem> guidecerimage) {
        this.guidecerimage = guidecerimage;
    }

    public List<ImageItem> getLifePhotos() {
        return lifePhotos;
    }
}
