/*
 * Displays a guide-side order detail card. initView inflates the layout and finds its views;
 * initAction sets the two-colour agreement text on the check box and attaches a cost list adapter;
 * setData fills the fields from an OrderOnListModel. Optional fields (price description, places,
 * name, sex, QQ, WeChat) are hidden when empty, while remarks, warm prompt and unsubscribe text
 * fall back to a fixed placeholder. Calling setData with null leaves the view unchanged.
 */
package com.weltania.xiakexing.ui.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.weltania.xiakexing.R;
import com.weltania.xiakexing.adapter.CostAdapter;
import com.weltania.xiakexing.model.OrderOnListModel;

public class OrderDetailsGuideView extends LinearLayout {

    protected ImageView projectImg;
    protected TextView projectTitle;
    protected TextView place;
    protected TextView costTxt;
    protected TextView price;
    protected TextView priceAll;
    protected TextView date;
    protected TextView peopleCount;
    protected TextView name;
    protected TextView sex;
    protected TextView phone;
    protected TextView qq;
    protected TextView wechat;
    protected TextView remarks;
    protected RecyclerView costList;
    protected LinearLayout costLayout;
    protected TextView hint;
    protected CheckBox checkBox;
    protected TextView unsubscribeTxt;

    private CostAdapter adapter;
    private Context context;

    /**
     * Each constructor runs initView before initAction, because initAction uses the check box and
     * cost list that initView finds.
     */
    public OrderDetailsGuideView(Context context) {
        super(context);
        initView(context);
        initAction();
    }

