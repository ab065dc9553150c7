/*
 * Binds a PhotoAndTitleModel into a project row: title, joined place names, comment count, a price
 * with its unit, and a label. A missing title or missing places show "-", and a missing label
 * clears the tag text. setDifferentTextView styles the price number apart from its unit.
 */
package com.weltania.xiakexing.adapter.viewholder;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.weltania.baselibrary.base.BaseModel;
import com.weltania.xiakexing.R;
import com.weltania.xiakexing.base.BaseViewHolder;
import com.weltania.xiakexing.model.PhotoAndTitleModel;

public class VHPictrue extends BaseViewHolder {

    private TextView tv_title;//标题
    private TextView tv_area;//地址
    private TextView tv_price;//价格
    private TextView tv_comment;//评论数
    private TextView tag_txt;
    private ImageView iv_tag;
    private Context context;


    public VHPictrue(Context context, View itemView) {
        super(itemView);
        this.context = context;
        iv_tag = itemView.findViewById(R.id.iv_tag);
        tv_title = itemView.findViewById(R.id.tv_title);
        tv_area = itemView.findViewById(R.id.tv_area);
        tag_txt = itemView.findViewById(R.id.tag_txt);
        tv_price = itemView.findViewById(R.id.tv_price);
        tv_comment = itemView.findViewById(R.id.tv_comment);
    }

    /**
     * Models of any other type are ignored, so the row keeps the text last bound.
     */
    @Override
    public void updateView(int position, BaseModel model) {

        if (model instanceof PhotoAndTitleModel) {
            PhotoAndTitleModel photoAndTitleModel = (PhotoAndTitleModel) model;

            if (!TextUtils.isEmpty(photoAndTitleModel.getTitle())) {
                tv_title.setText(photoAndTitleModel.getTitle());
            } else {
                tv_title.setText("-");
            }
            // Joins the places with "、" and adds nothing after the last one. Places A, B, C give
            // "A、B、C", and a single place gives just its name.
            if (photoAndTitleModel.getProjectlocationlist() != null && photoAndTitleModel.getProjectlocationlist().size() > 0) {
                String projectPlace = "";
                for (int i = 0; i < photoAndTitleModel.getProjectlocationlist().size(); i++) {
                    if (i == photoAndTitleModel.getProjectlocationlist().size() - 1) {
                        projectPlace += photoAndTitleModel.getProjectlocationlist().get(i).getPlace();
                    } else {
                        projectPlace += photoAndTitleModel.getProjectlocationlist().get(i).getPlace() + "、";
                    }
                }
                tv_area.setText(projectPlace);
            } else {
                tv_area.setText("-");
            }
            // The count is written even when it is zero, giving "0条评论".
            tv_comment.setText(photoAndTitleModel.getCommentcount() + "条评论");

            // The price is turned into text here, so it is never empty. Only an empty unit makes
            // setDifferentTextView show it without the unit's styling.
            setDifferentTextView(photoAndTitleModel.getProjectprice() + "", photoAndTitleModel.getPriceunit());

            if (!TextUtils.isEmpty(photoAndTitleModel.getLabel())) {
                tag_txt.setText(photoAndTitleModel.getLabel());
            } else {
                // Writing empty text instead of skipping keeps a recycled row from showing its
                // previous label.
                tag_txt.setText("");
            }

        }

    }

    /**
     * 价格和单位以不同颜色、大小显示
     */
    private void setDifferentTextView(String price, String unit) {
        // Without both parts the price is shown plain, so no earlier bind's text stays.
        if (TextUtils.isEmpty(price) || TextUtils.isEmpty(unit)) {
            tv_price.setText(price);
            return;
        }

        // The spans cover only the price part, from 0 to the total length minus the unit length.
        // "88" plus "/p" has length 4, so the spans cover [0, 2) and the unit keeps the view's own
        // color and size.
        String projectPrice = price + unit;
        SpannableString spannableString = new SpannableString(projectPrice);
        // Span to set text color to some RGB value
        ForegroundColorSpan fcs = new ForegroundColorSpan(context.getResources().getColor(R.color.price_color));
        spannableString.setSpan(fcs, 0, projectPrice.length() - unit.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Span to set text size to some relative size
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.3f);
        // 1.3f draws the price at 1.3 times the view's text size.
        spannableString.setSpan(sizeSpan, 0, projectPrice.length() - unit.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_price.setText(spannableString);
    }
}
