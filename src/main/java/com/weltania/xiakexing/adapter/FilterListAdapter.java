package com.weltania.xiakexing.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weltania.xiakexing.R;

import java.util.List;

/**
 * A drop-down list of the filter bar (type or sort); a tap hands the row's index to the listener.
 */
public class FilterListAdapter extends ListAdapter<String, FilterListAdapter.TextVH> {

    /**
     * Told the index of the tapped row.
     */
    public interface OnClickListener {
        void onClick(int position);
    }

    private OnClickListener listener;

    public FilterListAdapter(Context context) {
        super(context);
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    public void setList(List<String> items) {
        replace(items);
    }

    @Override
    public TextVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TextVH(LayoutInflater.from(context).inflate(R.layout.item_filter_list, parent, false));
    }

    @Override
    public void onBindViewHolder(TextVH holder, final int position) {
        holder.text.setText(list.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(position);
                }
            }
        });
    }

    /**
     * One row; the item view is the TextView itself.
     */
    static class TextVH extends RecyclerView.ViewHolder {

        TextView text;

        TextVH(View itemView) {
            super(itemView);
            text = (TextView) itemView;
        }
    }
}
