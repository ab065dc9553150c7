/*
 * Fills an order-detail card from one OrderOnListModel. setData pushes the model's image, title,
 * date, computed price lines, party size and free-text fields into the child views. It also makes
 * the project row open DetailActivity for that project. Every constructor funnels into initView,
 * which inflates the layout, caches the child views and styles the agreement checkbox, so those
 * fields are set before setData can run. Optional texts that are null or empty show the
 * placeholder "无" instead of a blank.
 */
package com.weltania.xiakexing.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.weltania.xiakexing.R;
import com.weltania.xiakexing.model.OrderOnListModel;
import com.weltania.xiakexing.ui.activity.DetailActivity;

public class OrderDetailsView extends LinearLayout {

    /**
     * Kept from construction and used both for Glide requests and for starting DetailActivity.
     */
    private Context context;
    protected ImageView projectImg;
    protected TextView projectTitle;
    protected TextView projectInfo;
    protected TextView projectDate;
    protected TextView price;
    protected TextView priceAll;
    protected TextView hint;
    protected TextView remarks;
    protected TextView unsubscribeTxt;
    protected RelativeLayout project;
    protected TextView price_des;
    protected CheckBox check;

    public OrderDetailsView(Context context) {
        super(context);
        initView(context);
    }

    public OrderDetailsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public OrderDetailsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // Inflating with this as the root attaches the layout's views directly under this
        // LinearLayout, which is why the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.layout_order_details, this);

        projectImg = findViewById(R.id.project_img);
        projectTitle = findViewById(R.id.project_title);
        projectInfo = findViewById(R.id.project_info);
        projectDate = findViewById(R.id.project_date);
        price = findViewById(R.id.price);
        priceAll = findViewById(R.id.price_all);
        hint = findViewById(R.id.hint);
        remarks = findViewById(R.id.remarks);

        unsubscribeTxt = findViewById(R.id.unsubscribe_txt);
        project = findViewById(R.id.project);

        price_des = findViewById(R.id.price_des);

        check = findViewById(R.id.check);
        check.setText(getCheckBoxTxt());
    }

    /**
     * The checkbox label is one string with two colored ranges: the lead-in sentence in gray, then
     * the bracketed protocol name in the tourist base color. With the shown strings the first span
     * covers characters 0 to 10 and the second covers 10 to 19. SPAN_EXCLUSIVE_EXCLUSIVE keeps
     * each span from growing over text inserted at its edges.
     */
    private SpannableString getCheckBoxTxt() {
        String first = "向导与游客双方需遵守";
        String secProtocol = "《神游客服务公约》";
        SpannableString spanProtocol = new SpannableString(first + secProtocol);
        spanProtocol.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_9a9a9a)), 0
                , first.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanProtocol.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.baseColor_tourist)), first.length()
                , (first + secProtocol).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanProtocol;
    }

    public void setData(final OrderOnListModel model) {
        // A null model leaves every view as it was, including any click listener set by an earlier
        // call.
        if (model == null) {
            return;
        }

        // A null URL is replaced by an empty string, so Glide always receives a string. The
        // detail_guide_img drawable serves both as the loading placeholder and as the failure
        // image.
        Glide.with(context).load(model.getProjectshowimageurl() == null ? "" : model.getProjectshowimageurl()).error(R.mipmap.detail_guide_img)
                .placeholder(R.mipmap.detail_guide_img).into(projectImg);
        // Each call replaces the row's listener, and the anonymous class captures this call's
        // model. A tap therefore opens the detail screen for the most recently bound project,
        // passing its id under "projectId" and FROM_ACTIVITY_CODE under "from_flag".
        project.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("projectId", model.getProjectid());
                bundle.putInt("from_flag", DetailActivity.FROM_ACTIVITY_CODE);
                intent.setClass(context, DetailActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        if (TextUtils.isEmpty(model.getPriceDes())) {
            price_des.setText("无");
        } else {
            price_des.setText(model.getPriceDes());
        }
        projectTitle.setText(model.getProjecttitle());
        // Multiplication binds tighter than string concatenation, so the total is computed as a
        // number. A price of 300 with 2 days gives "300元/天*2天=600元", and priceAll repeats the same
        // product as "总价：600元".
        price.setText(model.getProjectprice() + "元/天*" + model.getTraveDay() + "天=" + model.getProjectprice() * model.getTraveDay() + "元");
        priceAll.setText("总价：" + model.getProjectprice() * model.getTraveDay() + "元");
        // The line shows the number of travellers followed by the number of days, e.g. 3
        // travellers for 2 days gives "3位游客，2天".
        projectInfo.setText(model.getTravePersonCount() + "位游客，" + model.getTraveDay() + "天");
        if (TextUtils.isEmpty(model.getRemarks())) {
            remarks.setText("无");
        } else {
            remarks.setText(model.getRemarks());
        }
        projectDate.setText(model.getTraveTime());
        if (TextUtils.isEmpty(model.getWarmprompt())) {
            hint.setText("无");
        } else {
            hint.setText(model.getWarmprompt());
        }

        // The placeholder rule here matches the other optional fields; only the test is written
        // the other way round.
        if (!TextUtils.isEmpty(model.getUnsubscribe())) {
            unsubscribeTxt.setText(model.getUnsubscribe());
        } else {
            unsubscribeTxt.setText("无");
        }
    }
}
