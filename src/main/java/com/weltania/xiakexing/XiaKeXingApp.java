package com.weltania.xiakexing;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.weltania.xiakexing.common.SPConstant;
import com.weltania.xiakexing.model.UserInfoModel;
import com.weltania.xiakexing.util.SPUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: holds the logged-in user and the mode (0 tourist, 1 guide), both kept across
 * starts in SharedPreferences, and the list of open activities.
 */
public class XiaKeXingApp extends Application {

    private static XiaKeXingApp instance;
    /** null while nobody is logged in. */
    private static UserInfoModel userInfo;
    private static int userStatus;

    private final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        userInfo = SPUtil.getObject(SPConstant.KEY_USER_INFO, UserInfoModel.class, SPConstant.FILE_USER_INFO);
        Integer status = SPUtil.getObject(SPConstant.STATIC_USER_IDENTITY_KEY, Integer.class,
                SPConstant.STATIC_USER_IDENTITY_KEY);
        userStatus = status == null ? 0 : status;
    }

    public static XiaKeXingApp getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    public static String getAppString(int resId) {
        return instance.getString(resId);
    }

    public static UserInfoModel getUserInfo() {
        return userInfo;
    }

    public static void setUserInfo(UserInfoModel info) {
        userInfo = info;
        SPUtil.putObject(SPConstant.KEY_USER_INFO, info, SPConstant.FILE_USER_INFO);
    }

    public static void deleteUserInfo() {
        setUserInfo(null);
    }

    public static int getUserStatus() {
        return userStatus;
    }

    public static void setUserStatus(int status) {
        userStatus = status;
        SPUtil.putObject(SPConstant.STATIC_USER_IDENTITY_KEY, status, SPConstant.STATIC_USER_IDENTITY_KEY);
    }

    /** Called by BaseActivity when an activity is created. */
    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /** Called by BaseActivity when an activity is destroyed. */
    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** Finishes every open activity. */
    public void removeAll() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
