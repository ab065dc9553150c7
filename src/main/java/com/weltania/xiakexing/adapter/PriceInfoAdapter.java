/*
 * Lists a project's price lines, each inflated from item_price_info and drawn by a PriceInfoVH
 * that also gets the context; refreshData replaces the whole list at once, with no paging.
 */
package com.weltania.xiakexing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.weltania.xiakexing.R;
import com.weltania.xiakexing.adapter.viewholder.PriceInfoVH;
import com.weltania.xiakexing.model.PriceModel;

import java.util.List;

/**
 * The price lines of a project's "价格" section, one PriceInfoVH each.
 */
public class PriceInfoAdapter extends ListAdapter<PriceModel, PriceInfoVH> {

    public PriceInfoAdapter(Context context) {
        super(context);
    }

    public void refreshData(List<PriceModel> items) {
        // Passing null empties the list rather than keeping the previous lines.
        replace(items);
    }

    @Override
    public PriceInfoVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PriceInfoVH(context, LayoutInflater.from(context).inflate(R.layout.item_price_info, parent, false));
    }

    @Override
    public void onBindViewHolder(PriceInfoVH holder, int position) {
        holder.updateView(list.get(position));
    }
}
