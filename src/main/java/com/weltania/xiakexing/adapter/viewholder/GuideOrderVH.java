/*
 * Binds one order row in the guide's order list: the project image, order number, a status label,
 * project title, travel time, party size and traveller name. update() also puts a click listener
 * on the whole row that opens OrderGuideActivity with the order passed in a Bundle. The STATUS_
 * constants name order status codes 0 to 7 for the switch in update(), and codes 8 and 9 are
 * matched as bare numbers.
 */
package com.weltania.xiakexing.adapter.viewholder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.weltania.xiakexing.R;
import com.weltania.xiakexing.model.OrderOnListModel;
import com.weltania.xiakexing.ui.activity.OrderGuideActivity;

public class GuideOrderVH extends RecyclerView.ViewHolder {
    /**
     * Status codes as returned by getOrderstatus(); each one maps to a single label in update().
     */
    public static final int STATUS_SUBMIT = 0;
    public static final int STATUS_PAY = 1;
    public static final int STATUS_ING = 2;
    public static final int STATUS_FINISH = 3;
    public static final int STATUS_GIVE_UP = 4;
    public static final int STATUS_COMMENT = 5;
    public static final int STATUS_CONFIRM = 6;
    public static final int STATUS_TIMEOUT = 7;

    private TextView inOrder_status;//订单状态
    private TextView tv_to_evaluate;
    private TextView tv_inOrder_code;//订单号
    private TextView guide_name;//姓名
    private TextView tv_person_num;//人数
    private TextView tv_time;//时间
    private TextView in_order_name;
    private TextView guide_name_tag;//用户名标签
    private ImageView in_order_image;//项目图片
    private Context mContext;
    private View itemView;

    public GuideOrderVH(View itemView, Context context) {
        super(itemView);
        this.itemView = itemView;
        mContext = context;
        inOrder_status = itemView.findViewById(R.id.inOrder_status);
        tv_to_evaluate = itemView.findViewById(R.id.tv_to_evaluate);
        tv_inOrder_code = itemView.findViewById(R.id.tv_inOrder_code);
        guide_name = itemView.findViewById(R.id.guide_name);
        tv_person_num = itemView.findViewById(R.id.tv_person_num);
        tv_time = itemView.findViewById(R.id.tv_time);
        in_order_name = itemView.findViewById(R.id.in_order_name);
        guide_name_tag = itemView.findViewById(R.id.guide_name_tag);
        in_order_image = itemView.findViewById(R.id.in_order_image);
    }

    /**
     * The listener is replaced on every bind and captures that bind's model, so a recycled row
     * opens the order it currently shows. A null model still gets a listener, but the listener
     * does nothing and no view text is changed.
     */
    public void update(OrderOnListModel model) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row without an order opens nothing.
                if (model == null) {
                    return;
                }
                Intent intent = new Intent(mContext, OrderGuideActivity.class);
                Bundle bundle = new Bundle();
                // The target activity gets the trade number under the key tradenum and the whole
                // serialized model under the key OrderOnListModel, which is the class's simple
                // name.
                bundle.putString("tradenum", model.getTradenum());
                bundle.putSerializable(OrderOnListModel.class.getSimpleName(),model);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });



        // Glide shows the guide detail image while the project picture loads or if the load fails.
        if(model!=null){
            Glide.with(mContext).load(model.getProjectshowimageurl())
                    .error(R.mipmap.detail_guide_img)
                    .placeholder(R.mipmap.detail_guide_img)
                    .into(in_order_image);

            // A missing trade number shows only a dash, without the order-number prefix.
            if (!TextUtils.isEmpty(model.getTradenum())) {
                tv_inOrder_code.setText("订单号：" + model.getTradenum());
            } else {
                tv_inOrder_code.setText("-");
            }

            // The status colour is reset before the switch because only the pending-confirmation
            // case uses another colour; without the reset, a recycled row would keep that colour
            // for other statuses.
            inOrder_status.setTextColor(mContext.getResources().getColor(R.color.guide_app_select_color));
            switch (model.getOrderstatus()){
                case STATUS_SUBMIT:
                    inOrder_status.setText("待确认");
                    inOrder_status.setTextColor(mContext.getResources().getColor(R.color.guide_project_Audit_no_pass));

                    break;
                case STATUS_PAY:
                    inOrder_status.setText("预订成功");
                    break;
                case STATUS_ING:
                    inOrder_status.setText("进行中");
                    break;
                case STATUS_FINISH:
                    inOrder_status.setText("已结束");
                    break;
                case STATUS_GIVE_UP:
                    inOrder_status.setText("已取消");
                    break;
                case STATUS_COMMENT:
                    inOrder_status.setText("待评价");
                    break;
                case STATUS_CONFIRM:
                    inOrder_status.setText("待支付");
                    break;
                case STATUS_TIMEOUT:
                    inOrder_status.setText("已失效");
                    break;
                // Codes 8 and 9 have no named constant; they label orders that are being refunded
                // and orders already refunded.
                case 8:
                    inOrder_status.setText("退款中");
                    break;
                case 9:
                    inOrder_status.setText("已退款");
                    break;
            }

            if (!TextUtils.isEmpty(model.getProjecttitle())) {
                in_order_name.setText(model.getProjecttitle());
            } else {
                in_order_name.setText("-");
            }
            if (!TextUtils.isEmpty(model.getTraveTime())) {
                tv_time.setText("" + model.getTraveTime());
            } else {
                tv_time.setText("-");
            }

            // The party size is followed by the unit 人 and has no fallback, so a count of 3 reads
            // 3人.
            tv_person_num.setText(model.getTravePersonCount() + "人");

            guide_name_tag.setText("游客姓名：");
            if (!TextUtils.isEmpty(model.getTravePersonName())) {
                guide_name.setText("" + model.getTravePersonName());
            } else {
                guide_name.setText("-");
            }
        }
    }
}
