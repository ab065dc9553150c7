package com.weltania.xiakexing.model;

import com.weltania.baselibrary.base.BaseModel;

/**
 * One option of the guide filter (from the bundled filter data); select is the user's choice.
 */
public class FilterItemModel extends BaseModel {

    private String name;
    private boolean select;

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
