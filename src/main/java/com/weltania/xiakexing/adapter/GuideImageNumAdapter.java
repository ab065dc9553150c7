package com.weltania.xiakexing.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.weltania.xiakexing.R;

import java.util.List;

/**
 * The photos of a review, with an add tile and a count tile. In the list the entry
 * "R.drawable.ic_launcher_camera" is the add tile and "phone_number" the tile showing how many
 * photos are picked out of five; every other entry is a photo path.
 */
public class GuideImageNumAdapter extends RecyclerView.Adapter<GuideImageNumAdapter.ImageVH> {

    private static final String ADD_TILE = "R.drawable.ic_launcher_camera";
    private static final String COUNT_TILE = "phone_number";
    private static final int MAX_PHOTOS = 5;

    /**
     * Told when the add tile is tapped.
     */
    public interface OnAddImageLisenter {
        void onClick();
    }

    private Context context;
    private List<String> list;
    private OnAddImageLisenter listener;

    public GuideImageNumAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setListener(OnAddImageLisenter listener) {
        this.listener = listener;
    }

    @Override
    public ImageVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageVH(LayoutInflater.from(context).inflate(R.layout.item_guide_image_num, parent, false));
    }

    @Override
    public void onBindViewHolder(ImageVH holder, int position) {
        String entry = list.get(position);
        holder.itemView.setOnClickListener(null);
        if (COUNT_TILE.equals(entry)) {
            int photos = list.size() - 1 - (list.contains(ADD_TILE) ? 1 : 0);
            holder.image.setVisibility(View.GONE);
            holder.num.setVisibility(View.VISIBLE);
            holder.num.setText(photos + "/" + MAX_PHOTOS);
            return;
        }
        holder.image.setVisibility(View.VISIBLE);
        holder.num.setVisibility(View.GONE);
        if (ADD_TILE.equals(entry)) {
            // A photo load still running for this recycled tile would overwrite the icon.
            Glide.clear(holder.image);
            holder.image.setImageResource(R.drawable.ic_launcher_camera);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick();
                    }
                }
            });
        } else {
            Glide.with(context).load(entry)
                    .error(R.mipmap.detail_guide_img)
                    .placeholder(R.mipmap.detail_guide_img)
                    .into(holder.image);
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * One tile: a photo or the add icon, or the count text.
     */
    static class ImageVH extends RecyclerView.ViewHolder {

        ImageView image;
        TextView num;

        ImageVH(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_image);
            num = itemView.findViewById(R.id.tv_image_num);
        }
    }
}
