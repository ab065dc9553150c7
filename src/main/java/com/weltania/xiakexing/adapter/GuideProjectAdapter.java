package com.weltania.xiakexing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.weltania.xiakexing.R;
import com.weltania.xiakexing.adapter.viewholder.GuideProjectVH;
import com.weltania.xiakexing.model.GuideProjectModel;

import java.util.List;

/**
 * The guide's own projects in the four project tabs, one GuideProjectVH per project.
 */
public class GuideProjectAdapter extends ListAdapter<GuideProjectModel, GuideProjectVH> {

    public GuideProjectAdapter(Context context) {
        super(context);
    }

    /**
     * Replaces the rows; null clears them.
     */
    public void refresh(List<GuideProjectModel> items) {
        replace(items);
    }

    /**
     * Appends the next page.
     */
    public void addMore(List<GuideProjectModel> items) {
        append(items);
    }

    @Override
    public GuideProjectVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GuideProjectVH(context, LayoutInflater.from(context).inflate(R.layout.item_guide_project, parent, false));
    }

    @Override
    public void onBindViewHolder(GuideProjectVH holder, int position) {
        holder.update(list.get(position));
    }
}
