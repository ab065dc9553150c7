package com.umeng.socialize.bean;

/**
 * Plain stand-in of UMeng social's SHARE_MEDIA: the platforms this app signs in with.
 */
public enum SHARE_MEDIA {
    WEIXIN
}
