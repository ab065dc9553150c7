/*
 * Key strings for WeChat user data: access token, gender, profile image URL, screen name, openid
 * and unionid, kept as constants so they are never retyped.
 */
package com.weltania.xiakexing.common;

public class WechatConstant {

    public static final String ACCESS_TOKEN = "access_token";

    public static final String GENDER = "gender";

    public static final String PROFILE_IMAGE_URL = "profile_image_url";

    public static final String SCREEN_NAME = "screen_name";

    public static final String OPENID = "openid";

    public static final String UNIONID = "unionid";
}
