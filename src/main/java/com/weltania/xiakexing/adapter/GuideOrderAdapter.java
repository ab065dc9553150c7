package com.weltania.xiakexing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.weltania.xiakexing.R;
import com.weltania.xiakexing.adapter.viewholder.GuideOrderVH;
import com.weltania.xiakexing.model.OrderOnListModel;

import java.util.List;

/**
 * The guide's order rows in the four order tabs, one GuideOrderVH per order.
 */
public class GuideOrderAdapter extends ListAdapter<OrderOnListModel, GuideOrderVH> {

    public GuideOrderAdapter(Context context) {
        super(context);
    }

    /**
     * Replaces the rows; null clears them.
     */
    public void refresh(List<OrderOnListModel> items) {
        replace(items);
    }

    /**
     * Appends the next page.
     */
    public void addData(List<OrderOnListModel> items) {
        append(items);
    }

    @Override
    public GuideOrderVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GuideOrderVH(LayoutInflater.from(context).inflate(R.layout.item_order, parent, false), context);
    }

    @Override
    public void onBindViewHolder(GuideOrderVH holder, int position) {
        holder.update(list.get(position));
    }
}
