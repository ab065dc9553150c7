/*
 * Shows a PriceDiscriptModel's price list as rows in a nested RecyclerView. The list view, its
 * vertical LinearLayoutManager and the PriceInfoAdapter are set up once in the constructor, and
 * each bind only hands the adapter a new list.
 */
package com.weltania.xiakexing.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.weltania.baselibrary.base.BaseModel;
import com.weltania.xiakexing.R;
import com.weltania.xiakexing.adapter.PriceInfoAdapter;
import com.weltania.xiakexing.base.BaseViewHolder;
import com.weltania.xiakexing.model.PriceDiscriptModel;

/**
 * 价格信息列表
 */

public class VHPrice extends BaseViewHolder {

    private RecyclerView recycler_price_info;
    private PriceInfoAdapter adapter;

    /**
     * The adapter is built once per holder and kept, so binds replace its data rather than its
     * instance.
     */
    public VHPrice(Context context, View itemView) {
        super(itemView);
        recycler_price_info = itemView.findViewById(R.id.recycler_price_info);
        recycler_price_info.setItemAnimator(new DefaultItemAnimator());
        recycler_price_info.setLayoutManager(new LinearLayoutManager(context));
        adapter = new PriceInfoAdapter(context);
        recycler_price_info.setAdapter(adapter);
    }

    /**
     * A model of any other type leaves the adapter's current rows in place.
     */
    @Override
    public void updateView(int position, BaseModel model) {
        if (model instanceof PriceDiscriptModel) {
            PriceDiscriptModel priceDiscriptModel = (PriceDiscriptModel) model;
            // A null or empty price list clears the rows, so no prices of the previously bound
            // model stay.
            if (priceDiscriptModel.getPricelist() != null && priceDiscriptModel.getPricelist().size() > 0) {
                adapter.refreshData(priceDiscriptModel.getPricelist());
            } else {
                adapter.refreshData(null);
            }
        }
    }
}
