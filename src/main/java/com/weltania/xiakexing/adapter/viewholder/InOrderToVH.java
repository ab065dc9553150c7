/*
 * Binds one OrderOnListModel to a row of the order list. The constructor caches the child views
 * and keeps a Context passed in separately from itemView. update maps the numeric order status
 * either to a status label or to an evaluate button, and sets two click listeners: the row opens
 * the order or the project, and the button opens the evaluation screen. It then fills the trade
 * number, title, travel time, person count and guide name, using "-" where a string is empty.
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
import com.weltania.xiakexing.ui.activity.DetailActivity;
import com.weltania.xiakexing.ui.activity.OrderTourisActivity;
import com.weltania.xiakexing.ui.activity.ToEvaluateActivity;

public class InOrderToVH extends RecyclerView.ViewHolder {
    /**
     * Supplied by the caller rather than read from itemView; used for every Glide load and
     * startActivity call here.
     */
    private Context mContext;

    private TextView inOrder_status;
    private ImageView in_order_image;
    private TextView in_order_name ;

    private TextView tv_person_num;

    private TextView tv_to_evaluate;

    private TextView guide_name_tag;

    private TextView guide_name;
    private TextView tv_time;
    private TextView tv_inOrder_code;

    private View itemView;

    // 待确认
    public static final int ORDER_CONFIRM = 0;
    /**
     * Case label for status 1 in update's switch; statuses 4, 7 and 9 are matched there by bare
     * literals instead.
     */
    public static final int ORDER_PAY = 1;
    // 进行中
    public static final int ORDER_ING = 2;
    // 已结束
    public static final int ORDER_FINISH = 3;
    /**
     * The only status that shows the evaluate button instead of a label, and that makes the row
     * open DetailActivity rather than OrderTourisActivity.
     */
    public static final int ORDER_COMMENT = 5;
    /**
     * Case label for status 6 in update's switch.
     */
    public static final int ORDER_GUIDE = 6;

    //退款中
    public static final int ORDER_REFUND = 8;


    public InOrderToVH(Context context, View itemView) {
        super(itemView);
        mContext = context;
        tv_inOrder_code = itemView.findViewById(R.id.tv_inOrder_code);

        this.itemView = itemView;
        inOrder_status = itemView.findViewById(R.id.inOrder_status);
        tv_to_evaluate = itemView.findViewById(R.id.tv_to_evaluate);
        in_order_image = itemView.findViewById(R.id.in_order_image);
        in_order_name = itemView.findViewById(R.id.in_order_name);
        tv_time = itemView.findViewById(R.id.tv_time);
        tv_person_num = itemView.findViewById(R.id.tv_person_num);
        guide_name = itemView.findViewById(R.id.guide_name);
        guide_name_tag = itemView.findViewById(R.id.guide_name_tag);


    }

    public void update(final OrderOnListModel model) {

        // A null model leaves every view as the previous bind left it.
        if (model != null) {
            // evaluateFlag stays -1 for a status not handled by the switch. Any value other than 0
            // takes the evaluate-button branch, the same as status 5.
            int evaluateFlag = -1;
            // 图片
             Glide.with(mContext)
                    .load(model.getProjectshowimageurl())
                    .error(R.mipmap.detail_guide_img)
                    .placeholder(R.mipmap.detail_guide_img)
                    .into(in_order_image);



            // Each handled status except ORDER_COMMENT writes its own label text. ORDER_COMMENT
            // writes none, but the label is hidden for it below.
            switch (model.getOrderstatus()){
                case ORDER_CONFIRM:
                    evaluateFlag = 0;
                    inOrder_status.setText("待确认");
                    break;
                case ORDER_PAY:
                    evaluateFlag = 0;
                    inOrder_status.setText("预定成功");
                    break;
                case ORDER_ING:
                    evaluateFlag = 0;
                    inOrder_status.setText("进行中");
                    break;
                case ORDER_FINISH:
                    evaluateFlag = 0;
                    inOrder_status.setText("已结束");
                    break;
                case 4:
                    evaluateFlag = 0;
                    inOrder_status.setText("已取消");
                    break;
                case ORDER_COMMENT:
                    evaluateFlag = 1;
                    break;
                case ORDER_GUIDE:
                    evaluateFlag = 0;
                    inOrder_status.setText("待支付");
                    break;
                case 7:
                    evaluateFlag = 0;
                    inOrder_status.setText("已失效");
                    break;
                case ORDER_REFUND:
                    evaluateFlag = 0;
                    inOrder_status.setText("退款中");
                     break;
                case 9:
                    evaluateFlag = 0;
                    inOrder_status.setText("已退款");
                    break;
            }

            // Status 3, for example, sets the flag to 0, so the label shows and the button is
            // hidden; status 5 sets it to 1, which hides the label and shows the button.
            if (evaluateFlag == 0) {
                inOrder_status.setVisibility(View.VISIBLE);
                tv_to_evaluate.setVisibility(View.GONE);
            } else {
                inOrder_status.setVisibility(View.GONE);
                tv_to_evaluate.setVisibility(View.VISIBLE);
            }

            // Replaced on every bind. The final model is read again at click time to choose the
            // target screen.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();

                    // Any status other than 5 opens OrderTourisActivity with the trade number
                    // under "tradenum"; status 5 opens DetailActivity with the project id under
                    // "projectId".
                    if(model.getOrderstatus() != ORDER_COMMENT){
                        bundle.putString("tradenum", model.getTradenum());//唯一标识
                        intent.setClass(mContext, OrderTourisActivity.class);

                    }else{
                        bundle.putString("projectId", model.getProjectid());//唯一标识
                        intent.setClass(mContext, DetailActivity.class);
                    }
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });

            // Always targets ToEvaluateActivity with the trade number, but the button is visible
            // only when evaluateFlag is not 0.
            tv_to_evaluate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, ToEvaluateActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("tradenum",model.getTradenum());
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
            // TextUtils.isEmpty treats null and "" alike, so either shows "-". A value such as
            // "A100" shows with the fixed prefix in front of it.
            if(!TextUtils.isEmpty(model.getTradenum())){
                tv_inOrder_code.setText("订单号："+ model.getTradenum());
            }else{
                tv_inOrder_code.setText("-");
            }
            if(!TextUtils.isEmpty(model.getProjecttitle()))
            {
                in_order_name.setText(model.getProjecttitle());
            }else{
                in_order_name.setText("-");
            }
            // The empty string prefix turns the value into a String for setText.
            if(!TextUtils.isEmpty(model.getTraveTime())){
                tv_time.setText(""+model.getTraveTime());
            }else{
                tv_time.setText("-");
            }
            // There is no "-" fallback here; a count of 3 shows as "3人".
            tv_person_num.setText(model.getTravePersonCount() + "人");
            // The label text is set again on every bind rather than left to the layout.
            guide_name_tag.setText("导游姓名：");
            if(!TextUtils.isEmpty(model.getGuidename())){
                guide_name.setText(""+model.getGuidename());
            }else{
                guide_name.setText("-");
            }


        }

    }


}
