package com.weltania.xiakexing.model;

import java.io.Serializable;

/**
 * One paragraph of a project's description, with an image URL.
 */
public class ProjectDesItemModel implements Serializable {

    private String content;
    private String image;

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }
}
