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
 * The guide's life photos with an add tile: the entry "R.drawable.ic_launcher_camera" of the
 * list is the add tile, every other entry a photo path or URL. Each photo has a delete mark.
 */
public class GuideImageAdapter extends RecyclerView.Adapter<GuideImageAdapter.ImageVH> {

    /**
     * The add tile's marker entry, as the screen puts it in the list.
     */
    private static final String ADD_TILE = "R.drawable.ic_launcher_camera";
    private static final int MAX_PHOTOS = 5;

    /**
     * Told when the add tile is tapped, and after a photo has been removed from the list.
     */
    public interface OnAddOrRemoveImageListener {
        void onClick();

        void changeSubmitBtnStatus();
    }

    private Context context;
    private List<String> list;
    private OnAddOrRemoveImageListener listener;

    public GuideImageAdapter(Context context) {
        this.context = context;
    }

    /**
     * Shows the screen's own list, which a delete then changes in place.
     */
    public void setList(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setListener(OnAddOrRemoveImageListener listener) {
        this.listener = listener;
    }

    @Override
    public ImageVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageVH(LayoutInflater.from(context).inflate(R.layout.item_guide_image, parent, false));
    }

    @Override
    public void onBindViewHolder(ImageVH holder, final int position) {
        String entry = list.get(position);
        if (ADD_TILE.equals(entry)) {
            // A photo load still running for this recycled tile would overwrite the icon.
            Glide.clear(holder.image);
            holder.image.setImageResource(R.drawable.ic_launcher_camera);
            holder.delete.setVisibility(View.GONE);
            holder.image.setOnClickListener(new View.OnClickListener() {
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
            holder.delete.setVisibility(View.VISIBLE);
            holder.image.setOnClickListener(null);
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The add tile comes back at the end once there is room for a photo again.
                    list.remove(position);
                    if (!list.contains(ADD_TILE) && list.size() < MAX_PHOTOS) {
                        list.add(ADD_TILE);
                    }
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.changeSubmitBtnStatus();
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * One tile: the photo (or the add icon) and its delete mark.
     */
    static class ImageVH extends RecyclerView.ViewHolder {

        ImageView image;
        TextView delete;

        ImageVH(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_guide_image);
            delete = itemView.findViewById(R.id.tv_delete_image);
        }
    }
}
