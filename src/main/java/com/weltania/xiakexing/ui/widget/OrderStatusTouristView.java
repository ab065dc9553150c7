/*
 * Shows the tourist-side status banner for one order: setData reads the order's status code,
 * writes a fixed title and message for it, and decides whether the illustration and the reason
 * line are shown. initView inflates the layout into this LinearLayout and caches the four child
 * views once, so setData can be called again on the same instance whenever the order changes. An
 * unrecognized status hides the whole banner.
 */
package com.weltania.xiakexing.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltania.xiakexing.R;
import com.weltania.xiakexing.model.OrderOnListModel;
import com.weltania.xiakexing.ui.activity.OrderTourisActivity;

public class OrderStatusTouristView extends LinearLayout {
    protected TextView orderTitle;//订单状态
    protected TextView orderContent;//状态内容
    protected ImageView imgOrderStatus;//订单插图
    protected TextView cause;//拒绝或取消原因

    private Context context;

    public OrderStatusTouristView(Context context) {
        super(context);
        initView(context);
    }

    public OrderStatusTouristView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public OrderStatusTouristView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Shared by all three constructors; the layout is attached to this view, so the findViewById
     * lookups below search its children and must come after the inflation.
     */
    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_order_status_tourist, this);
        orderTitle = findViewById(R.id.order_title);
        orderContent = findViewById(R.id.order_content);
        imgOrderStatus = findViewById(R.id.img_order_status);
        cause = findViewById(R.id.cause);
    }

    /**
     * 设置LinearLayout的可见性，设置订单的状态
     *
     * @param order
     */
    public void setData(OrderOnListModel order) {
        // Reset to visible first because the default branch hides the banner; without this, a view
        // once hidden by an unknown status would stay hidden after a later call with a known one.
        // The order must be non-null.
        this.setVisibility(VISIBLE);
        // Every listed status sets the visibility of both the image and the reason line, so
        // nothing from the previous call carries over; only the confirm, reserve and pay statuses
        // show an illustration.
        switch (order.getOrderstatus()) {
            case OrderTourisActivity.TOURIST_CONFIRM:
                orderTitle.setText("待确认");
                orderContent.setText("您的订单提交成功，请等待向导确认。");
                imgOrderStatus.setVisibility(View.VISIBLE);
                cause.setVisibility(View.GONE);
                imgOrderStatus.setImageResource(R.mipmap.order_to_confirm);
                break;
            case OrderTourisActivity.TOURIST_RESERVE:
                orderTitle.setText("预定成功");
                orderContent.setText("您已完成支付，行程预定成功。");
                imgOrderStatus.setVisibility(View.VISIBLE);
                cause.setVisibility(View.GONE);
                imgOrderStatus.setImageResource(R.mipmap.order_pay);
                break;
            case OrderTourisActivity.TOURIST_ING:
                orderTitle.setText("进行中");
                orderContent.setText("您定制的行程正在进行中。");
                cause.setVisibility(View.GONE);
                imgOrderStatus.setVisibility(View.GONE);
                break;
            case OrderTourisActivity.TOURIST_FINISH:
                orderTitle.setText("已结束");
                orderContent.setText("亲，您的行程已经结束。");
                cause.setVisibility(View.GONE);
                imgOrderStatus.setVisibility(View.GONE);
                break;
            case OrderTourisActivity.TOURIST_GIVE_UP:
                orderTitle.setText("已取消");
                orderContent.setText("订单已取消，如有需要请重新下单。");
                imgOrderStatus.setVisibility(View.GONE);
                // TextUtils.isEmpty treats null and the empty string alike, so the reason line
                // appears only with real text, e.g. a reason of weather is shown as 原因：weather.
                if(TextUtils.isEmpty(order.getOrderdeReson())){
                    cause.setVisibility(View.GONE);
                }else{
                    cause.setVisibility(View.VISIBLE);
                    cause.setText("原因：" + order.getOrderdeReson());
                }
                break;
            case OrderTourisActivity.TOURIST_COMMENT:
                orderTitle.setText("待评价");
                orderContent.setText("去评价。");
                cause.setVisibility(View.GONE);
                imgOrderStatus.setVisibility(View.GONE);
                break;
            case OrderTourisActivity.TOURIST_PAY:
                orderTitle.setText("待支付");
                orderContent.setText("向导已经接受您的订单，请尽快支付。");
                imgOrderStatus.setVisibility(View.VISIBLE);
                cause.setVisibility(View.GONE);
                imgOrderStatus.setImageResource(R.mipmap.order_to_pay);
                break;
            case OrderTourisActivity.TOURIST_TIMEOUT:
                orderTitle.setText("已失效");
                orderContent.setText("订单已失效，如有需要请重新下单。");
                imgOrderStatus.setVisibility(View.GONE);
                cause.setVisibility(View.GONE);
                break;
            case OrderTourisActivity.TOURIST_REFUND_ING:
                orderTitle.setText("退款中");
                orderContent.setText("系统将自动退款给您，预计3-5日到账。");
                imgOrderStatus.setVisibility(View.GONE);
                cause.setVisibility(View.GONE);
                break;
            case OrderTourisActivity.TOURIST_REFUND:
                orderTitle.setText("已退款");
                orderContent.setText("退款已到您支付时的账户，请查收。");
                imgOrderStatus.setVisibility(View.GONE);
                cause.setVisibility(View.GONE);
                break;
            default:
                // Hides only the banner; the children keep the text and visibility from the last
                // known status until the next call with a known status overwrites them.
                this.setVisibility(View.GONE);
                break;
        }
    }
}
