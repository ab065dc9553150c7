/*
 * Binds one project description block made of an optional text paragraph and an optional image,
 * and hides whichever part the model leaves empty.
 */
package com.weltania.xiakexing.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.weltania.xiakexing.R;
import com.weltania.xiakexing.model.ProjectDesItemModel;

public class DescriptionVH extends RecyclerView.ViewHolder {

    public DescriptionVH(Context context, View itemView) {
        super(itemView);
        this.context = context;
        tv_description = itemView.findViewById(R.id.tv_description);
        iv_description = itemView.findViewById(R.id.iv_description);
    }

    private Context context;
    private TextView tv_description;
    private ImageView iv_description;

    /**
     * The model must be non-null because nothing checks it. Both branches set visibility
     * explicitly, so a recycled holder does not keep the previous block's text or image.
     */
    public void update(ProjectDesItemModel model){
        if(!TextUtils.isEmpty(model.getContent())){
            tv_description.setText(model.getContent());
            tv_description.setVisibility(View.VISIBLE);
        }else{
            tv_description.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(model.getImage())){
            // The guide detail image stands in while the image loads and also if the load fails.
            Glide.with(context).load(model.getImage())
                    .error(R.mipmap.detail_guide_img)
                    .placeholder(R.mipmap.detail_guide_img)
                    .into(iv_description);
            iv_description.setVisibility(View.VISIBLE);
        }else{
            iv_description.setVisibility(View.GONE);
        }
    }
}
