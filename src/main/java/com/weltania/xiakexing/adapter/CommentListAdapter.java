package com.weltania.xiakexing.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.weltania.xiakexing.R;
import com.weltania.xiakexing.adapter.viewholder.CommentListVH;
import com.weltania.xiakexing.model.CommentListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * All comments of one project, paged, one CommentListVH per comment.
 */
public class CommentListAdapter extends RecyclerView.Adapter<CommentListVH> {

    private Context context;
    private List<CommentListModel> list = new ArrayList<>();

    public CommentListAdapter(Context context) {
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
    public void addData(List<CommentListModel> items) {
        list.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public CommentListVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommentListVH(context, LayoutInflater.from(context).inflate(R.layout.item_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(CommentListVH holder, int position) {
        holder.update(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
