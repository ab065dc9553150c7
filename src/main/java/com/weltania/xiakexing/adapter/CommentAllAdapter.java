package com.weltania.xiakexing.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.weltania.xiakexing.adapter.viewholder.CommentListVH;
import com.weltania.xiakexing.model.CommentListModel;
import com.weltania.xiakexing.ui.activity.ReplyCommentActivity;

import java.util.List;

/**
 * Comments on the guide's projects in the comment management tabs, one CommentListVH each. A tap
 * on a row opens ReplyCommentActivity for that comment.
 */
public class CommentAllAdapter extends CommentListAdapter {

    public CommentAllAdapter(Context context) {
        super(context);
    }

    /**
     * Appends the next page.
     */
    public void addMoreData(List<CommentListModel> items) {
        addData(items);
    }

    @Override
    public void onBindViewHolder(CommentListVH holder, int position) {
        super.onBindViewHolder(holder, position);
        final CommentListModel model = list.get(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ReplyCommentActivity.class);
                intent.putExtra(ReplyCommentActivity.COMMENT_ID, model.getCommentid());
                context.startActivity(intent);
            }
        });
    }
}
