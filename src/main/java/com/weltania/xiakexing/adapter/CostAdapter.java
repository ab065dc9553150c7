package com.weltania.xiakexing.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weltania.xiakexing.R;


/**
 * Cost lines under the guide's order view. Its caller gives it no lines (the cost text is shown
 * beside the list), so the list stays empty.
 */
public class CostAdapter extends ListAdapter<String, CostAdapter.CostVH> {

    public CostAdapter(Context context) {
        super(context);
    }

    @Override
    public CostVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CostVH(LayoutInflater.from(context).inflate(R.layout.item_cost, parent, false));
    }

    @Override
    public void onBindViewHolder(CostVH holder, int position) {
        holder.text.setText(list.get(position));
    }

    /**
     * One cost line; the item view is the TextView itself.
     */
    static class CostVH extends RecyclerView.ViewHolder {

        TextView text;

        CostVH(View itemView) {
            super(itemView);
            text = (TextView) itemView;
        }
    }
}
