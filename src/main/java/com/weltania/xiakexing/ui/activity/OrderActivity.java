/*
 * Order form for one project. It reads a DetailModel from the intent extras, shows the project's
 * title, places and image, and lets the user pick a price option, gender, party size and start and
 * end dates through SelectDateActivity. The fields price, pricedes and dateSub are shared: the
 * price adapter listener and the date result write them, and the price labels and confirmOrder
 * read them. confirmOrder checks the inputs in a fixed order, posts the order, and on success
 * opens OrderTourisActivity with the trade number and leaves this screen. It runs from the confirm
 * button and also whenever the "refresh_userInfo" event arrives through rxManage.
 */
package com.weltania.xiakexing.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.weltania.baselibrary.Util.RegularUtils;
import com.weltania.xiakexing.R;
import com.weltania.xiakexing.XiaKeXingApp;
import com.weltania.xiakexing.adapter.OrderSelectPriceAdapter;
import com.weltania.xiakexing.base.BaseActivity;
import com.weltania.xiakexing.model.DetailModel;
import com.weltania.xiakexing.model.OrderOnListModel;
import com.weltania.xiakexing.net.Api;
import com.weltania.xiakexing.ui.widget.CountView;
import com.weltania.xiakexing.ui.widget.TitleBackView;

import java.util.HashMap;

import rx.functions.Action1;

public class OrderActivity extends BaseActivity {

    private TitleBackView titleBackView;

    private CountView countView;
    private LinearLayout start_date;
    private LinearLayout end_date;
    private TextView start;
    private TextView end;
    private TextView date_start;
    private TextView date_end;
    private Button confirm;
    private RecyclerView select_price;
    private OrderSelectPriceAdapter adapter;

    private EditText remarks;
    private CheckBox check;

    private ImageView project_img;
    private TextView project_title;
    private TextView project_place;
    private TextView price_txt;
    private TextView price_all;
    /**
     * Per-day rate of the chosen price option. It is 0 until an option is preselected or picked,
     * and it is sent as the order price.
     */
    private double price;
    private String projectImg;
    private EditText edit_name;
    private EditText edit_qq;
    private EditText edit_wechat;
    private EditText edit_number;
    private CheckBox man;
    private CheckBox women;

    private DetailModel model;

    private String projectid;

    /**
     * Place names of the project joined with "、"; it stays empty when the model lists no
     * locations.
     */
    private String projectPlace = "";//项目地区

    private String projectTitle;//项目标题

    /**
     * Number of days used in the total. It starts at 1 and is replaced by the picker's datesub
     * value.
     */
    private int dateSub = 1;//天数

    private String guideid;//向导id

    /**
     * Request code that routes SelectDateActivity's result back into onActivityResult.
     */
    private static final int SELECT_DATE = 100;//选择日期

    public static final String PROJECTID = "projectid";

    public static final String PROJECT_IMG = "project_img";

    public static final String PROJECTTITLE = "projecttitle";

    public static final String PROJECTPLACE = "projectplace";

    public static final String PRICE = "price";

    public static final String GUIDEID = "guideid";

    public static final String PHONE = "phone";

    public static final String WECHAT = "wechat";

    public static final String MODEL = "model";

    protected RelativeLayout projectLayout;

    private String phone;

    private String wechat;

    /**
     * Description of the chosen price option, sent with the order as pricedes.
     */
    private String pricedes = "";

    @Override
    public int getLayoutResId() {
        return R.layout.activity_order;
    }

