package com.weltania.xiakexing.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.weltania.xiakexing.R;
import com.weltania.xiakexing.adapter.viewholder.PriceInfoVH;
import com.weltania.xiakexing.model.PriceModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The price lines of a project's "价格" section, one PriceInfoVH each.
 */
public class PriceInfoAdapter extends RecyclerView.Adapter<PriceInfoVH> {

    private Context context;
    private List<PriceModel> list = new ArrayList<>();

    public PriceInfoAdapter(Context context) {
        this.context = context;
    }

    public void refreshData(List<PriceModel> items) {
        list.clear();
        list.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public PriceInfoVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PriceInfoVH(context, LayoutInflater.from(context).inflate(R.layout.item_price_info, parent, false));
    }

    @Override
    public void onBindViewHolder(PriceInfoVH holder, int position) {
        holder.updateView(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
