/*
 * Binds one HotFindModel.Item to a guide and project card. The constructor looks up the child
 * views once and caches them in fields. updateView then fills them on each bind: it sets a row
 * click that opens DetailActivity, loads the project picture and the round guide head through
 * Glide, and rebuilds the tag chips in the FlexboxLayout. getPrice builds the two-colour price
 * text that updateView shows. The location line's visibility, the sex icon and the chip list are
 * set on every bind, so a reused holder shows none of these from its previous item.
 */
package com.weltania.xiakexing.adapter.viewholder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.flexbox.FlexboxLayout;
import com.weltania.baselibrary.Util.PhoneUtil;
import com.weltania.baselibrary.base.BaseModel;
import com.weltania.baselibrary.widget.GlideCircleTransform;
import com.weltania.xiakexing.R;
import com.weltania.xiakexing.base.BaseViewHolder;
import com.weltania.xiakexing.model.HotFindModel;
import com.weltania.xiakexing.ui.activity.DetailActivity;

public class GuideVH extends BaseViewHolder {

    private TextView price;
    private TextView place;
    private TextView name;
    private TextView support;
    private TextView content;
    private TextView title;
    private ImageView tag;
    private TextView tag_txt;
    private ImageView img;
    /**
     * Taken from itemView; used to start DetailActivity and, in getPrice, to resolve the two span
     * colours.
     */
    private Context context;
    private View itemView;
    private ImageView icon;
    private ImageView iv_sexView;
    /**
     * Holds one generated TextView per item tag; cleared at the start of each tag pass in
     * updateView.
     */
    private FlexboxLayout labels;

    public GuideVH(View itemView) {
        super(itemView);
        context = itemView.getContext();
        this.itemView = itemView;
        price = itemView.findViewById(R.id.price);
        place = itemView.findViewById(R.id.place);
        name = itemView.findViewById(R.id.name);
        support = itemView.findViewById(R.id.support);
        content = itemView.findViewById(R.id.content);
        title = itemView.findViewById(R.id.title);
        tag = itemView.findViewById(R.id.tag);
        tag_txt = itemView.findViewById(R.id.tag_txt);
        img = itemView.findViewById(R.id.img);
        icon = itemView.findViewById(R.id.icon);
        iv_sexView = itemView.findViewById(R.id.iv_sexView);
        labels = itemView.findViewById(R.id.label);
    }

    @Override
    public void updateView(int position, BaseModel model) {
        // A null model returns before anything is set, so the views keep whatever the previous
        // bind put there.
        if (model == null)
            return;
        // The cast is unchecked, so the adapter must pass only HotFindModel.Item here; any other
        // BaseModel subtype throws ClassCastException.
        final HotFindModel.Item item = (HotFindModel.Item) model;

        // The listener is replaced on every bind, and item is final so the click sends the project
        // id of the current bind.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("projectId", item.getProjectid());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        price.setText(getPrice(item.getProjectprice(), item.getPriceunit()));
        // A null or empty location list hides the line entirely instead of showing empty text.
        if (item.getProjectlocationlist() == null || item.getProjectlocationlist().size() == 0) {
            place.setVisibility(View.GONE);
        } else {
            place.setVisibility(View.VISIBLE);
            // More than three places shows only the first three plus an ellipsis: [A, B, C, D, E]
            // gives "A、B、C...". Exactly three places falls through to the full join below.
            if (item.getProjectlocationlist().size() > 3) {
                place.setText(item.getProjectlocationlist().get(0).getPlace() + "、" +
                        item.getProjectlocationlist().get(1).getPlace() + "、" +
                        item.getProjectlocationlist().get(2).getPlace() + "...");
            } else {
                String text = "";
                // The separator goes after every place except the last: [A, B] gives "A、B", and a
                // single place gives just "A".
                for (int i = 0; i < item.getProjectlocationlist().size(); i++) {
                    if (i < item.getProjectlocationlist().size() - 1) {
                        text = text + item.getProjectlocationlist().get(i).getPlace() + "、";
                    } else {
                        text = text + item.getProjectlocationlist().get(i).getPlace();
                    }
                }
                place.setText(text);
            }
        }
        name.setText(item.getGuidename());
        support.setText(item.getGuidethumbs());
        content.setText(item.getProjectcharacter());
        title.setText(item.getProjecttitle());
        // The placeholder shows while loading, and the same image stays if the load fails.
        Glide.with(itemView.getContext())
                .load(item.getProjectshowimageurl())
                .error(R.mipmap.detail_guide_img)
                .placeholder(R.mipmap.detail_guide_img)
                .into(img);
        // GlideCircleTransform gives the head image its round shape, with a default head used for
        // both the placeholder and the error case.
        Glide.with(itemView.getContext())
                .load(item.getGuideheadimg())
                .error(R.mipmap.icon_head_no)
                .placeholder(R.mipmap.icon_head_no)
                .bitmapTransform(new GlideCircleTransform(itemView.getContext()))
                .into(icon);
        // TextUtils.equals accepts null, so a null or any other sex value shows the second icon
        // rather than throwing.
        if (TextUtils.equals("男", item.getGuidesex())) {
            iv_sexView.setImageResource(R.mipmap.icon_man);
        } else {

            iv_sexView.setImageResource(R.mipmap.icon_women);

        }
        tag_txt.setText(item.getProjecttype());
        // Clearing first stops chips from earlier binds of this reused holder from piling up.
        labels.removeAllViews();
        if (item.getTags() != null) {
            for (HotFindModel.GuideTag guideTag : item.getTags()) {

                TextView tag = new TextView(itemView.getContext());
                FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT,
                        FlexboxLayout.LayoutParams.WRAP_CONTENT);
                // Every chip has the same order and no grow, so chips keep their natural width and
                // stay in insertion order.
                params.order = 1;
                params.flexGrow = 0;
                // Horizontal margins of 5 and padding of 3 by 1, each passed through
                // PhoneUtil.dip2px with the item's context, space the chips apart.
                params.leftMargin = PhoneUtil.dip2px(itemView.getContext(), 5);
                params.rightMargin = PhoneUtil.dip2px(itemView.getContext(), 5);
                tag.setLayoutParams(params);
                tag.setPadding(PhoneUtil.dip2px(itemView.getContext(), 3),
                        PhoneUtil.dip2px(itemView.getContext(), 1),
                        PhoneUtil.dip2px(itemView.getContext(), 3),
                        PhoneUtil.dip2px(itemView.getContext(), 1));
                tag.setText(guideTag.getTag());
                tag.setGravity(Gravity.CENTER);
                tag.setTextColor(itemView.getContext().getResources().getColor(R.color.label_color));
                tag.setBackgroundResource(R.drawable.shape_tag_bg);
                labels.addView(tag);
            }

        }

    }


    /**
     * Concatenates price and unit and colours the two parts differently. For example, "300" and
     * "元/天" give "300元/天": span [0,3) takes title_bg and [3,6) takes white. Both arguments must be
     * non-null, because their lengths set the span bounds.
     */
    private SpannableStringBuilder getPrice(String price, String unit) {


        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(price + unit);
        ForegroundColorSpan spanYellow = new ForegroundColorSpan(context.getResources().getColor(R.color.title_bg));
        // With EXCLUSIVE_EXCLUSIVE, text inserted at either edge of a span does not take on its
        // colour.
        spannableStringBuilder.setSpan(spanYellow, 0, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan spanWhite = new ForegroundColorSpan(context.getResources().getColor(R.color.white));
        spannableStringBuilder.setSpan(spanWhite, price.length(), price.length() + unit.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }


}
