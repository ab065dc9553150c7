/*
 * Shows the guide's profile header and a menu of entries that open other screens. initViewData
 * copies the current user from XiaKeXingApp into userInfoModel and paints the nickname and round
 * avatar. It runs once in initAction and again whenever a "refresh_userInfo" event arrives on
 * rxManage. Every menu view except "about us" goes through the shared onClick. For the head, name
 * and message entries, onClick picks the target screen from whether userInfoModel was set at the
 * last repaint. The tourist button resets the user status and hands control to MainActivity.
 */
package com.weltania.xiakexing.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.weltania.baselibrary.widget.GlideCircleTransform;
import com.weltania.xiakexing.R;
import com.weltania.xiakexing.XiaKeXingApp;
import com.weltania.xiakexing.base.BaseViewPagerFragment;
import com.weltania.xiakexing.model.UserInfoModel;
import com.weltania.xiakexing.ui.activity.FeedbackActivity;
import com.weltania.xiakexing.ui.activity.GuideUploadImageActivity;
import com.weltania.xiakexing.ui.activity.InfoGuideActivity;
import com.weltania.xiakexing.ui.activity.LoadingActivity;
import com.weltania.xiakexing.ui.activity.MainActivity;
import com.weltania.xiakexing.ui.activity.MyCollectActivity;
import com.weltania.xiakexing.ui.activity.MyCommentManagerActivity;
import com.weltania.xiakexing.ui.activity.PaymentListActivity;
import com.weltania.xiakexing.ui.activity.WebActivity;

import rx.functions.Action1;

/**
 * 引导人个人中心界面
 */
public class GuideMyInfoFragment extends BaseViewPagerFragment implements View.OnClickListener {
    protected ImageView iconHead;
    protected TextView name;
    protected TextView myMsg;
    protected TextView mycollect;
    protected TextView contactUs;
    protected TextView feedback;
    protected TextView aboutUs;
    protected Button tourist;

    protected TextView setImage;
    protected TextView setPay;

    /**
     * Snapshot of the user taken by initViewData; null means nobody was logged in at the last
     * repaint, and onClick then routes to LoadingActivity.
     */
    private UserInfoModel userInfoModel;


    @Override
    protected void refreshData() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_guide_my_info;
    }

    @Override
    public void initDatas() {
    }

    @Override
    public void initView(View view) {

        iconHead = view.findViewById(R.id.icon_head);
        name = view.findViewById(R.id.name);
        myMsg = view.findViewById(R.id.my_msg);
        mycollect = view.findViewById(R.id.mycollect);
        contactUs = view.findViewById(R.id.contact_us);
        feedback = view.findViewById(R.id.feedback);
        setPay = view.findViewById(R.id.set_pay);
        setImage = view.findViewById(R.id.set_image);
        aboutUs = view.findViewById(R.id.about_us);
        tourist = view.findViewById(R.id.tourist);

    }

    @Override
    public void initAction() {
        // Runs before the listeners are attached, so userInfoModel is already set when the first
        // click can arrive.
        initViewData();

        iconHead.setOnClickListener(this);
        name.setOnClickListener(this);
        myMsg.setOnClickListener(this);
        mycollect.setOnClickListener(this);
        contactUs.setOnClickListener(this);
        feedback.setOnClickListener(this);
        setPay.setOnClickListener(this);
        setImage.setOnClickListener(this);
        tourist.setOnClickListener(this);

        // Re-reads the user whenever this event is posted, so the header and the login checks in
        // onClick follow sign-in and profile changes.
        rxManage.on("refresh_userInfo", new Action1<Object>() {
            @Override
            public void call(Object o) {
                initViewData();
            }
        });

        // "About us" has its own listener; the shared onClick has no branch for it.
        aboutUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                intent = new Intent(mContext, WebActivity.class);
                Bundle bundle = new Bundle();
                // The page address is the shared base URL string followed by the about-us path
                // string.
                bundle.putString("url", XiaKeXingApp.getAppString(R.string.url) + XiaKeXingApp.getAppString(R.string.url_about_us));
                bundle.putString("title", "关于我们");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }


    private void initViewData() {
        userInfoModel = XiaKeXingApp.getUserInfo();
        // With no user the name and avatar views keep whatever they last showed, since nothing
        // below runs.
        if (userInfoModel != null) {
            if (!TextUtils.isEmpty(userInfoModel.getNickname())) {
                name.setText(userInfoModel.getNickname());
            } else {
                // An empty or missing nickname is shown as "-".
                name.setText("-");
            }

            // The same default head image is used while loading and when the load fails, and the
            // result is cropped to a circle.
            Glide.with(mContext)
                    .load(userInfoModel.getHeadimg())
                    .error(R.mipmap.icon_head_no)
                    .placeholder(R.mipmap.icon_head_no)
                    .bitmapTransform(new GlideCircleTransform(mContext))
                    .into(iconHead);

        }
    }

    @Override
    public void onClick(View view) {
        // One Intent is shared by all branches; each sets only its target class and extras before
        // starting it.
        Intent intent = new Intent();
        if (view.getId() == R.id.icon_head) {
            if (userInfoModel != null) {
                intent.setClass(mContext, InfoGuideActivity.class);
            } else {
                intent.setClass(mContext, LoadingActivity.class);
            }
            startActivity(intent);
        } else if (view.getId() == R.id.name) {
            if (userInfoModel != null) {
                intent.setClass(mContext, InfoGuideActivity.class);
            } else {
                intent.setClass(mContext, LoadingActivity.class);
            }
            startActivity(intent);

        } else if (view.getId() == R.id.my_msg) {
            if (userInfoModel != null) {
                intent.setClass(mContext, MyCommentManagerActivity.class);
                startActivity(intent);
            } else {
                intent.setClass(mContext, LoadingActivity.class);
                Bundle bundle = new Bundle();
                // Unlike the head and name branches, this one tags the login screen with the
                // MY_MSG type.
                bundle.putInt("type", LoadingActivity.MY_MSG);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        } else if (view.getId() == R.id.mycollect) {
            // Collections, feedback, payment and image settings open without any login check.
            intent.setClass(mContext, MyCollectActivity.class);
            startActivity(intent);

        } else if (view.getId() == R.id.contact_us) {
            intent.setClass(mContext, WebActivity.class);
            Bundle bundle = new Bundle();
            // The contact page address is the base URL string followed by the guide contact path.
            bundle.putString("url", XiaKeXingApp.getAppString(R.string.url)+XiaKeXingApp.getAppString(R.string.url_contact_guide));
            bundle.putString("title", "联系客服");
            intent.putExtras(bundle);
            startActivity(intent);

        } else if (view.getId() == R.id.feedback) {
            intent.setClass(mContext, FeedbackActivity.class);
            startActivity(intent);
        }else if (view.getId() == R.id.set_pay) {
            intent.setClass(mContext, PaymentListActivity.class);
            startActivity(intent);
        }else if (view.getId() == R.id.set_image) {
            intent.setClass(mContext, GuideUploadImageActivity.class);
            startActivity(intent);
        }
        else if (view.getId() == R.id.tourist) {
            // MainActivity is started with page_status 1, the user status is set back to 0, and
            // then the current screen is closed through the back action.
            intent.setClass(mContext, MainActivity.class);
            intent.putExtra("page_status", 1);
            startActivity(intent);
            XiaKeXingApp.setUserStatus(0);
            getActivity().onBackPressed();
        }
    }
}
