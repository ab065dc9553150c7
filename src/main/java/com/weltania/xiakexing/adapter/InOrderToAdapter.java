package com.weltania.xiakexing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.weltania.xiakexing.R;
import com.weltania.xiakexing.adapter.viewholder.InOrderToVH;
import com.weltania.xiakexing.model.OrderOnListModel;

import java.util.List;

/**
 * The tourist's order rows (in progress, to evaluate, finished), one InOrderToVH per order.
 */
public class InOrderToAdapter extends ListAdapter<OrderOnListModel, InOrderToVH> {

    /**
     * The tab's status as its fragment sets it. The rows are drawn from each order's own status,
     * so it changes nothing in them.
     */
    private int status;

    public InOrderToAdapter(Context context) {
        super(context);
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Replaces the rows; null clears them.
     */
    public void refreshData(List<OrderOnListModel> items) {
        replace(items);
    }

    /**
     * Appends the next page.
     */
    public void addList(List<OrderOnListModel> items) {
        append(items);
    }

    @Override
    public InOrderToVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new InOrderToVH(context, LayoutInflater.from(context).inflate(R.layout.item_order, parent, false));
    }

    @Override
    public void onBindViewHolder(InOrderToVH holder, int position) {
        holder.update(list.get(position));
    }
}
