package com.weltania.xiakexing.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weltania.xiakexing.R;
import com.weltania.xiakexing.adapter.viewholder.CommentListVH;
import com.weltania.xiakexing.model.CommentListModel;
import com.weltania.xiakexing.ui.activity.ReplyCommentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Comments on the guide's projects in the comment management tabs, one CommentListVH each. A tap
 * on a row opens ReplyCommentActivity for that comment.
 */
public class CommentAllAdapter extends RecyclerView.Adapter<CommentListVH> {

    private Context context;
    private List<CommentListModel> list = new ArrayList<>();

    public CommentAllAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the rows; null clears them.
     */
    public void refresh(List<CommentListModel> items) {
        list.clear();
        if (items != null) {
            list.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends the next page.
     */
    public void addMoreData(List<CommentListModel> items) {
        list.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public CommentListVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommentListVH(context, LayoutInflater.from(context).inflate(R.layout.item_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(CommentListVH holder, int position) {
        final CommentListModel model = list.get(position);
        holder.update(model);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ReplyCommentActivity.class);
                intent.putExtra(ReplyCommentActivity.COMMENT_ID, model.getCommentid());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
