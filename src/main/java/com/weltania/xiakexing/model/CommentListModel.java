/*
 * Holds one comment as read from a server answer; it has only getters, so its fields keep what was
 * deserialized, and a missing key leaves a string or list null and the score 0.
 */
package com.weltania.xiakexing.model;

import java.io.Serializable;
import java.util.List;

/**
 * One comment: author, score (0 to 5), text, photos and the guide's replies.
 */
public class CommentListModel implements Serializable {

    private String commentid;
    private String username;
    private String usericon;
    /**
     * Kept as a float, so fractional scores are not rounded.
     */
    private float score;
    private String content;
    private List<ImageItem> photolist;
    private List<ReplyListModel> replylist;

    public String getCommentid() {
        return commentid;
    }

    public String getUsername() {
        return username;
    }

    public String getUsericon() {
        return usericon;
    }

    public float getScore() {
        return score;
    }

    public String getContent() {
        return content;
    }

    public List<ImageItem> getPhotolist() {
        return photolist;
    }

    public List<ReplyListModel> getReplylist() {
        return replylist;
    }
}
