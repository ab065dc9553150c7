/*
 * Names of SharedPreferences files and the keys kept in them, covering user info, version, search
 * history, skin, user identity, app mark and the filter lists. A stored value is found only when
 * the same file name and key are used to write it and to read it back.
 */
package com.weltania.xiakexing.common;

public class SPConstant {

    public static final String SHAREDPREFERENCES_NAME = "first_pref";

    public static final String SHAREDPREFERENCES_ISFIRSTIN = "first_pref";

    public static final String KEY_SKIN = "skin_info";

    public static final String KEY_USER_INFO = "userInfo";

    public static final String KEY_VERSION = "version_info";

    public static final String KEY_SEARCH = "search_key";


    public static final String STATIC_USER_IDENTITY_KEY = "user_identity";

    public static final String SP_STATIC_APP_MARK = "app_mark_key";

    public static final String FILE_USER_INFO = "userInfo";

    public static final String FILE_VERSION = "version_num";

    public static final String FILE_HISTORY_SEARCH = "history_search";

    /**
     * The filter file name is separate from the two filter tag keys below; a lookup needs both the
     * file and the key.
     */
    public static final String FILE_FILTER = "filter_list";
    public static final String KEY_FILTER_COMMON = "filter_common_tag";
    public static final String KEY_FILTER_RECORD = "filter_record_tag";


}
