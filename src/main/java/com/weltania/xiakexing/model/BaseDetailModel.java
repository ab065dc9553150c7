/*
 * Response wrapper whose single data field holds a DetailModel; toString prints it through
 * DetailModel's own toString, or as "null" when unset.
 */
package com.weltania.xiakexing.model;

import com.weltania.baselibrary.base.BaseModel;

public class BaseDetailModel extends BaseModel {

    private DetailModel data;

    public DetailModel getData() {
        return data;
    }

    public void setData(DetailModel data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "BaseDetailModel{" +
                "data=" + data +
                '}';
    }
}
