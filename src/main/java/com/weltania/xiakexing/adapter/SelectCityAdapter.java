package com.weltania.xiakexing.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weltania.xiakexing.R;
import com.weltania.xiakexing.model.CityModel;

import java.util.List;

/**
 * One level of the region picker (provinces, then the cities of one); a tap hands the row's region
 * to the listener.
 */
public class SelectCityAdapter extends ListAdapter<CityModel, SelectCityAdapter.CityVH> {

    /**
     * Told which region was tapped.
     */
    public interface OnCityClickListener {
        void onClick(CityModel item);
    }

    private OnCityClickListener listener;

    public SelectCityAdapter(Context context) {
        super(context);
    }

    public void setListener(OnCityClickListener listener) {
        this.listener = listener;
    }

    /**
     * Shows another level; null clears the list.
     */
    public void refresh(List<CityModel> items) {
        replace(items);
    }

    @Override
    public CityVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CityVH(LayoutInflater.from(context).inflate(R.layout.item_select_city, parent, false));
    }

    @Override
    public void onBindViewHolder(CityVH holder, int position) {
        final CityModel item = list.get(position);
        holder.name.setText(item.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(item);
                }
            }
        });
    }

    /**
     * One region name.
     */
    static class CityVH extends RecyclerView.ViewHolder {

        TextView name;

        CityVH(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_city_name);
        }
    }
}
