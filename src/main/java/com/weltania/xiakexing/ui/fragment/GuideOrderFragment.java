/*
 * Hosts the guide's orders as four tabs, each a separate child fragment in a ViewPager driven by a
 * NavigationLayout title bar. initAction styles the bar, links it to the pager and wires tab
 * clicks. refreshData builds a new FragmentStatePagerAdapter and sets it on the pager, whose
 * getItem creates fresh child fragments. A login overlay is shown or hidden from the
 * "refresh_userInfo" event, and its button opens LoadingActivity.
 */
package com.weltania.xiakexing.ui.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.weltania.baselibrary.view.HomeViewPager;
import com.weltania.xiakexing.R;
import com.weltania.xiakexing.XiaKeXingApp;
import com.weltania.xiakexing.base.BaseFragment;
import com.weltania.xiakexing.base.BaseViewPagerFragment;
import com.weltania.xiakexing.ui.activity.LoadingActivity;
import com.weltania.xiakexing.ui.view.NavigationLayout;

import rx.functions.Action1;

/**
 * 引导人当前订单的fragment，包含 4 个fragment
 */

public class GuideOrderFragment extends BaseViewPagerFragment {

    @BindView(R.id.titleText)
    TextView titleText;
    @BindView(R.id.navigationBar)
    NavigationLayout navigationBar;
    @BindView(R.id.viewPager)
    HomeViewPager viewPager;

    @BindView(R.id.layout_login)
    RelativeLayout layout_login;
    @BindView(R.id.login)
    Button login;

    /**
     * Tab titles in page order; title i must match case i in getItem.
     */
    private String[] navigationStr = {"沟通中", "已预订", "待评价", "已完成"};
    private FragmentStatePagerAdapter pagerAdapter;


    @Override
    protected void refreshData() {
        initViewPager();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_guide_order;
    }

    @Override
    public void initDatas() {
    }

    @Override
    public void initView(View view) {
    }

    @Override
    public void initAction() {
        // With four pages a limit of 4 covers every other page, so all tabs stay alive once
        // created.
        viewPager.setOffscreenPageLimit(4);
        navigationBar.setViewPager(mContext, navigationStr, viewPager, R.color.app_title_color, R.color.guide_app_select_color, 14, 14, 0, 15, true);
        navigationBar.setBgLine(mContext, 1, R.color.color_line);
        navigationBar.setNavLine(mContext, 3, R.color.guide_app_select_color, 0);

        setNavigationBar();

        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, LoadingActivity.class);
                startActivity(intent);

            }
        });
        rxManage.on("refresh_userInfo", new Action1<Object>() {
            @Override
            public void call(Object o) {
                // Visibility changes only when this event arrives; until then the overlay keeps
                // its layout default.
                if (XiaKeXingApp.getUserInfo() == null) {
                    layout_login.setVisibility(View.VISIBLE);
                } else {
                    layout_login.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initViewPager() {
        pagerAdapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // getCount returns 4, so the pager only asks for positions 0 to 3 and the null
                // default is not reached.
                BaseFragment frag = null;
                switch (position) {
                    case 0:
                        frag = new OrderLinkUpFragment();
                        break;
                    case 1:
                        frag = new OrderBookedFragment();
                        break;
                    case 2:
                        frag = new OrderToEvaluateFragment();
                        break;
                    case 3:
                        frag = new OrderFinishFragment();
                        break;
                    default:
                        break;
                }
                return frag;
            }

            @Override
            public int getCount() {
                return 4;
            }
        };
        viewPager.setAdapter(pagerAdapter);
    }

    private void setNavigationBar() {
        navigationBar.setOnTitleClickListener(new NavigationLayout.OnTitleClickListener() {
            @Override
            public void onTitleClick(View v, int position) {
                // Passing false switches pages at once without the sliding animation.
                viewPager.setCurrentItem(position, false);
            }
        });
    }
}
