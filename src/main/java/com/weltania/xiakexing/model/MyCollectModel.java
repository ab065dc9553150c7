/*
 * Collection page response: one datalist of MyCollectListModel entries, returned by reference and
 * null until set.
 */
package com.weltania.xiakexing.model;

import com.weltania.baselibrary.base.BaseModel;

import java.util.List;

public class MyCollectModel extends BaseModel {

    /**
     * 项目列表
     */
    private List<MyCollectListModel> datalist;

    public List<MyCollectListModel> getDatalist() {
        return datalist;
    }

    public void setDatalist(List<MyCollectListModel> datalist) {
        this.datalist = datalist;
    }
}
