package com.weltania.xiakexing.model;

import java.io.Serializable;

/**
 * A guide's reply to a comment.
 */
public class ReplyListModel implements Serializable {

    private String replycontent;

    public String getReplycontent() {
        return replycontent;
    }
}
