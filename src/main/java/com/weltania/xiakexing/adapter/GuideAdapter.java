package com.weltania.xiakexing.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.weltania.xiakexing.R;
import com.weltania.xiakexing.adapter.viewholder.GuideVH;
import com.weltania.xiakexing.model.HotFindModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Project cards of the guide search tab, one GuideVH per project.
 */
public class GuideAdapter extends RecyclerView.Adapter<GuideVH> {

    private Context context;
    private List<HotFindModel.Item> list = new ArrayList<>();

    public GuideAdapter(Context context) {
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
    public void addAll(List<HotFindModel.Item> items) {
        list.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public GuideVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GuideVH(LayoutInflater.from(context).inflate(R.layout.item_guide, parent, false));
    }

    @Override
    public void onBindViewHolder(GuideVH holder, int position) {
        holder.updateView(position, list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
