package com.weltania.xiakexing.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.weltania.xiakexing.R;
import com.weltania.xiakexing.model.DetailModel;

import java.util.List;

/**
 * The price options of the booking form, one choice at a time. Tapping an option selects it and
 * hands it to the listener; tapping the selected one clears the choice and hands over null.
 */
public class OrderSelectPriceAdapter extends ListAdapter<DetailModel.PriceItem, OrderSelectPriceAdapter.PriceVH> {

    /**
     * Told which option is now chosen, or null when none is.
     */
    public interface OnClickListener {
        void click(DetailModel.PriceItem item);
    }

    private OnClickListener listener;

    public OrderSelectPriceAdapter(Context context) {
        super(context);
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the options; their isSelect flags give the starting choice.
     */
    public void setList(List<DetailModel.PriceItem> items) {
        replace(items);
    }

    /**
     * True when an option is chosen.
     */
    public boolean isCheck() {
        for (DetailModel.PriceItem item : list) {
            if (item.isSelect()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public PriceVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PriceVH(LayoutInflater.from(context).inflate(R.layout.item_order_select_price, parent, false));
    }

    @Override
    public void onBindViewHolder(PriceVH holder, int position) {
        final DetailModel.PriceItem item = list.get(position);
        holder.price.setText(item.getPrijectprice() + (item.getPriceunit() == null ? "" : item.getPriceunit()));
        holder.desc.setText(item.getPricedesc());
        holder.check.setImageResource(item.isSelect() ? R.mipmap.pay_select : R.mipmap.pay_unselect);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean select = !item.isSelect();
                for (DetailModel.PriceItem other : list) {
                    other.setSelect(false);
                }
                item.setSelect(select);
                notifyDataSetChanged();
                if (listener != null) {
                    listener.click(select ? item : null);
                }
            }
        });
    }

    /**
     * One price option: tick, price with unit, description.
     */
    static class PriceVH extends RecyclerView.ViewHolder {

        ImageView check;
        TextView price;
        TextView desc;

        PriceVH(View itemView) {
            super(itemView);
            check = itemView.findViewById(R.id.iv_price_check);
            price = itemView.findViewById(R.id.tv_price_value);
            desc = itemView.findViewById(R.id.tv_price_desc);
        }
    }
}
