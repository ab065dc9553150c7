package com.weltania.xiakexing.model;

import com.weltania.baselibrary.base.BaseModel;

/**
 * Answer of the account calls; userinfo is the user as the server now has it.
 */
public class UserModel extends BaseModel {

    private UserInfoModel userinfo;

    public UserInfoModel getUserinfo() {
        return userinfo;
    }
}
