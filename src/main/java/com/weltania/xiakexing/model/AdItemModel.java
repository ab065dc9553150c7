package com.weltania.xiakexing.model;

import java.io.Serializable;

/**
 * One banner ad of the discovery page.
 */
public class AdItemModel implements Serializable {

    private String imgurl;

    public String getImgurl() {
        return imgurl;
    }
}
