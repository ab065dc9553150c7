/*
 * String tags that name app events: comments, collection updates, becoming a guide, adding,
 * deleting and updating payments, user-info refresh, order-list refresh, project on/off, replies,
 * load-out and the tourist/guide page switch. They are plain strings, so any two places that must
 * agree on an event should refer to the same constant rather than retyping the text.
 */
package com.weltania.xiakexing.common;

public class EventConstant {

    public static final String EVENT_COMMENT = "event_coment";

    /**
     * 切换游客，导游的主界面标识
     */
    public static final String PAGE_STATUS = "page_status";

    /**
     * 更新收藏列表
     */
    public static final String UPDATE_MY_COLLECT = "update_collect";

    public static final String BECOME_GUIDE_EVENT = "become_guide_event";

    public static final String ADD_PAY_EVENT = "add_pay_event";

    public static final String DELETE_PAY_EVENT = "delete_pay_event";

    public static final String UPDATE_PAY_EVENT = "update_pay_event";

    public static final String REFRESH_USERINFO = "refresh_userInfo";

    /**
     * 跳转到评论列表
     */
    public static final String TO_COMMENT_LIST = "to_comemt_list";

    /**
     * Unlike the other tags, this value is upper-case; string comparison is case-sensitive, so the
     * lower-case form would not match it.
     */
    public static final String REFRESH_ORDER_LIST = "REFRESH_ORDER_LIST";
    public static final String PROJECT_ON_OR_OFF = "project_on_or_off";
    public static final String  REPLY_COMMENT = "reply_comment";

    public static final String LOAD_OUT = "load_out";
}
