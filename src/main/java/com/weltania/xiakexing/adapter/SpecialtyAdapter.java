/*
 * Lists a project's feature lines, each inflated from item_specialty and drawn by a
 * SpecialtyContentVH built with the context; refreshData replaces all lines at once, and null
 * empties them.
 */
package com.weltania.xiakexing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.weltania.xiakexing.R;
import com.weltania.xiakexing.adapter.viewholder.SpecialtyContentVH;
import com.weltania.xiakexing.model.FeatureModel;

import java.util.List;

/**
 * The feature lines of a project's "特点" section, one SpecialtyContentVH each.
 */
public class SpecialtyAdapter extends ListAdapter<FeatureModel, SpecialtyContentVH> {

    public SpecialtyAdapter(Context context) {
        super(context);
    }

    public void refreshData(List<FeatureModel> items) {
        replace(items);
    }

    @Override
    public SpecialtyContentVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SpecialtyContentVH(context, LayoutInflater.from(context).inflate(R.layout.item_specialty, parent, false));
    }

    @Override
    public void onBindViewHolder(SpecialtyContentVH holder, int position) {
        // The row's position goes to the holder with its model; since refreshData notifies a full
        // change, every row is bound again and receives its new position.
        holder.updateView(position, list.get(position));
    }
}
