/*
 * Binds one HotFindModel.Item to a hot-find card. The constructor caches the child views.
 * updateView ignores any model that is not an Item, sets a row click that opens DetailActivity
 * with the project id, fills the title, comment count, character text, guide name and project
 * type, and loads the round guide head and the project picture through Glide.
 */
package com.weltania.xiakexing.adapter.viewholder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.weltania.baselibrary.base.BaseModel;
import com.weltania.baselibrary.widget.GlideCircleTransform;
import com.weltania.xiakexing.R;
import com.weltania.xiakexing.base.BaseViewHolder;
import com.weltania.xiakexing.model.HotFindModel;
import com.weltania.xiakexing.ui.activity.DetailActivity;

public class HotFindVH extends BaseViewHolder {


    private TextView title;
    private ImageView tag;
    private TextView name;
    private ImageView sexView;
    private TextView character;
    private TextView support;
    private TextView tag_txt;
    private ImageView img;
    private ImageView icon;

    /**
     * Taken from itemView; used both for the Glide loads and for starting DetailActivity.
     */
    private Context context;

    private View itemView;

    public HotFindVH(View itemView) {
        super(itemView);

        this.itemView = itemView;
        context = itemView.getContext();
        title = itemView.findViewById(R.id.title);
        tag = itemView.findViewById(R.id.tag);
        name = itemView.findViewById(R.id.name);
        sexView = itemView.findViewById(R.id.sexView);
        character = itemView.findViewById(R.id.character);
        support = itemView.findViewById(R.id.support);
        tag_txt = itemView.findViewById(R.id.tag_txt);
        img = itemView.findViewById(R.id.img);
        icon = itemView.findViewById(R.id.icon);

    }

    @Override
    public void updateView(int position, BaseModel model) {


        // null also fails instanceof, so any model that is not an Item returns without touching
        // the views.
        if (model == null || !(model instanceof HotFindModel.Item))
            return;

        final HotFindModel.Item item = (HotFindModel.Item) model;

        // item is final, so each click uses the project id of the current bind.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, DetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("projectId", item.getProjectid());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        title.setText(item.getProjecttitle());
        // The comment count is followed by a fixed suffix, so 12 shows as "12条评论".
        support.setText(item.getProjectcomments() + "条评论");
        character.setText(item.getProjectcharacter());
        name.setText(item.getGuidename());
        tag_txt.setText(item.getProjecttype());
        // The head image is cropped round, with a default head for the placeholder and on failure.
        Glide.with(context)
                .load(item.getGuideheadimg())
                .error(R.mipmap.icon_head_no)
                .placeholder(R.mipmap.icon_head_no)
                .bitmapTransform(new GlideCircleTransform(context))
                .into(icon);
        Glide.with(context)
                .load(item.getProjectshowimageurl())
                .error(R.mipmap.detail_guide_img)
                .placeholder(R.mipmap.detail_guide_img)
                .into(img);







    }


}
