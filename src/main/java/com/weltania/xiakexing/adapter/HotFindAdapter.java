package com.weltania.xiakexing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.weltania.xiakexing.R;
import com.weltania.xiakexing.adapter.viewholder.HotFindVH;
import com.weltania.xiakexing.model.HotFindModel;

import java.util.List;

/**
 * Hot project cards of the discovery tab and of the paged hot list, one HotFindVH per project.
 */
public class HotFindAdapter extends ListAdapter<HotFindModel.Item, HotFindVH> {

    public HotFindAdapter(Context context) {
        super(context);
    }

    /**
     * Replaces the rows; null clears them.
     */
    public void refresh(List<HotFindModel.Item> items) {
        replace(items);
    }

    /**
     * Appends the next page.
     */
    public void add(List<HotFindModel.Item> items) {
        append(items);
    }

    @Override
    public HotFindVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HotFindVH(LayoutInflater.from(context).inflate(R.layout.item_hot_find, parent, false));
    }

    @Override
    public void onBindViewHolder(HotFindVH holder, int position) {
        holder.updateView(position, list.get(position));
    }
}
