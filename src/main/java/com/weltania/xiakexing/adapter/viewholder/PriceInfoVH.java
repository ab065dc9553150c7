/*
 * Shows one price entry as an optional title and optional content, hiding either view when its
 * text is null or empty.
 */
package com.weltania.xiakexing.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.weltania.xiakexing.R;
import com.weltania.xiakexing.model.PriceModel;

/**
 * Extends RecyclerView.ViewHolder directly, so its adapter calls updateView with a PriceModel
 * rather than the BaseViewHolder form.
 */
public class PriceInfoVH extends RecyclerView.ViewHolder {
    private TextView priceInfoTag ;
    private TextView priceInfoContent ;
    private Context context ;

    public PriceInfoVH(Context context, View itemView) {
        super(itemView);
        this.context = context ;
        priceInfoTag = itemView.findViewById(R.id.tv_price_info_tag);
        priceInfoContent = itemView.findViewById(R.id.tv_price_info_content);
    }

    /**
     * priceInfo must not be null. Views are made visible again for non-empty text, because a
     * recycled row may have hidden them earlier.
     */
    public void updateView(PriceModel priceInfo){
        //价格标题
        if(!TextUtils.isEmpty(priceInfo.getTitle())){
            priceInfoTag.setText(priceInfo.getTitle());
            priceInfoTag.setVisibility(View.VISIBLE);
        }else{
            priceInfoTag.setVisibility(View.GONE);
        }

        //价格内容
        if(!TextUtils.isEmpty(priceInfo.getContent())){
            priceInfoContent.setText(priceInfo.getContent());
            priceInfoContent.setVisibility(View.VISIBLE);
        }else{
            priceInfoContent.setVisibility(View.GONE);
        }
    }
}
