package com.weltania.xiakexing.adapter;

import android.content.Context;

import com.weltania.xiakexing.model.CommentListModel;

import java.util.List;

/**
 * The comments shown in the comment section of the project detail, one CommentListVH each.
 */
public class CommentAdapter extends CommentListAdapter {

    public CommentAdapter(Context context) {
        super(context);
    }

    public void refreshData(List<CommentListModel> items) {
        refresh(items);
    }
}
