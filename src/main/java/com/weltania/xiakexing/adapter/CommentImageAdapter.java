/*
 * Shows one comment's photos, loading each ImageItem's URL with Glide into its tile, with the same
 * mipmap shown while loading and on failure. The rows live in ListAdapter's list and refresh swaps
 * them whole. A tap on a tile starts PhotoViewActivity with that tile's URL as the IMAGEURL extra.
 */
package com.weltania.xiakexing.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.weltania.xiakexing.R;
import com.weltania.xiakexing.model.ImageItem;
import com.weltania.xiakexing.ui.activity.PhotoViewActivity;

import java.util.List;

/**
 * The photo grid of one comment. A tap on a photo opens it in PhotoViewActivity.
 */
public class CommentImageAdapter extends ListAdapter<ImageItem, CommentImageAdapter.ImageVH> {

    public CommentImageAdapter(Context context) {
        super(context);
    }

    public void refresh(List<ImageItem> items) {
        replace(items);
    }

    @Override
    public ImageVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageVH(LayoutInflater.from(context).inflate(R.layout.item_comment_image, parent, false));
    }

    @Override
    public void onBindViewHolder(ImageVH holder, int position) {
        // The URL is read at bind time and captured by the click listener, so a recycled tile
        // opens the photo it shows now.
        final String url = list.get(position).getUrl();
        Glide.with(context).load(url)
                .error(R.mipmap.detail_guide_img)
                .placeholder(R.mipmap.detail_guide_img)
                .into(holder.image);
        // The listener is set again on every bind and replaces the one left by the tile's previous
        // item.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PhotoViewActivity.class);
                intent.putExtra(PhotoViewActivity.IMAGEURL, url);
                context.startActivity(intent);
            }
        });
    }

    /**
     * One photo of the grid.
     */
    static class ImageVH extends RecyclerView.ViewHolder {

        ImageView image;

        /**
         * item_comment_image must hold an ImageView with the id iv_comment_image.
         */
        ImageVH(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_comment_image);
        }
    }
}
