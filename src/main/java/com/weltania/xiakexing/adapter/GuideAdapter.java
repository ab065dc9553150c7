package com.weltania.xiakexing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.weltania.xiakexing.R;
import com.weltania.xiakexing.adapter.viewholder.GuideVH;
import com.weltania.xiakexing.model.HotFindModel;

import java.util.List;

/**
 * Project cards of the guide search tab, one GuideVH per project.
 */
public class GuideAdapter extends ListAdapter<HotFindModel.Item, GuideVH> {

    public GuideAdapter(Context context) {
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
    public void addAll(List<HotFindModel.Item> items) {
        append(items);
    }

    @Override
    public GuideVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GuideVH(LayoutInflater.from(context).inflate(R.layout.item_guide, parent, false));
    }

    @Override
    public void onBindViewHolder(GuideVH holder, int position) {
        holder.updateView(position, list.get(position));
    }
}
