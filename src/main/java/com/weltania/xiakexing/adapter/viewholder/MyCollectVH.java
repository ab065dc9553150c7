/*
 * Binds one MyCollectListModel to a row of the collection list, using a Context passed in by the
 * caller. update loads the project picture and the round guide head through Glide, then fills the
 * title, price, place list, comment count and guide name. Each string field falls back to "-" when
 * null or empty, except the place list, which stays blank.
 */
package com.weltania.xiakexing.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.weltania.baselibrary.widget.GlideCircleTransform;
import com.weltania.xiakexing.R;
import com.weltania.xiakexing.model.MyCollectListModel;
import com.weltania.xiakexing.model.MyCollectPlaceModel;

public class MyCollectVH extends RecyclerView.ViewHolder {

    private Context context;
    private ImageView iv_project;
    private ImageView iv_guide_head;
    private TextView project_name;
    private TextView project_price;
    private TextView tv_area;
    private TextView tv_comment_num;
    private TextView tv_guide_name;

    public MyCollectVH(View itemView, Context mContext) {
        super(itemView);
        context = mContext;
        iv_project = itemView.findViewById(R.id.project_image);
        iv_guide_head = itemView.findViewById(R.id.iv_guide_head);
        project_name = itemView.findViewById(R.id.project_name);
        project_price = itemView.findViewById(R.id.project_price);
        tv_area = itemView.findViewById(R.id.tv_area);
        tv_comment_num = itemView.findViewById(R.id.tv_comment_num);
        tv_guide_name = itemView.findViewById(R.id.tv_guide_name);

    }

    public void update(final MyCollectListModel model) {

        // A null model leaves the views as the previous bind left them.
        if (model != null) {

            // 图片
            Glide.with(context)
                    .load(model.getProjectshowimageurl())
                    .error(R.mipmap.detail_guide_img)
                    .placeholder(R.mipmap.detail_guide_img)
                    .into(iv_project);
            // 导游头像
            Glide.with(context)
                    .load(model.getGuideheadimg())
                    .bitmapTransform(
                            new GlideCircleTransform(
                                    context))
                    .error(R.mipmap.icon_head_no)
                    .placeholder(R.mipmap.icon_head_no)
                    .into(iv_guide_head);

            if (!TextUtils.isEmpty(model.getProjecttitle()))
                project_name.setText(model.getProjecttitle());
            else
                project_name.setText("-");

            // A non-empty price gets a fixed suffix, so "200" shows as "200元起/天".
            if (!TextUtils.isEmpty(model.getProjectprice()))
                project_price.setText(model.getProjectprice() + "元起/天");
            else
                project_price.setText("-");

            // Places are joined with 、 and no cap: [X, Y, Z] gives "X、Y、Z". A null or empty list
            // leaves area as "", so the row shows blank text rather than "-".
            String area = "";
            if (model.getProjectlocationlist() != null && model.getProjectlocationlist().size() > 0) {
                for (int i = 0; i < model.getProjectlocationlist().size(); i++) {
                    if (i == model.getProjectlocationlist().size() - 1) {
                        area += model.getProjectlocationlist().get(i).getPlace();
                    } else {
                        area += (model.getProjectlocationlist().get(i).getPlace() + "、");
                    }
                }

            } else {
                if (area.length() > 0)
                    area = area.substring(0, area.length() - 1);
            }
            tv_area.setText(area);

            // The count sits between a fixed prefix and suffix, so "8" shows as "评论8条".
            if (!TextUtils.isEmpty(model.getProjectcomments()))
                tv_comment_num.setText("评论" + model.getProjectcomments() + "条");
            else
                tv_comment_num.setText("-");

            if (!TextUtils.isEmpty(model.getGuidename()))
                tv_guide_name.setText(model.getGuidename());
            else
                tv_guide_name.setText("-");

        }

    }

}
