package com.weltania.xiakexing.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.weltania.xiakexing.R;
import com.weltania.xiakexing.adapter.viewholder.SpecialtyContentVH;
import com.weltania.xiakexing.model.FeatureModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The feature lines of a project's "特点" section, one SpecialtyContentVH each.
 */
public class SpecialtyAdapter extends RecyclerView.Adapter<SpecialtyContentVH> {

    private Context context;
    private List<FeatureModel> list = new ArrayList<>();

    public SpecialtyAdapter(Context context) {
        this.context = context;
    }

    public void refreshData(List<FeatureModel> items) {
        list.clear();
        list.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public SpecialtyContentVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SpecialtyContentVH(context, LayoutInflater.from(context).inflate(R.layout.item_specialty, parent, false));
    }

    @Override
    public void onBindViewHolder(SpecialtyContentVH holder, int position) {
        holder.updateView(position, list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
