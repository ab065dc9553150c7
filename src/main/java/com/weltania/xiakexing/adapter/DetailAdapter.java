package com.weltania.xiakexing.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weltania.baselibrary.base.BaseModel;
import com.weltania.xiakexing.R;
import com.weltania.xiakexing.adapter.viewholder.VHComment;
import com.weltania.xiakexing.adapter.viewholder.VHDescript;
import com.weltania.xiakexing.adapter.viewholder.VHPerson;
import com.weltania.xiakexing.adapter.viewholder.VHPictrue;
import com.weltania.xiakexing.adapter.viewholder.VHPrice;
import com.weltania.xiakexing.adapter.viewholder.VHSpecialty;
import com.weltania.xiakexing.base.BaseViewHolder;
import com.weltania.xiakexing.model.DetailModel;

/**
 * The sections of the project detail, one row each, in the order of the screen's tabs (照片, 个人,
 * 特点, 描述, 价格, 评论): row n is tab n. Row 0 is the screen's own header view (the banner with the
 * title, places and price); until the data arrives it is the only row.
 */
public class DetailAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private static final int TYPE_PICTURE = 0;
    private static final int TYPE_PERSON = 1;
    private static final int TYPE_SPECIALTY = 2;
    private static final int TYPE_DESCRIPT = 3;
    private static final int TYPE_PRICE = 4;
    private static final int TYPE_COMMENT = 5;
    private static final int SECTIONS = 6;

    private Context context;
    /**
     * Passed to VHPerson; DetailActivity.FROM_ACTIVITY_CODE there turns praising off.
     */
    private int fromFlag;
    private View firstItemView;
    private View.OnClickListener commentListener;
    private DetailModel model;

    public DetailAdapter(Context context, int fromFlag) {
        this.context = context;
        this.fromFlag = fromFlag;
    }

    public void setFirstItemView(View firstItemView) {
        this.firstItemView = firstItemView;
        notifyDataSetChanged();
    }

    /**
     * Called by the comment section's "共N条评论" line.
     */
    public void setCommentListener(View.OnClickListener commentListener) {
        this.commentListener = commentListener;
    }

    public void setData(DetailModel model) {
        this.model = model;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        switch (viewType) {
            case TYPE_PICTURE:
                // The header was inflated without a parent, so it has no list layout params yet.
                if (!(firstItemView.getLayoutParams() instanceof RecyclerView.LayoutParams)) {
                    firstItemView.setLayoutParams(new RecyclerView.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                return new VHPictrue(context, firstItemView);
            case TYPE_PERSON:
                return new VHPerson(context, inflater.inflate(R.layout.item_detail_person, parent, false), fromFlag);
            case TYPE_SPECIALTY:
                return new VHSpecialty(context, inflater.inflate(R.layout.item_detail_specialty, parent, false));
            case TYPE_DESCRIPT:
                return new VHDescript(context, inflater.inflate(R.layout.item_detail_descript, parent, false));
            case TYPE_PRICE:
                return new VHPrice(context, inflater.inflate(R.layout.item_detail_price, parent, false));
            default:
                return new VHComment(context, inflater.inflate(R.layout.item_detail_comment, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof VHComment) {
            ((VHComment) holder).setCommentListener(commentListener);
        }
        holder.updateView(position, getSection(position));
    }

    /**
     * The part of the detail that row position shows; null before the data arrives.
     */
    private BaseModel getSection(int position) {
        if (model == null) {
            return null;
        }
        switch (position) {
            case TYPE_PICTURE:
                return model.getPhotoAndTitle();
            case TYPE_PERSON:
                return model.getPersonInfo();
            case TYPE_SPECIALTY:
                return model.getProjectFeature();
            case TYPE_DESCRIPT:
                return model.getProjectDes();
            case TYPE_PRICE:
                return model.getPriceDes();
            default:
                return model.getComment();
        }
    }

    @Override
    public int getItemCount() {
        if (model != null) {
            return SECTIONS;
        }
        return firstItemView == null ? 0 : 1;
    }
}
