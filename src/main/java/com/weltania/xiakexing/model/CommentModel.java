package com.weltania.xiakexing.model;

import com.weltania.baselibrary.base.BaseModel;

import java.util.List;

/**
 * A page of comments, with their total count and average score.
 */
public class CommentModel extends BaseModel {

    private int commentcount;
    private float commentscore;
    private List<CommentListModel> commentlist;

    public int getCommentcount() {
        return commentcount;
    }

    public float getCommentscore() {
        return commentscore;
    }

    public List<CommentListModel> getCommentlist() {
        return commentlist;
    }
}
