package com.weltania.xiakexing.model;

import java.io.Serializable;

/**
 * An image given by its URL.
 */
public class ImageUrlModel implements Serializable {

    private String url;

    public String getUrl() {
        return url;
    }
}
