package com.weltania.xiakexing.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weltania.xiakexing.R;
import com.weltania.xiakexing.adapter.viewholder.LanguageVH;

import java.util.ArrayList;
import java.util.List;

/**
 * The language list with a tick per language; a tap ticks or unticks its row.
 */
public class LanguageAdapter extends RecyclerView.Adapter<LanguageVH> {

    /**
     * One flag per row, read by the screen when it saves. It is the array given to refresh, so
     * the screen's own array changes with it.
     */
    public boolean[] isChecked = new boolean[0];

    private Context context;
    private List<String> list = new ArrayList<>();

    public LanguageAdapter(Context context) {
        this.context = context;
    }

    public void refresh(List<String> languages, boolean[] isChecked) {
        this.list = languages;
        this.isChecked = isChecked;
        notifyDataSetChanged();
    }

    public String getItemData(int position) {
        return list.get(position);
    }

    @Override
    public LanguageVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LanguageVH(LayoutInflater.from(context).inflate(R.layout.item_language, parent, false));
    }

    @Override
    public void onBindViewHolder(LanguageVH holder, final int position) {
        holder.update(list.get(position), isChecked[position]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isChecked[position] = !isChecked[position];
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
