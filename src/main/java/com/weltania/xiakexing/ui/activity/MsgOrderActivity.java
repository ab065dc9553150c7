/*
 * Shows one order message from the serializable "item" extra and routes the skip button by user
 * role and order status. initView only looks up views; initAction fills them with label/value
 * pairs built by getText, showing guide details for a user status of 0 and traveller details
 * otherwise. The skip button's label and target depend on the same two values: tourists with a
 * TOURIST_COMMENT order go to evaluation, guides with a GUIDE_COMMENT order go to comment
 * management, and every other case opens the matching order detail screen with the order number.
 */
package com.weltania.xiakexing.ui.activity;

import android.os.Bundle;
import android.support.annotation.StyleRes;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.weltania.xiakexing.R;
import com.weltania.xiakexing.XiaKeXingApp;
import com.weltania.xiakexing.base.BaseActivity;
import com.weltania.xiakexing.model.MyMsgModel;
import com.weltania.xiakexing.ui.widget.TitleBackView;

public class MsgOrderActivity extends BaseActivity {

    protected TitleBackView title;
    protected TextView orderNub;
    protected TextView orderDate;
    protected TextView orderTitle;
    protected TextView project;
    protected TextView date;
    protected TextView count;
    protected TextView glideName;
    protected TextView phone;
    protected TextView service;
    protected TextView skip;
    private MyMsgModel.Item item;
    /**
     * Extra key for the order number passed to the order detail screens; its value equals the
     * literal tradenum used for ToEvaluateActivity.
     */
    public static final String TRADENUM = "tradenum";

    @Override
    public void setTheme(@StyleRes int resid) {
        // Ignores resid: status 0 gets TouristTheme, any other status GuideTheme.
        super.setTheme(XiaKeXingApp.getUserStatus() == 0 ? R.style.TouristTheme : R.style.GuideTheme);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_msg_order;
    }

    @Override
    public void initDatas() {
        if (getIntent().getExtras() != null) {
            item = (MyMsgModel.Item) getIntent().getExtras().getSerializable("item");
        }
    }

    @Override
    public void initView() {
        title = findViewById(R.id.title);
        orderNub = findViewById(R.id.order_nub);
        orderDate = findViewById(R.id.order_date);
        orderTitle = findViewById(R.id.order_title);
        project = findViewById(R.id.project);
        date = findViewById(R.id.date);
        count = findViewById(R.id.count);
        glideName = findViewById(R.id.glide_name);
        phone = findViewById(R.id.phone);
        service = findViewById(R.id.service);
        skip = findViewById(R.id.skip);

    }

    @Override
    public void initAction() {
        super.initAction();
        title.setTitle_txt("订单消息");
        if (item != null) {
            orderNub.setText("订单号：" + item.getOrdernumber());
            orderDate.setText(item.getMsgtime());
            orderTitle.setText(item.getMsgcontent());
            project.setText(getText("项目：", item.getProjecttitle()));
            date.setText(getText("时间：", item.getTraveTime()));
            count.setText(getText("人数：", item.getTravePersonCount()));
            // Status 0 shows the guide's name and phone; any other status shows the traveller's,
            // with null replaced by an empty string.
            if (XiaKeXingApp.getUserStatus() == 0) {
                glideName.setText(getText("导游:", item.getGuidename()));
                phone.setText(getText("联系电话：", item.getGuidephone()));
            } else {
                glideName.setText(getText("游客：", item.getTravePersonName() == null ? "" : item.getTravePersonName()));
                phone.setText(getText("联系电话：", item.getTravePersonPhone() == null ? "" : item.getTravePersonPhone()));
            }


            service.setText(getText("[神游客]平台服务电话：", item.getServicephone()));

            // The label reads evaluate only for a tourist whose order is in TOURIST_COMMENT;
            // guides always see view details, even for a GUIDE_COMMENT order whose tap leads to
            // comment management.
            if (item.getOrderstatus() == OrderTourisActivity.TOURIST_COMMENT && XiaKeXingApp.getUserStatus() == 0) {
                skip.setText("去评价");
            } else {
                skip.setText("查看详情");
            }

            skip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The role is read again at tap time, not captured when initAction ran.
                    if (XiaKeXingApp.getUserStatus() == 0) {
                        // 游客 去评价
                        if (item.getOrderstatus() == OrderTourisActivity.TOURIST_COMMENT) {
                            bundle.putString("tradenum", item.getOrdernumber());
                            goActivity(bundle, ToEvaluateActivity.class);
                        } else {
                            bundle.putString(TRADENUM, item.getOrdernumber());
                            goActivity(bundle, OrderTourisActivity.class);
                        }
                    } else {
                        //导游 去评论页面
                        if (item.getOrderstatus() == OrderGuideActivity.GUIDE_COMMENT) {
                            // Comment management opens with no bundle, so the order number is not
                            // passed on.
                            goActivity(null, MyCommentManagerActivity.class);
                        } else {
                            bundle.putString(TRADENUM, item.getOrdernumber());
                            goActivity(bundle, OrderGuideActivity.class);
                        }
                    }


                }
            });
        }
    }

    /**
     * 获取文本样式,前者灰色,后者黑色
     */
    private SpannableStringBuilder getText(String title, String content) {
        // A null content is shown as empty. Example: title "时间：" (3 chars) and 10 chars of content
        // give grey 0–3 and dark 3–13.
        if (content == null) {
            content = "";
        }
        SpannableStringBuilder style = new SpannableStringBuilder(title + content);
        // Exclusive flags on both spans keep text inserted later at either edge from picking up
        // these colours.
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_9a9a9a)), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_333333)),
                title.length(), title.length() + content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return style;
    }
}
