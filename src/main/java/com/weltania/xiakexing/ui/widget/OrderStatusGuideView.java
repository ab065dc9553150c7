/*
 * Shows a status banner for an order. setData maps the model's order status to a fixed title, an
 * explanatory sentence, an optional status icon and, for cancelled orders, an optional reason
 * line. The view makes itself visible at the start of every call. Every recognized case sets the
 * visibility of both the icon and the reason line, so a reused view never keeps the extras of a
 * previous status. A status that matches none of the OrderGuideActivity constants hides the whole
 * view instead.
 */
package com.weltania.xiakexing.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltania.xiakexing.R;
import com.weltania.xiakexing.model.OrderOnListModel;
import com.weltania.xiakexing.ui.activity.OrderGuideActivity;

/**
 * 订单状态流程提示
 */
public class OrderStatusGuideView extends LinearLayout {

    /**
     * The title and the sentence below it are rewritten by every recognized status.
     */
    protected TextView orderTitle;
    protected TextView orderContent;
    /**
     * The reason line is shown only for a cancelled order whose reason is not empty.
     */
    protected TextView cause;

    /**
     * The status icon is visible only for the confirm, reserve and pay statuses, each with its own
     * drawable.
     */
    protected ImageView imgOrderStatus;

    public OrderStatusGuideView(Context context) {
        super(context);
        initView(context);
    }

    public OrderStatusGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public OrderStatusGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * This form passes defStyleRes to LinearLayout's four-argument constructor, which exists only
     * from Lollipop on; the annotation marks that requirement.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public OrderStatusGuideView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context){
        LayoutInflater.from(context).inflate(R.layout.layout_order_status_guide, this);
        orderTitle = findViewById(R.id.order_title);
        orderContent = findViewById(R.id.order_content);
        cause = findViewById(R.id.cause);
        imgOrderStatus = findViewById(R.id.img_order_status);
    }

    public void setData(OrderOnListModel model){
        // Becoming visible first lets a view hidden by the default branch reappear when a later
        // call brings a known status.
        setVisibility(View.VISIBLE);
       switch (model.getOrderstatus()){
           case OrderGuideActivity.GUIDE_CONFIRM:
               orderTitle.setText("待确认");
               orderContent.setText("游客已提交订单，等待您接受订单。");
               imgOrderStatus.setVisibility(VISIBLE);
               cause.setVisibility(GONE);
               imgOrderStatus.setImageResource(R.mipmap.order_to_confirm);
               break;
           case OrderGuideActivity.GUIDE_RESERVE:
               orderTitle.setText("预定成功");
               orderContent.setText("游客已完成支付，行程预定成功。");
               imgOrderStatus.setVisibility(VISIBLE);
               cause.setVisibility(GONE);
               imgOrderStatus.setImageResource(R.mipmap.order_pay);
               break;
           case OrderGuideActivity.GUIDE_ING:
               orderTitle.setText("进行中");
               orderContent.setText("您的服务正在进行中。");
               cause.setVisibility(GONE);
               imgOrderStatus.setVisibility(GONE);
               break;
           case OrderGuideActivity.GUIDE_FINISH:
               orderTitle.setText("已结束");
               orderContent.setText("游客已评价，您的服务已结束，并可以回复评论。");
               cause.setVisibility(GONE);
               imgOrderStatus.setVisibility(GONE);
               break;
           case OrderGuideActivity.GUIDE_GIVE_UP:
               orderTitle.setText("已取消");
               orderContent.setText("订单已取消。");
               imgOrderStatus.setVisibility(GONE);
               // A null or empty reason hides the line. Otherwise the line reads "原因：" followed by
               // the reason text.
               if(TextUtils.isEmpty(model.getOrderdeReson())){
                   cause.setVisibility(GONE);
               }else {
                   cause.setVisibility(VISIBLE);
                   cause.setText("原因："+model.getOrderdeReson());
               }
               break;
           case OrderGuideActivity.GUIDE_COMMENT:
               orderTitle.setText("待评价");
               orderContent.setText("您服务的行程已完成，请提醒游客进行评价。");
               cause.setVisibility(GONE);
               imgOrderStatus.setVisibility(GONE);
               break;
           case OrderGuideActivity.GUIDE_PAY:
               orderTitle.setText("待支付");
               orderContent.setText("等待游客支付订金，完成预定。");
               imgOrderStatus.setVisibility(VISIBLE);
               cause.setVisibility(GONE);
               imgOrderStatus.setImageResource(R.mipmap.order_to_pay);
               break;
           case OrderGuideActivity.GUIDE_TIMEOUT:
               orderTitle.setText("已失效");
               orderContent.setText("由于游客支付超时，订单已失效。");
               imgOrderStatus.setVisibility(GONE);
               cause.setVisibility(GONE);
               break;
           case OrderGuideActivity.GUIDE_REFUND_ING:
               orderTitle.setText("退款中");
               orderContent.setText("游客已申请退订服务，正在退款中。");
               imgOrderStatus.setVisibility(GONE);
               cause.setVisibility(GONE);
               break;
           case OrderGuideActivity.GUIDE_REFUND:
               orderTitle.setText("已退款");
               orderContent.setText("游客已申请退订服务，退款已完成。");
               imgOrderStatus.setVisibility(GONE);
               cause.setVisibility(GONE);
               break;

           default:
               // Only the container is hidden. Its children keep the texts of the previous status,
               // which any later known status overwrites.
               setVisibility(View.GONE);
               break;
       }
    }
}
