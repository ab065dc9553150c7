/*
 * Lists the blocks of a project's description, each inflated from item_description and drawn by a
 * DescriptionVH built with the context; refresh swaps the whole list through ListAdapter.replace
 * and notifies the view, with no paging.
 */
package com.weltania.xiakexing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.weltania.xiakexing.R;
import com.weltania.xiakexing.adapter.viewholder.DescriptionVH;
import com.weltania.xiakexing.model.ProjectDesItemModel;

import java.util.List;

/**
 * The text-and-image blocks of a project's "描述" section, one DescriptionVH each.
 */
public class ProjcetDescriptAdapter extends ListAdapter<ProjectDesItemModel, DescriptionVH> {

    public ProjcetDescriptAdapter(Context context) {
        super(context);
    }

    /**
     * Replaces the blocks; null clears them.
     */
    public void refresh(List<ProjectDesItemModel> items) {
        replace(items);
    }

    @Override
    public DescriptionVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DescriptionVH(context, LayoutInflater.from(context).inflate(R.layout.item_description, parent, false));
    }

    @Override
    public void onBindViewHolder(DescriptionVH holder, int position) {
        // The holder gets only the block's model, not its position.
        holder.update(list.get(position));
    }
}
