/*
 * Runs WeChat login through the Umeng share SDK. A lazily created shared instance wraps
 * UMShareAPI. WeChatLogin first checks that WeChat is installed and then requests the platform
 * user info. On success it passes the returned map to the caller's callback. Errors only log and
 * show a toast, and a cancellation does nothing.
 */
package com.weltania.xiakexing.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import rx.functions.Action1;

/**
 * 三方登录
 */
public class ThreeLoginUtil {
    public static ThreeLoginUtil threeLoginUtil = null;
    private UMShareAPI mShareAPI;
    private Context mContext;

    /**
     * 初始化
     */
    public static ThreeLoginUtil getInstance(Context context) {
        // Only the first call's context is kept, and later calls return the same instance whatever
        // context they pass.
        if (threeLoginUtil == null) {
            threeLoginUtil = new ThreeLoginUtil(context);
        }
        return threeLoginUtil;
    }

    public ThreeLoginUtil(Context context) {
        this.mContext = context;
        mShareAPI=UMShareAPI.get(context);
    }

    /**
     * 微信登录
     */
    public void WeChatLogin(final Activity activity, final Action1<Map> callback) {
        // Without WeChat installed, the user sees a toast and the callback is never called.
        if (!mShareAPI.isInstall(activity, SHARE_MEDIA.WEIXIN)) {
            Toast.makeText(activity.getApplicationContext(), "请安装微信或使用手机号注册登录", Toast.LENGTH_SHORT).show();
            return;
        }
        mShareAPI.getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                Log.e("TAG","授权信息："+map.toString());

                // Only this success path reaches the callback, and it receives the SDK's user info
                // map unchanged.
                callback.call(map);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

                Log.e("TAG","授权信息："+throwable.getMessage());
                Toast.makeText(activity.getApplicationContext(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {

            }
        });
    }
}
