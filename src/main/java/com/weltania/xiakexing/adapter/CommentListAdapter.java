/*
 * Keeps comment rows in ListAdapter's list: refresh swaps the whole list, addData appends a page,
 * and each bind hands the row's model to CommentListVH.update. CommentAdapter and
 * CommentAllAdapter build on it.
 */
package com.weltania.xiakexing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.weltania.xiakexing.R;
import com.weltania.xiakexing.adapter.viewholder.CommentListVH;
import com.weltania.xiakexing.model.CommentListModel;

import java.util.List;

/**
 * All comments of one project, paged, one CommentListVH per comment.
 */
public class CommentListAdapter extends ListAdapter<CommentListModel, CommentListVH> {

    public CommentListAdapter(Context context) {
        super(context);
    }

    /**
     * Replaces the rows; null clears them.
     */
    public void refresh(List<CommentListModel> items) {
        replace(items);
    }

    /**
     * Appends the next page.
     */
    public void addData(List<CommentListModel> items) {
        append(items);
    }

    @Override
    public CommentListVH onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent for its layout params but not attached, since
        // RecyclerView attaches it itself.
        return new CommentListVH(context, LayoutInflater.from(context).inflate(R.layout.item_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(CommentListVH holder, int position) {
        holder.update(list.get(position));
    }
}
