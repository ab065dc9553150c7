/*
 * Carries the supportcount that ApiService.setSupport returns after a like; the int reads 0 until
 * it is set.
 */
package com.weltania.xiakexing.model;

import com.weltania.baselibrary.base.BaseModel;

/**
 * <p>点个赞<p>
 */
public class SetPraiseModel extends BaseModel {
    private int supportcount;

    public int getSupportcount() {
        return supportcount;
    }

    public void setSupportcount(int supportcount) {
        this.supportcount = supportcount;
    }
}
