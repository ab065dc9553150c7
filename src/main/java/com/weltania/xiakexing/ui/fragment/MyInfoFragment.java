/*
 * Profile and menu screen. setUserInfoData reads the current user from XiaKeXingApp, keeps it in
 * userInfoModel and redraws the name, avatar and guide buttons from it. It runs once when the
 * actions are set up and again on each "refresh_userInfo" event. The click handlers read
 * userInfoModel at click time and treat null as logged out: the avatar and messages entries then
 * open LoadingActivity instead of the profile or message screens. Collections, feedback and the
 * two web pages open either way.
 */
package com.weltania.xiakexing.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.weltania.baselibrary.widget.GlideCircleTransform;
import com.weltania.xiakexing.R;
import com.weltania.xiakexing.XiaKeXingApp;
import com.weltania.xiakexing.base.BaseFragment;
import com.weltania.xiakexing.model.UserInfoModel;
import com.weltania.xiakexing.ui.activity.BecomeGuideActivity;
import com.weltania.xiakexing.ui.activity.FeedbackActivity;
import com.weltania.xiakexing.ui.activity.GuideHomeActivity;
import com.weltania.xiakexing.ui.activity.LoadingActivity;
import com.weltania.xiakexing.ui.activity.MyCollectActivity;
import com.weltania.xiakexing.ui.activity.MyInfoActivity;
import com.weltania.xiakexing.ui.activity.MyMsgActivity;
import com.weltania.xiakexing.ui.activity.WebActivity;

import rx.functions.Action1;

public class MyInfoFragment extends BaseFragment {
    @BindView(R.id.icon_head)
    ImageView iconHead;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.my_msg)
    TextView myMsg;
    @BindView(R.id.mycollect)
    TextView mycollect;
    @BindView(R.id.contact_us)
    TextView contactUs;
    @BindView(R.id.feedback)
    TextView feedback;
    @BindView(R.id.about_us)
    TextView aboutUs;
    @BindView(R.id.guide)
    Button guide;
    @BindView(R.id.change_guide)
    Button change_guide;

    /**
     * Snapshot taken by the last setUserInfoData call; null means no logged-in user.
     */
    private UserInfoModel userInfoModel;

    /**
     * Returns a fresh instance with no arguments.
     */
    public static Fragment getInstance() {
        return new MyInfoFragment();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_myinfo;
    }

    @Override
    public void initDatas() {

    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void initAction() {
        // Renders the current user once; later changes arrive through the event registered at the
        // end of this method.
        setUserInfoData();
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the name behaves exactly like tapping the avatar.
                iconHead.performClick();
            }
        });
        iconHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // A logged-in user gets the profile screen; otherwise LoadingActivity opens with
                // no extras.
                if (userInfoModel != null) {
                    intent.setClass(mContext, MyInfoActivity.class);
                } else {
                    intent.setClass(mContext, LoadingActivity.class);
                }
                startActivity(intent);
            }
        });
        myMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                if (userInfoModel != null) {
                    intent.setClass(mContext, MyMsgActivity.class);
                    startActivity(intent);
                } else {
                    // Unlike the avatar branch, this one passes LoadingActivity.MY_MSG under
                    // "type" in the extras.
                    intent.setClass(mContext, LoadingActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", LoadingActivity.MY_MSG);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        mycollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, MyCollectActivity.class);
                startActivity(intent);
            }
        });
        contactUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, WebActivity.class);
                Bundle bundle = new Bundle();
                // The page address is the base url string with the contact path string appended;
                // the title reads "Contact customer service".
                bundle.putString("url", XiaKeXingApp.getAppString(R.string.url) + XiaKeXingApp.getAppString(R.string.url_contact_tourist));
                bundle.putString("title", "联系客服");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, FeedbackActivity.class);
                startActivity(intent);
            }
        });
        aboutUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, WebActivity.class);
                Bundle bundle = new Bundle();
                // Same base url, this time with the about-us path appended; the title reads "About
                // us".
                bundle.putString("url", XiaKeXingApp.getAppString(R.string.url) + XiaKeXingApp.getAppString(R.string.url_about_us));
                bundle.putString("title", "关于我们");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows "Please log in first" when no user is cached; setUserInfoData also hides
                // this button in that case.
                if (null == userInfoModel) {
                    Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(mContext, BecomeGuideActivity.class);
                    startActivity(intent);
                }

            }
        });
        change_guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens GuideHomeActivity with page_status 1, sets the app-wide user status to 1,
                // and then backs out of the host activity, in that order.
                Intent intent = new Intent(mContext,GuideHomeActivity.class);
                intent.putExtra("page_status",1);
                startActivity(intent);
                XiaKeXingApp.setUserStatus(1);
                getActivity().onBackPressed();
            }
        });

        rxManage.on("refresh_userInfo", new Action1<Object>() {
            @Override
            public void call(Object o) {
                // Re-renders from whatever XiaKeXingApp holds when the event arrives.
                setUserInfoData();
            }
        });
    }

    private void setUserInfoData() {
        userInfoModel = XiaKeXingApp.getUserInfo();
        if (userInfoModel != null) {
            // A null or empty nickname shows "-".
            if (!TextUtils.isEmpty(userInfoModel.getNickname())) {
                name.setText(userInfoModel.getNickname());
            } else {
            	name.setText("-");
            }

            // The avatar is cropped to a circle, and the default head icon shows while loading and
            // if loading fails.
            Glide.with(mContext).load(userInfoModel.getHeadimg())
                    .error(R.mipmap.icon_head_no)
                    .placeholder(R.mipmap.icon_head_no)
                    .bitmapTransform(new GlideCircleTransform(mContext))
                    .into(iconHead);

            // Authentication 4 shows only the change-guide button. Any other value shows the
            // become-guide button, labelled "Become a guide (under review)" for 2 and "Become a
            // guide" otherwise.
            if (userInfoModel.getAuthentication() == 4) {
                guide.setVisibility(View.GONE);
                change_guide.setVisibility(View.VISIBLE);
            } else {
                guide.setVisibility(View.VISIBLE);
                change_guide.setVisibility(View.GONE);
                if (userInfoModel.getAuthentication() == 2) {
                    guide.setText("成为向导（审核中）");
                } else {
                    guide.setText("成为向导");
                }
            }
        } else {
            // When logged out, the name reads "Log in/Register", the avatar is the default icon
            // and both guide buttons are hidden.
            name.setText("登录/注册");
            Glide.with(mContext).load(R.mipmap.icon_head_no)
                    .into(iconHead);
            guide.setVisibility(View.GONE);
            change_guide.setVisibility(View.GONE);
        }


    }

}
