/*
 * Shows a checklist of four steps a user completes before applying as a guide: phone, personal
 * details, payment account and photos. Each step is a card drawn in a finished or unfinished style
 * from the user model kept in XiaKeXingApp. Tapping a card opens its editing screen for a result;
 * when that screen returns OK, onActivityResult reloads the user and redraws every card through
 * initInfoView. A "become_guide_event" on the rx bus redraws only the personal-details card. The
 * submit button posts the user id; on success the kept user is marked as under review, a
 * "refresh_userInfo" event is posted and the screen closes.
 */
package com.weltania.xiakexing.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.weltania.xiakexing.R;
import com.weltania.xiakexing.XiaKeXingApp;
import com.weltania.xiakexing.base.BaseActivity;
import com.weltania.xiakexing.model.NoDataModel;
import com.weltania.xiakexing.model.UserInfoModel;
import com.weltania.xiakexing.net.Api;
import com.weltania.xiakexing.ui.widget.TitleBackView;

import java.util.HashMap;

import rx.functions.Action1;

public class BecomeGuideActivity extends BaseActivity {

    @BindView(R.id.titleView)
    TitleBackView titleView;
    @BindView(R.id.iv_info_phone)
    ImageView ivInfoPhone;
    @BindView(R.id.iv_is_finish)
    ImageView ivIsFinish;
    @BindView(R.id.tv_phone_tag)
    TextView tvPhoneTag;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.rl_phone_layout)
    LinearLayout rlPhoneLayout;
    @BindView(R.id.iv_person_info)
    ImageView ivPersonInfo;
    @BindView(R.id.iv_info_is_finish)
    ImageView ivInfoIsFinish;
    @BindView(R.id.tv_person_info_tag)
    TextView tvPersonInfoTag;
    @BindView(R.id.tv_person_name)
    TextView tvPersonName;
    @BindView(R.id.rl_person_info_layout)
    LinearLayout rlPersonInfoLayout;
    @BindView(R.id.iv_info_pay)
    ImageView ivInfoPay;
    @BindView(R.id.iv_pay_is_finish)
    ImageView ivPayIsFinish;
    @BindView(R.id.tv_pay_tag)
    TextView tvPayTag;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.rl_pay_layout)
    LinearLayout rlPayLayout;
    @BindView(R.id.iv_img_info)
    ImageView ivImgInfo;
    @BindView(R.id.iv_img_is_finish)
    ImageView ivImgIsFinish;
    @BindView(R.id.tv_img_info_tag)
    TextView tvImgInfoTag;
    @BindView(R.id.rl_img_info_layout)
    LinearLayout rlImgInfoLayout;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    /**
     * Request codes for the four child screens. They only need to differ from one another, because
     * onActivityResult handles all four the same way and ignores any other code.
     */
    private final int updatePhone_requestCode = 10010;
    private final int info_requestCode = 10011;
    private final int pay_requestCode = 10012;
    private final int lifeImg_requestCode = 10013;

    /**
     * Set only when a user is found in initDatas, and sent as the sole parameter of the submit
     * request.
     */
    private String userId;
    /**
     * Cached copy of XiaKeXingApp.getUserInfo(). It is re-read before each redraw that comes from
     * outside (a bus event or a child result), so the cards show what the app currently holds.
     */
    private UserInfoModel userInfoModel;

    private boolean isPayAuth;//是否完成支付认证
    private boolean isPhoneAuth = true;
    private boolean isInfoAuth;//是否完成个人信息认证
    private boolean isImgAuth;//是否完成照片认证

    @Override
    public int getLayoutResId() {
        return R.layout.activity_become_guide;
    }

    @Override
    public void initDatas() {
        // With no kept user, the loading screen is opened and this one is closed; userId is only
        // assigned when a user exists.
        userInfoModel = XiaKeXingApp.getUserInfo();
        if (null == userInfoModel) {
            goActivity(null, LoadingActivity.class);
            onBackPressed();
        } else {
            userId = userInfoModel.getUserid();
        }
    }

    @Override
    public void initView() {
        // The cards are drawn from the model set in initDatas, so userInfoModel must already be
        // non-null here.
        initInfoView();

        titleView.setTitle_txt("完善信息");

        // When a mobile number exists it is passed to UpdatePhoneActivity as the "phone" extra;
        // otherwise that screen opens with no extras. In both cases the result comes back under
        // updatePhone_requestCode.
        rlPhoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //手机修改/认证
                if (!TextUtils.isEmpty(userInfoModel.getMobile())) {

                    Bundle bundle = new Bundle();
                    bundle.putString("phone", userInfoModel.getMobile());

                    goActivityForResult(bundle, UpdatePhoneActivity.class, updatePhone_requestCode);
                } else {
                    goActivityForResult(null, UpdatePhoneActivity.class, updatePhone_requestCode);
                }
            }
        });
        // Opens the personal-details screen; its OK result causes a full redraw in
        // onActivityResult.
        rlPersonInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //个人信息认证
                goActivityForResult(null, BeComeGuideInfoActivity.class, info_requestCode);

            }
        });
        // Opens the payment-method screen; an OK result redraws the cards, including the Alipay
        // account line.
        rlPayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //收款方式
                goActivityForResult(null, PatternOfPaymentActivity.class, pay_requestCode);
            }
        });
        // Opens the photo-upload screen; an OK result redraws the cards, including the head image.
        rlImgInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //照片上传
                goActivityForResult(null, GuideUploadImageActivity.class, lifeImg_requestCode);
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitGuideInfo();
            }
        });

        // Redraws only the personal-details card, with the same two states that initInfoView uses.
        // The user is re-read first because the event payload o is not used.
        rxManage.on("become_guide_event", new Action1<Object>() {
            @Override
            public void call(Object o) {
                userInfoModel = XiaKeXingApp.getUserInfo();

                // Only the value 1 counts as complete; 0 or any other value shows the unfinished
                // prompt.
                if (userInfoModel.getIsperfectuserinfo() == 1) {

                    rlPersonInfoLayout.setBackgroundResource(R.mipmap.info_finish_bg);
                    ivInfoIsFinish.setVisibility(View.VISIBLE);
                    ivPersonInfo.setImageResource(R.mipmap.icon_info_complete);
                    tvPersonInfoTag.setText("真实身份");
                    tvPersonInfoTag.setTextColor(getResources().getColor(R.color.info_finish_color));
                    tvPersonName.setVisibility(View.VISIBLE);
                    tvPersonName.setText(userInfoModel.getRealname());
                } else {
                    rlPersonInfoLayout.setBackgroundResource(R.mipmap.info_unfinished_bg);
                    ivInfoIsFinish.setVisibility(View.GONE);
                    ivPersonInfo.setImageResource(R.mipmap.icon_info_uncomplete);
                    tvPersonInfoTag.setText("完善个人信息");
                    tvPersonInfoTag.setTextColor(getResources().getColor(R.color.app_title_color));
                    tvPersonName.setVisibility(View.GONE);

                }
            }
        });
    }

    /**
     * Draws all four cards from userInfoModel using one pattern. A finished card gets
     * info_finish_bg, a visible tick image and detail text in info_finish_color. An unfinished
     * card gets info_unfinished_bg, a hidden tick and a prompt in app_title_color.
     */
    private void initInfoView() {
        // The phone step counts as done when the mobile is non-empty; null and "" both count as
        // missing.
        if (!TextUtils.isEmpty(userInfoModel.getMobile())) {

            rlPhoneLayout.setBackgroundResource(R.mipmap.info_finish_bg);
            ivIsFinish.setVisibility(View.VISIBLE);
            tvPhoneTag.setText("手机号");
            tvPhoneTag.setTextColor(getResources().getColor(R.color.info_finish_color));
            tvPhone.setVisibility(View.VISIBLE);
            tvPhone.setText(userInfoModel.getMobile());
        } else {
            rlPhoneLayout.setBackgroundResource(R.mipmap.info_unfinished_bg);
            ivIsFinish.setVisibility(View.GONE);
            tvPhoneTag.setText("请完善手机号");
            tvPhoneTag.setTextColor(getResources().getColor(R.color.app_title_color));
            tvPhone.setVisibility(View.GONE);
        }

        // The personal-details step is done only when the flag is exactly 1.
        if (userInfoModel.getIsperfectuserinfo() == 1) {

            rlPersonInfoLayout.setBackgroundResource(R.mipmap.info_finish_bg);
            ivInfoIsFinish.setVisibility(View.VISIBLE);
            ivPersonInfo.setImageResource(R.mipmap.icon_info_complete);
            tvPersonInfoTag.setText("真实身份");
            tvPersonInfoTag.setTextColor(getResources().getColor(R.color.info_finish_color));
            tvPersonName.setVisibility(View.VISIBLE);
            tvPersonName.setText(userInfoModel.getRealname());
        } else {
            rlPersonInfoLayout.setBackgroundResource(R.mipmap.info_unfinished_bg);
            ivInfoIsFinish.setVisibility(View.GONE);
            ivPersonInfo.setImageResource(R.mipmap.icon_info_uncomplete);
            tvPersonInfoTag.setText("完善个人信息");
            tvPersonInfoTag.setTextColor(getResources().getColor(R.color.app_title_color));
            tvPersonName.setVisibility(View.GONE);
        }

        // The payment step is done only when the flag is exactly 1; the card is then labelled
        // Alipay.
        if (userInfoModel.getIsperfectuserpay() == 1) {

            rlPayLayout.setBackgroundResource(R.mipmap.info_finish_bg);
            ivPayIsFinish.setVisibility(View.VISIBLE);
            ivInfoPay.setImageResource(R.mipmap.icon_info_complete);
            tvPayTag.setText("支付宝");
            tvPayTag.setTextColor(getResources().getColor(R.color.info_finish_color));
            tvPay.setVisibility(View.VISIBLE);

            // With an empty account, tvPay stays visible but keeps whatever text it already had.
            if(!TextUtils.isEmpty(userInfoModel.getAliAccount())){
                tvPay.setText(userInfoModel.getAliAccount());
            }
        } else {
            rlPayLayout.setBackgroundResource(R.mipmap.info_unfinished_bg);
            ivPayIsFinish.setVisibility(View.GONE);
            ivInfoPay.setImageResource(R.mipmap.icon_pay_uncomplete);
            tvPayTag.setText("完善收款方式");
            tvPayTag.setTextColor(getResources().getColor(R.color.app_title_color));
            tvPay.setVisibility(View.GONE);
        }

        if (userInfoModel.getIsperfectuserpicture() == 1) {

            rlImgInfoLayout.setBackgroundResource(R.mipmap.info_finish_bg);
            ivImgIsFinish.setVisibility(View.VISIBLE);

            // Loads the head image URL into the card icon; if the load fails, man_head is shown
            // instead.
            Glide.with(mContext).load(userInfoModel.getHeadimg()).error(R.mipmap.man_head).into(ivImgInfo);

            tvImgInfoTag.setText("图片已上传");
            tvImgInfoTag.setTextColor(getResources().getColor(R.color.info_finish_color));
        } else {
            rlImgInfoLayout.setBackgroundResource(R.mipmap.info_unfinished_bg);
            ivImgIsFinish.setVisibility(View.GONE);
            ivImgInfo.setImageResource(R.mipmap.icon_img_upcomplete);
            tvImgInfoTag.setText("完善图片");
            tvImgInfoTag.setTextColor(getResources().getColor(R.color.app_title_color));
        }
    }

    /**
     * Sends only the user id. The load dialog shown here is hidden on both the success path and
     * the error path.
     */
    private void submitGuideInfo() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userid", userId);
        showLoadDialog();

        addNetwork(Api.getInstance().service.completeInfoSubmit(params),
                new Action1<NoDataModel>() {
                    @Override
                    public void call(NoDataModel baseModel) {
                        hideLoadDialog();
                        // Result 0 means success; any other result shows the message returned with
                        // it.
                        if (baseModel.getResult() == 0) {
                            showToast("信息提交完成");
                            // The application is now under review (2): the kept user says so, and
                            // the personal centre redraws from it.
                            UserInfoModel user = XiaKeXingApp.getUserInfo();
                            user.setAuthentication(2);
                            XiaKeXingApp.setUserInfo(user);
                            // Listeners for refresh_userInfo read the kept user, so setUserInfo
                            // has to run before this post for them to see authentication 2.
                            rxManage.post("refresh_userInfo", null);

                            onBackPressed();
                        } else {
                            showToast(baseModel.getMsg());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        hideLoadDialog();
                        // Network or parsing failures show the generic network-error toast and
                        // keep the screen open.
                        showToast(R.string.net_error_toast);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled child screen leaves the cards as they are.
        if (resultCode != RESULT_OK) return;
        // initInfoView reads the cached field, not the app store, so the field must be refreshed
        // before redrawing.
        userInfoModel = XiaKeXingApp.getUserInfo();

        // Each of the four codes redraws every card, so a change from one child screen that also
        // affects another card still shows up.
        switch (requestCode) {
            case updatePhone_requestCode:
            case info_requestCode:
            case pay_requestCode:
            case lifeImg_requestCode:
                initInfoView();
                break;
        }
    }

}
