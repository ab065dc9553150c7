package com.weltania.xiakexing.model;

import java.io.Serializable;

/**
 * One entry of a project's price description: a title and its text.
 */
public class PriceModel implements Serializable {

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
