package com.weltania.xiakexing.model;

import java.io.Serializable;

/**
 * An image of the user (identity, certificate or life photo), given by its URL.
 */
public class ImageItem implements Serializable {

    private String url;

    /**
     * The first and last arguments are not kept: only the URL is.
     */
    public ImageItem(String type, String url, String status) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
