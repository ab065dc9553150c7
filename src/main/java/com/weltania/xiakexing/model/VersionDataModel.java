package com.weltania.xiakexing.model;

import java.io.Serializable;

/**
 * The newest app version: update 1 offers it; title, description and download URL.
 */
public class VersionDataModel implements Serializable {

    private int update;
    private String titletext;
    private String describe;
    private String url;

    public int getUpdate() {
        return update;
    }

    public String getTitletext() {
        return titletext;
    }

    public String getDescribe() {
        return describe;
    }

    public String getUrl() {
        return url;
    }
}