    public OrderDetailsGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        initAction();
    }

    public OrderDetailsGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        initAction();
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_order_details_guide, this);
        projectImg = findViewById(R.id.project_img);
        projectTitle = findViewById(R.id.project_title);
        place = findViewById(R.id.place);
        costTxt = findViewById(R.id.cost_txt);
        price = findViewById(R.id.price);
        priceAll = findViewById(R.id.price_all);
        date = findViewById(R.id.date);
        peopleCount = findViewById(R.id.people_count);
        name = findViewById(R.id.name);
        sex = findViewById(R.id.sex);
        phone = findViewById(R.id.phone);
        qq = findViewById(R.id.qq);
        wechat = findViewById(R.id.wechat);
        remarks = findViewById(R.id.remarks);
        costList = findViewById(R.id.cost_list);
        costLayout = findViewById(R.id.cost_layout);
        hint = findViewById(R.id.hint);
        checkBox = findViewById(R.id.checkBox);
        unsubscribeTxt = findViewById(R.id.unsubscribe_txt);
    }

    private void initAction() {

        checkBox.setText(getCheckBoxTxt());

        adapter = new CostAdapter(context);
        // The cost list scrolls vertically with a LinearLayoutManager and uses a CostAdapter built
        // from the same context.
        costList.setLayoutManager(new LinearLayoutManager(context));
        costList.setAdapter(adapter);
    }

    /**
     * Two colour spans cover [0, first.length) and [first.length, total). Here first has 10 characters
     * and protocol has 9, giving ranges 0–10 and 10–19. Editing either string moves the boundary with it.
     */
    private SpannableString getCheckBoxTxt() {
        String first = "向导与游客双方需遵守", protocol = "《神游客服务公约》";
        SpannableString spannableString = new SpannableString(first + protocol);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_9a9a9a)), 0, first.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.baseColor_guide)), first.length(), (first + protocol).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Safe to call again for a new model, because each optional view is explicitly set to VISIBLE
     * or GONE, so visibility from an earlier model does not carry over.
     */
    public void setData(OrderOnListModel model) {
        if (model != null) {
            // A null image URL is loaded as "", with the guide detail image used as both
            // placeholder and error image.
            Glide.with(context).load(model.getProjectshowimageurl() == null ? "" : model.getProjectshowimageurl())
                    .placeholder(R.mipmap.detail_guide_img).error(R.mipmap.detail_guide_img).into(projectImg);
            projectTitle.setText(model.getProjecttitle());
            // An empty price description hides the whole cost section, not just the text.
            if (TextUtils.isEmpty(model.getPriceDes())) {
                costLayout.setVisibility(GONE);
            } else {
                costLayout.setVisibility(VISIBLE);
                costTxt.setText(model.getPriceDes());
            }
            // A null or empty location list hides the place line.
            if (model.getProjectlocationlist() == null || model.getProjectlocationlist().size() == 0) {
                place.setVisibility(GONE);
            } else {
                place.setVisibility(VISIBLE);
                // More than three places shows the first three joined by "、" followed by "...",
                // e.g. A, B, C, D give "A、B、C...". Exactly three take the other branch, so all
                // three show with no ellipsis.
                if (model.getProjectlocationlist().size() > 3) {
                    place.setText(model.getProjectlocationlist().get(0).getPlace() + "、" +
                            model.getProjectlocationlist().get(1).getPlace() + "、" +
                            model.getProjectlocationlist().get(2).getPlace() + "...");
                } else {
                    String places = "";
                    for (int i = 0; i < model.getProjectlocationlist().size(); i++) {
                        // The separator goes after every place but the last, e.g. two places give
                        // "A、B" and one place gives just "A".
                        if (i < model.getProjectlocationlist().size() - 1) {
                            places += model.getProjectlocationlist().get(i).getPlace() + "、";
                        } else {
                            places += model.getProjectlocationlist().get(i).getPlace();
                        }
                    }
                    place.setText(places);
                }
            }
            // Daily price times travel days feeds both the formula line and the total line, e.g.
            // price 300 over 2 days gives "300元/天*2天=600元" and a total of 600.
            price.setText(model.getProjectprice() + "元/天*" + model.getTraveDay() + "天=" + (model.getProjectprice() * model.getTraveDay()) + "元");
            priceAll.setText("总价：" + (model.getProjectprice() * model.getTraveDay()) + "元");
            peopleCount.setText("出行人数：" + model.getTravePersonCount() + "人");
            date.setText("预定日期：" + model.getTraveTime());
            if (TextUtils.isEmpty(model.getTravePersonName())) {
                name.setVisibility(GONE);
            } else {
                name.setVisibility(VISIBLE);
                name.setText("真实姓名：" + model.getTravePersonName());
            }
            if (TextUtils.isEmpty(model.getTravePersonSex())) {
                sex.setVisibility(GONE);
            } else {
                sex.setVisibility(VISIBLE);
                sex.setText("性别：" + model.getTravePersonSex());
            }
            // Phone is always shown; unlike the neighbouring fields it has no empty check.
            phone.setText("手机：" + model.getTravePersonPhone());
            if (TextUtils.isEmpty(model.getTravePersonQQ())) {
                qq.setVisibility(GONE);
            } else {
                qq.setVisibility(VISIBLE);
                qq.setText("QQ：" + model.getTravePersonQQ());
            }
            if (TextUtils.isEmpty(model.getTravePersonWeChat())) {
                wechat.setVisibility(GONE);
            } else {
                wechat.setVisibility(VISIBLE);
                wechat.setText("微信：" + model.getTravePersonWeChat());
            }
            // Remarks, warm prompt and unsubscribe text show "无" when empty instead of hiding
            // their views.
            if (TextUtils.isEmpty(model.getRemarks())) {
                remarks.setText("无");
            } else {
                remarks.setText(model.getRemarks());
            }
            if (TextUtils.isEmpty(model.getWarmprompt())) {
                hint.setText("无");
            } else {
                hint.setText(model.getWarmprompt());
            }
            if (!TextUtils.isEmpty(model.getUnsubscribe())) {
                unsubscribeTxt.setText(model.getUnsubscribe());
            } else {
                unsubscribeTxt.setText("无");
            }
        }
    }
}
