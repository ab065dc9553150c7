package com.weltania.xiakexing.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.weltania.xiakexing.R;
import com.weltania.xiakexing.adapter.viewholder.DescriptionVH;
import com.weltania.xiakexing.model.ProjectDesItemModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The text-and-image blocks of a project's "描述" section, one DescriptionVH each.
 */
public class ProjcetDescriptAdapter extends RecyclerView.Adapter<DescriptionVH> {

    private Context context;
    private List<ProjectDesItemModel> list = new ArrayList<>();

    public ProjcetDescriptAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the blocks; null clears them.
     */
    public void refresh(List<ProjectDesItemModel> items) {
        list.clear();
        if (items != null) {
            list.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public DescriptionVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DescriptionVH(context, LayoutInflater.from(context).inflate(R.layout.item_description, parent, false));
    }

    @Override
    public void onBindViewHolder(DescriptionVH holder, int position) {
        holder.update(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
