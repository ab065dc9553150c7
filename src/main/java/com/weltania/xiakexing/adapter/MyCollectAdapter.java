/*
 * Shows the user's collected projects, one item_my_collect row each, on the list that ListAdapter
 * keeps: refresh replaces it, addMoreData appends a page and delete drops one project by id. Each
 * bind gives the row a tap and a long-tap handler, which pass its position and model to the one
 * listener set with setOnItemListener.
 */
package com.weltania.xiakexing.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weltania.xiakexing.R;
import com.weltania.xiakexing.adapter.viewholder.MyCollectVH;
import com.weltania.xiakexing.model.MyCollectListModel;

import java.util.List;

/**
 * The collected projects, one MyCollectVH each. Taps and long taps go to the screen's listener.
 */
public class MyCollectAdapter extends ListAdapter<MyCollectListModel, MyCollectVH> {

    /**
     * What the screen does with a tapped or long-tapped row.
     */
    public interface OnItemClickAndLongClickListener {
        void onItemClick(int position, MyCollectListModel model);

        void onLongItemClick(int position, MyCollectListModel model);
    }

    private OnItemClickAndLongClickListener listener;

    public MyCollectAdapter(Context context) {
        super(context);
    }

    public void setOnItemListener(OnItemClickAndLongClickListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the rows; null clears them.
     */
    public void refresh(List<MyCollectListModel> items) {
        replace(items);
    }

    /**
     * Appends the next page.
     */
    public void addMoreData(List<MyCollectListModel> items) {
        append(items);
    }

    /**
     * Removes the row of the project that is no longer collected.
     */
    public void delete(String projectId) {
        // Scans from the top and removes only the first row whose project id matches by
        // TextUtils.equals, so two null ids also match; with no match, neither the list nor the
        // view changes.
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(list.get(i).getProjectid(), projectId)) {
                list.remove(i);
                notifyDataSetChanged();
                return;
            }
        }
    }

    @Override
    public MyCollectVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyCollectVH(LayoutInflater.from(context).inflate(R.layout.item_my_collect, parent, false), context);
    }

    @Override
    public void onBindViewHolder(MyCollectVH holder, final int position) {
        final MyCollectListModel model = list.get(position);
        holder.update(model);
        // The position and model are fixed when the row is bound; because delete notifies a full
        // change, every row is bound again and its handlers get fresh values.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position, model);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onLongItemClick(position, model);
                }
                // Returning true marks the long tap as handled, so the row's tap handler does not
                // also fire.
                return true;
            }
        });
    }
}
