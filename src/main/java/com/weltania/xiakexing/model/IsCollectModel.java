package com.weltania.xiakexing.model;

import com.weltania.baselibrary.base.BaseModel;

/**
 * Answer of isCollect: collect is 1 when the user has collected the project.
 */
public class IsCollectModel extends BaseModel {

    private int collect;

    public int getCollect() {
        return collect;
    }
}