    @Override
    public void initDatas() {
        adapter = new OrderSelectPriceAdapter(mContext);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            model = (DetailModel) bundle.getSerializable(MODEL);
            projectid = bundle.getString(PROJECTID);
            // Empty model fields become "", so the labels and request parameters built from these
            // fields never receive null.
            guideid = TextUtils.isEmpty(model.getGuideid()) ? "" : model.getGuideid();
            projectTitle = TextUtils.isEmpty(model.getTitle()) ? "" : model.getTitle();
            projectImg = TextUtils.isEmpty(model.getShareimg()) ? "" : model.getShareimg();
            if (model.getPhotoAndTitle() != null && model.getPhotoAndTitle().getProjectlocationlist() != null && model.getPhotoAndTitle().getProjectlocationlist().size() > 0) {
                // The separator is added after every place except the last. For example, places A,
                // B and C give "A、B、C".
                for (int i = 0; i < model.getPhotoAndTitle().getProjectlocationlist().size(); i++) {
                    if (i == model.getPhotoAndTitle().getProjectlocationlist().size() - 1) {
                        projectPlace += model.getPhotoAndTitle().getProjectlocationlist().get(i).getPlace();
                    } else {
                        projectPlace += model.getPhotoAndTitle().getProjectlocationlist().get(i).getPlace() + "、";
                    }
                }
            }

            // Phone and wechat are kept only when the model carries person info; otherwise they
            // stay null.
            if (model.getPersonInfo() != null) {
                phone = model.getPersonInfo().getGuidephone();
                wechat = model.getPersonInfo().getGuidewechat();
            }

        }


    }

    @Override
    public void initView() {
        titleBackView = findViewById(R.id.title);
        start_date = findViewById(R.id.start_date);
        end_date = findViewById(R.id.end_date);
        start = findViewById(R.id.start);
        end = findViewById(R.id.end);
        date_start = findViewById(R.id.date_start);
        date_end = findViewById(R.id.date_end);
        confirm = findViewById(R.id.confirm);
        project_img = findViewById(R.id.project_img);
        project_title = findViewById(R.id.project_title);
        project_place = findViewById(R.id.project_place);
        price_txt = findViewById(R.id.price);
        price_all = findViewById(R.id.price_all);
        edit_name = findViewById(R.id.edit_name);
        edit_qq = findViewById(R.id.edit_qq);
        edit_wechat = findViewById(R.id.edit_wechat);
        remarks = findViewById(R.id.remarks);
        check = findViewById(R.id.check);
        countView = findViewById(R.id.count_view);

        edit_number = findViewById(R.id.edit_number);
        man = findViewById(R.id.man);
        women = findViewById(R.id.women);
        select_price = findViewById(R.id.select_price);


        //初始化显示
        projectLayout = findViewById(R.id.project_layout);
    }

    @Override
    public void initAction() {
        super.initAction();

        titleBackView.setTitle_txt("提交订单");
        project_title.setText(projectTitle);
        project_place.setText(projectPlace);
        // A single price option is preselected and its total is shown at once. For example, a
        // price of 200 and 1 day gives "200.0元/天*1天=200.0元", because the double prints with ".0".
        if (model != null && model.getProjectpricelist() != null && model.getProjectpricelist().size() == 1) {
            price = model.getProjectpricelist().get(0).getPrijectprice();
            pricedes = model.getProjectpricelist().get(0).getPricedesc();
            model.getProjectpricelist().get(0).setSelect(true);
            Log.e("price", price + "");
            price_txt.setText(price + "元/天*" + dateSub + "天=" + (price * dateSub) + "元");
            price_all.setText("总价：" + price * dateSub + "元");
        } else {
            // With no options or several options, both labels stay blank until the user picks one
            // in the list.
            price_all.setText("");
            price_txt.setText("");
        }

        select_price.setLayoutManager(new LinearLayoutManager(mContext));
        select_price.setAdapter(adapter);
        if (model != null) {
            adapter.setList(model.getProjectpricelist());
        }
        adapter.setListener(new OrderSelectPriceAdapter.OnClickListener() {
            @Override
            public void click(DetailModel.PriceItem priceItem) {
                // A null item means the selection was cleared. The labels are blanked, but price
                // and pricedes keep their last values.
                if (priceItem == null) {
                    price_all.setText("");
                    price_txt.setText("");
                    return;
                }
                pricedes = priceItem.getPricedesc();
                Log.e("pricedes",pricedes);
                price = priceItem.getPrijectprice();
                // The total is recomputed from the current dateSub, so the rate can be picked
                // before or after the dates.
                price_txt.setText(price + "元/天*" + dateSub + "天=" + (price * dateSub) + "元");
                price_all.setText("总价：" + price * dateSub + "元");
            }
        });

        // Keeps the two gender boxes mutually exclusive. Unchecking man while women is unchecked
        // checks man again, so after any change one box stays checked.
        man.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked && women.isChecked()) {
                    women.setChecked(false);
                }
                if (!isChecked && !women.isChecked()) {
                    man.setChecked(true);
                }
            }
        });

        // Checking women unchecks man. Unchecking women while man is also unchecked falls back to
        // checking man.
        women.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked && man.isChecked()) {
                    man.setChecked(false);
                }
                if (!isChecked && !man.isChecked()) {
                    man.setChecked(true);
                }
            }
        });

        // Each "refresh_userInfo" event runs the full check-and-submit path again, the same as a
        // tap on confirm.
        rxManage.on("refresh_userInfo", new Action1<Object>() {
            @Override
            public void call(Object o) {
                confirmOrder();
            }
        });

        // Uses the share image as the project picture. The guide image is shown while loading and
        // also when the URL is empty or fails.
        Glide.with(mContext).load(projectImg).error(R.mipmap.detail_guide_img).placeholder(R.mipmap.detail_guide_img).into(project_img);

        // Count changes are not tracked here; confirmOrder reads getCurrentCount directly when it
        // builds the request.
        countView.setCountListener(new CountView.OnCountListener() {
            @Override
            public void change(int count) {

            }
        });

        projectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // A date label that still shows its placeholder is not passed, so the picker gets only
        // dates already chosen.
        start_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                if (!"开始日期".endsWith(start.getText().toString())) {
                    bundle.putString("date_start", start.getText().toString());
                }
                if (!"结束日期".endsWith(end.getText().toString())) {
                    bundle.putString("date_end", end.getText().toString());
                }
                // isstartdate tells the picker which end of the range is being edited; the
                // end-date handler below sends false.
                bundle.putBoolean("isstartdate", true);
                goActivityForResult(bundle, SelectDateActivity.class, SELECT_DATE);
            }
        });
        end_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                if (!"开始日期".endsWith(start.getText().toString())) {
                    bundle.putString("date_start", start.getText().toString());
                }
                if (!"结束日期".endsWith(end.getText().toString())) {
                    bundle.putString("date_end", end.getText().toString());
                }
                bundle.putBoolean("isstartdate", false);
                goActivityForResult(bundle, SelectDateActivity.class, SELECT_DATE);
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmOrder();

            }
        });

        // The contact phone is prefilled from the stored user's mobile number; the user can still
        // edit it before submitting.
        if (XiaKeXingApp.getUserInfo() != null) {
            edit_number.setText(XiaKeXingApp.getUserInfo().getMobile());
        }

        check.setText(getCheckBoxTxt());
    }

    /**
     * Builds the agreement text in two colours: the prefix over [0, first.length) in grey, and the
     * bracketed title over the rest in the tourist base colour.
     */
    private SpannableString getCheckBoxTxt() {
        String first = "向导与游客双方需遵守";
        String protocol = "《神游客服务公约》";
        SpannableString spannableString = new SpannableString(first + protocol);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_9a9a9a))
                , 0, first.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.baseColor_tourist)),
                first.length(), (first + protocol).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, and results without data, leave the dates and totals unchanged.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case SELECT_DATE:
                    if (data.getExtras() != null) {
                        Bundle bundle = data.getExtras();
                        // Missing keys fall back to the placeholders, which confirmOrder treats as
                        // dates not yet chosen.
                        start.setText(bundle.getString("date_start", "开始日期"));
                        end.setText(bundle.getString("date_end", "结束日期"));
                        // If datesub is absent, dateSub becomes -1 and the label update below is
                        // skipped.
                        dateSub = bundle.getInt("datesub", -1);
                        if (bundle.getInt("day_start", -1) != -1) {
                            date_start.setText(bundle.getInt("day_start", -1) + "");
                        }
                        if (bundle.getInt("DATE_END", -1) != -1) {
                            date_end.setText(bundle.getInt("DATE_END", -1) + "");
                        }
                        // For example, a rate of 150 over 3 days shows "150.0元/天*3天=450.0元" and
                        // "总价：450.0元".
                        if (dateSub >= 1) {
                            price_txt.setText(price + "元/天*" + dateSub + "天=" + (price * dateSub) + "元");
                            price_all.setText("总价：" + price * dateSub + "元");
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Checks run in order, and the first failure shows a toast and sends nothing. The order is:
     * agreement, emoji in the text fields, phone present and valid, name, gender, price choice,
     * login, start date, end date.
     */
    private void confirmOrder() {
        HashMap<String, String> params = new HashMap<String, String>();

        if (!check.isChecked()) {
            Toast.makeText(mContext, "请同意守则", Toast.LENGTH_SHORT).show();
        } else if (RegularUtils.isEmoji(edit_name.getText().toString()) || RegularUtils.isEmoji(edit_qq.getText().toString()) || RegularUtils.isEmoji(edit_wechat.getText().toString()) || RegularUtils.isEmoji(remarks.getText().toString())) {
            showToast("不能输入表情符号");
        }else if (TextUtils.isEmpty(edit_number.getText()) || TextUtils.isEmpty(edit_number.getText().toString().trim())) {
            showToast("请填写手机号");
        } else if (!RegularUtils.checkMobile(edit_number.getText().toString())) {
            showToast("请填写正确手机号");
        } else if (TextUtils.isEmpty(edit_name.getText()) || TextUtils.isEmpty(edit_name.getText().toString().trim())) {
            showToast("请填写姓名");
        } else if (!man.isChecked() && !women.isChecked()) {

            showToast("请选择性别");
        } else if (!adapter.isCheck()) {
            showToast("请选择价格");
        } else {

            // Without user info the login screen is opened and nothing is sent. Otherwise the user
            // id is added to the request.
            if (XiaKeXingApp.getUserInfo() == null) {
                goActivity(null, LoadingActivity.class);
                return;
            } else {
                params.put("userid", XiaKeXingApp.getUserInfo().getUserid());
            }
            // The date checks come after the login check, so a user without stored info goes to
            // the login screen before being asked for dates.
            if (TextUtils.equals("开始日期", start.getText())) {
                Toast.makeText(mContext, "请选择开始日期", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.equals("结束日期", end.getText())) {
                Toast.makeText(mContext, "请选择结束日期", Toast.LENGTH_SHORT).show();
            } else {


                // The dialog appears only after every check passes. Both callbacks hide it.
                showLoadDialog();
                params.put("projectid", projectid == null ? "" : projectid);
                params.put("guideid", guideid == null ? "" : guideid);
                params.put("peoplecount", countView.getCurrentCount() + "");
                // Turns the picker's text form into a hyphenated year-month-day string: the year
                // and month characters become "-" and the day character is dropped.
                String endstr = end.getText().toString().replace("年", "-").replace("月", "-").replace("日", "");
                String startstr = start.getText().toString().replace("年", "-").replace("月", "-").replace("日", "");
                Log.e("data", endstr);
                params.put("begindate", startstr);
                params.put("enddate", endstr);
                // Only the per-day rate is sent; the total over dateSub days is not sent.
                params.put("price", price + "");
                params.put("userphone", edit_number.getText().toString());
                params.put("usernickname", edit_name.getText().toString() == null ? "" : edit_name.getText().toString());
                params.put("userqq", edit_qq.getText().toString() == null ? "" : edit_qq.getText().toString());
                params.put("userwechat", edit_wechat.getText().toString() == null ? "" : edit_wechat.getText().toString());
                params.put("remark", remarks.getText().toString() == null ? "" : remarks.getText().toString());
                // The sex is sent as the male character when man is checked, and as the female
                // character otherwise.
                params.put("sex", man.isChecked() ? "男" : "女");
                params.put("pricedes",pricedes);

                addNetwork(
                        Api.getInstance().service.confirmOrder(params),
                        new Action1<OrderOnListModel>() {
                            @Override
                            public void call(OrderOnListModel model) {
                                hideLoadDialog();

                                // A non-zero result shows the server's message and keeps the form
                                // open, so the user can correct it and submit again.
                                if (model.getResult() != 0) {
                                    showToast(model.getMsg());
                                } else {
                                    // On success the trade number goes to the order screen.
                                    // onBackPressed then closes this form, so back navigation
                                    // skips it.
                                    Bundle bundle = new Bundle();
                                    bundle.putString("tradenum", model.getTradenum());
                                    goActivity(bundle, OrderTourisActivity.class);
                                    onBackPressed();
                                }
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // A failed request hides the dialog and shows the throwable's
                                // message. The form keeps its input for another try.
                                hideLoadDialog();
                                showToast(throwable.getMessage());
                            }
                        }
                );
            }


        }
    }
}
