package com.weltania.xiakexing.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.weltania.xiakexing.R;
import com.weltania.xiakexing.adapter.viewholder.HotFindVH;
import com.weltania.xiakexing.model.HotFindModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Hot project cards of the discovery tab and of the paged hot list, one HotFindVH per project.
 */
public class HotFindAdapter extends RecyclerView.Adapter<HotFindVH> {

    private Context context;
    private List<HotFindModel.Item> list = new ArrayList<>();

    public HotFindAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the rows; null clears them.
     */
    public void refresh(List<HotFindModel.Item> items) {
        list.clear();
        if (items != null) {
            list.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends the next page.
     */
    public void add(List<HotFindModel.Item> items) {
        list.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public HotFindVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HotFindVH(LayoutInflater.from(context).inflate(R.layout.item_hot_find, parent, false));
    }

    @Override
    public void onBindViewHolder(HotFindVH holder, int position) {
        holder.updateView(position, list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
