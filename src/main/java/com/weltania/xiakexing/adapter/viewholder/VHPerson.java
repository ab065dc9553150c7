/*
 * Binds a PersonInfoModel into a person row: head image, name, nickname, like count, sex icon,
 * score as a number and as stars, tag chips and introduction, with "-" shown for empty text. A tap
 * on the like count does nothing when the holder was built with DetailActivity.FROM_ACTIVITY_CODE.
 * Otherwise it either opens LoadingActivity or sends a like toggle through Api on an io thread.
 * The reply is handled on the main thread. It flips the support flag held in personInfoModel,
 * stores the returned count and repaints the like view through setTv_praise. That field is the
 * state shared by updateView, the tap handler and the request.
 */
package com.weltania.xiakexing.adapter.viewholder;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.flexbox.FlexboxLayout;
import com.weltania.baselibrary.Util.PhoneUtil;
import com.weltania.baselibrary.Util.TouchUtil;
import com.weltania.baselibrary.base.BaseModel;
import com.weltania.baselibrary.widget.GlideCircleTransform;
import com.weltania.xiakexing.R;
import com.weltania.xiakexing.XiaKeXingApp;
import com.weltania.xiakexing.base.BaseViewHolder;
import com.weltania.xiakexing.model.PersonInfoModel;
import com.weltania.xiakexing.model.SetPraiseModel;
import com.weltania.xiakexing.model.TagsModel;
import com.weltania.xiakexing.model.UserInfoModel;
import com.weltania.xiakexing.net.Api;
import com.weltania.xiakexing.ui.activity.DetailActivity;
import com.weltania.xiakexing.ui.activity.LoadingActivity;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class VHPerson extends BaseViewHolder {

    private TextView tv_person_name, tv_nickName, tv_praise, tv_person_descript;//姓名，昵称，点赞，简介
    private Context context;
    private ImageView headView, sexView;
    private FlexboxLayout flexboxLayout;//标签的容器
    private TextView tv_core;//评分 数字显示
    private RatingBar ratingBar;

    private int isPraise;//是否点赞
    /**
     * Set on each bind and read later by the tap handler, setIsPraise and its reply. They act on
     * whatever model is held when they run.
     */
    private PersonInfoModel personInfoModel;
    private UserInfoModel userInfoModel;
    private LinearLayout ll_score_layout;

    private String userId = "";
    private String guideid = "";
    /**
     * Compared with DetailActivity.FROM_ACTIVITY_CODE in the tap handler; on a match the tap is
     * ignored.
     */
    private int from_code = 0;  //为10001时点击点赞不响应

    /**
     * Looks up every child view once, and updateView writes into the same views on each bind.
     */
    public VHPerson(Context context, View itemView, int from_code) {
        super(itemView);
        this.context = context;
        this.from_code = from_code;
        tv_person_name = itemView.findViewById(R.id.tv_person_name);
        tv_nickName = itemView.findViewById(R.id.tv_nickName);
        tv_praise = itemView.findViewById(R.id.tv_praise);
        tv_person_descript = itemView.findViewById(R.id.tv_person_descript);
        headView = itemView.findViewById(R.id.iv_head_picture);
        sexView = itemView.findViewById(R.id.iv_sex);
        flexboxLayout = itemView.findViewById(R.id.label_layout);
        ll_score_layout = itemView.findViewById(R.id.ll_score_layout);
        ratingBar = itemView.findViewById(R.id.ratingBar);
        tv_core = itemView.findViewById(R.id.tv_core);
    }

    /**
     * A model that is not a PersonInfoModel is ignored, so the views keep what was last bound.
     */
    @Override
    public void updateView(int position, BaseModel model) {
        if (model instanceof PersonInfoModel) {
            personInfoModel = (PersonInfoModel) model;
            // Glide shows icon_head_no while loading and when loading fails, and applies
            // GlideCircleTransform to the loaded image.
            Glide.with(context).load(personInfoModel.getIcon()).error(R.mipmap.icon_head_no).placeholder(R.mipmap.icon_head_no).
                    bitmapTransform(new GlideCircleTransform(context)).into(headView);
            if (!TextUtils.isEmpty(personInfoModel.getName())) {
                tv_person_name.setText(personInfoModel.getName() + "");
            } else {
                tv_person_name.setText("-");
            }
            if (!TextUtils.isEmpty(personInfoModel.getNickname())) {
                tv_nickName.setText("昵称：" + personInfoModel.getNickname());
            } else {
                tv_nickName.setText("-");
            }

            tv_praise.setText(personInfoModel.getSupportcount() + "");
            setTv_praise(personInfoModel.getSupport());
            TouchUtil.createTouchDelegate(tv_praise, 50);
            // setOnClickListener replaces the listener set by the previous bind, so the view has
            // one handler.
            tv_praise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (from_code != DetailActivity.FROM_ACTIVITY_CODE) {
                        // The user model is read at each tap. A null value sends the tap to
                        // LoadingActivity instead of a request.
                        userInfoModel = XiaKeXingApp.getUserInfo();
                        if (userInfoModel == null) {
                            Intent intent = new Intent(context, LoadingActivity.class);
                            context.startActivity(intent);
                        } else {
                            userId = userInfoModel.getUserid();
                            setIsPraise(userId);
                        }
                    }
                }
            });
            // Any sex value other than the exact string compared here, including an empty one,
            // shows icon_women.
            if (personInfoModel.getSex().equals("男")) {
                sexView.setImageResource(R.mipmap.icon_man);
            } else {
                sexView.setImageResource(R.mipmap.icon_women);
            }

            //显示评分
            //设置当前评分
            tv_core.setText(personInfoModel.getGuidescore() + "");
            //计算按星显示
            if (personInfoModel.getGuidescore() == 0) {
                // Maps a 0 to 10 score onto five stars. An even score 2k gives k stars, and a
                // score strictly between 2k and 2k+2 gives k+0.5. For example, 5 falls in (4, 6)
                // and shows 2.5 stars, and 8 shows 4.0. A score below 0 or above 10 matches no
                // branch and setRating is not called.
                ratingBar.setRating(0f);
            } else if (personInfoModel.getGuidescore() > 0 && personInfoModel.getGuidescore() < 2) {
                ratingBar.setRating(0.5f);
            } else if (personInfoModel.getGuidescore() == 2) {
                ratingBar.setRating(1.0f);
            } else if (personInfoModel.getGuidescore() > 2 && personInfoModel.getGuidescore() < 4) {
                ratingBar.setRating(1.5f);
            } else if (personInfoModel.getGuidescore() == 4) {
                ratingBar.setRating(2.0f);
            } else if (personInfoModel.getGuidescore() > 4 && personInfoModel.getGuidescore() < 6) {
                ratingBar.setRating(2.5f);
            } else if (personInfoModel.getGuidescore() == 6) {
                ratingBar.setRating(3.0f);
            } else if (personInfoModel.getGuidescore() > 6 && personInfoModel.getGuidescore() < 8) {
                ratingBar.setRating(3.5f);
            } else if (personInfoModel.getGuidescore() == 8) {
                ratingBar.setRating(4.0f);
            } else if (personInfoModel.getGuidescore() > 8 && personInfoModel.getGuidescore() < 10) {
                ratingBar.setRating(4.5f);
            } else if (personInfoModel.getGuidescore() == 10) {
                ratingBar.setRating(5.0f);
            }

            //循环，当标签数量大于0的时候才行
            if (personInfoModel.getTags() != null && personInfoModel.getTags().size() > 0) {
                // The box is emptied before filling, so a recycled row keeps no chips of its
                // previous model.
                flexboxLayout.setVisibility(View.VISIBLE);
                //首先清空所有子视图
                flexboxLayout.removeAllViews();
                //判断是否已经认证
                if (personInfoModel.getAuthentication() != 0) {
                    // The badge is inflated with attachToRoot false, so it gets flexboxLayout's
                    // layout params and is then added ahead of every tag chip.
                    TextView tv_real_name = (TextView) LayoutInflater.from(context).inflate(R.layout.layout_real_name_tv, flexboxLayout, false);
                    flexboxLayout.addView(tv_real_name);
                }
                for (TagsModel tagsModel : personInfoModel.getTags()) {
                    // One chip per tag: wrap_content size, a 5dp top margin, and 3dp horizontal
                    // and 1dp vertical padding. A flexGrow of 0 keeps a chip from stretching to
                    // fill its line.
                    TextView tag = new TextView(context);
                    //flexboxLayout布局参数
                    FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT,
                            FlexboxLayout.LayoutParams.WRAP_CONTENT);//设置宽高为wrap_content
                    params.order = 1;//设置在后面
                    params.flexGrow = 0;
                    params.topMargin = PhoneUtil.dip2px(itemView.getContext(), 5);
                    tag.setPadding(PhoneUtil.dip2px(itemView.getContext(), 3),
                            PhoneUtil.dip2px(itemView.getContext(), 1),
                            PhoneUtil.dip2px(itemView.getContext(), 3),
                            PhoneUtil.dip2px(itemView.getContext(), 1));
                    tag.setGravity(Gravity.CENTER);
                    tag.setTextColor(context.getResources().getColor(R.color.label_color));
                    tag.setBackgroundResource(R.drawable.shape_tag_bg);
                    tag.setText(tagsModel.getTag());
                    tag.setLayoutParams(params);
                    flexboxLayout.addView(tag);
                }
            } else {
                // Without tags the box is shown only for an authenticated person and holds just
                // the badge; otherwise it is hidden.
                if (personInfoModel.getAuthentication() != 0) {
                    flexboxLayout.setVisibility(View.VISIBLE);
                    flexboxLayout.removeAllViews();
                    TextView tv_real_name = (TextView) LayoutInflater.from(context).inflate(R.layout.layout_real_name_tv, flexboxLayout, false);
                    flexboxLayout.addView(tv_real_name);
                } else {
                    flexboxLayout.setVisibility(View.GONE);
                }
            }
            if (!TextUtils.isEmpty(personInfoModel.getPresentation())) {
                tv_person_descript.setText(personInfoModel.getPresentation());
            } else {
                tv_person_descript.setText("-");
            }
        }
    }

    /**
     * A value of 1 paints price_color with icon_really_praise. Any other value, including 0,
     * paints app_title_color with icon_praise. The icon is placed left of the count.
     */
    private void setTv_praise(int isPraise) {
        if (isPraise == 1) {
            tv_praise.setTextColor(context.getResources().getColor(R.color.price_color));
            Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_really_praise);
            tv_praise.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        } else {
            tv_praise.setTextColor(context.getResources().getColor(R.color.app_title_color));
            Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_praise);
            tv_praise.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
    }

    /**
     * Sends the support flag as it is before the toggle, with guideid and userid. For example,
     * support 0 and count 12 send isSupport 0. A result of 0 then sets support to 1 and shows the
     * count the reply carries, say 13.
     */
    private void setIsPraise(String userId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("guideid", personInfoModel.getGuideId());
        params.put("isSupport", personInfoModel.getSupport() + "");
        params.put("userid", userId);
        Api.getInstance()
                .service.setSupport(params)
                .
                subscribeOn(Schedulers.io())
                .
                observeOn(AndroidSchedulers.mainThread())
                .
                subscribe(new Action1<SetPraiseModel>() {
                    @Override
                    public void call(SetPraiseModel model) {
                        // The count comes from the reply rather than being changed locally. Any
                        // result other than 0 only shows a toast and leaves the model unchanged.
                        if (model.getResult() == 0) {
                            personInfoModel.setSupport(personInfoModel.getSupport() == 0 ? 1 : 0);
                            personInfoModel.setSupportcount(model.getSupportcount());
                            tv_praise.setText(personInfoModel.getSupportcount() + "");
                            setTv_praise(personInfoModel.getSupport());
                        } else {
                            Toast.makeText(context, "点赞失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Action1<Throwable>() {
                    // Any error from the request only shows a toast, and the model and views stay
                    // as they were.
                    @Override
                    public void call(Throwable throwable) {

                        // 网络连接失败
                        Toast.makeText(context, "网络连接失败，请检查网络",
                                Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
