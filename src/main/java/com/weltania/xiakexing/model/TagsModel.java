package com.weltania.xiakexing.model;

import java.io.Serializable;

/**
 * One tag of a guide.
 */
public class TagsModel implements Serializable {

    private String tag;

    public String getTag() {
        return tag;
    }
}
