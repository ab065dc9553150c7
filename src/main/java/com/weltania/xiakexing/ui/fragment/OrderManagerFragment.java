/*
 * Hosts three order tabs in a HomeViewPager under a NavigationLayout title bar. A login prompt
 * covers them while no user is signed in. initAction links the bar to the pager, builds the
 * child-fragment pager adapter, and subscribes to two rx events. The adapter is only attached to
 * the pager in refreshData. Tab title clicks and the to_comemt_list event both move the same
 * pager, and refresh_userInfo re-checks sign-in to show or hide the prompt.
 */
package com.weltania.xiakexing.ui.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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

public class OrderManagerFragment extends BaseViewPagerFragment {


    @BindView(R.id.rl_titleView)
    RelativeLayout rl_titleView;
    @BindView(R.id.iv_message)
    ImageView iv_message;
    @BindView(R.id.navigationBar)
    NavigationLayout navigationBar;
    @BindView(R.id.iv_point)
    ImageView iv_point;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.viewPager)
    HomeViewPager viewPager;
    @BindView(R.id.layout_login)
    RelativeLayout layout_login;
    @BindView(R.id.login)
    Button login;

    private FragmentStatePagerAdapter pagerAdapter;
    /**
     * Holds the tab titles, one per pager page. Their order must match the positions handled in
     * getItem.
     */
    private String[] navigationStr = {"进行中", "待评价", "已完成"};


    /**
     * Returns a new instance each time; no instance is cached.
     */
    public static Fragment getInstance() {
        return new OrderManagerFragment();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_order_manager;
    }


    @Override
    public void initDatas() {


    }

    @Override
    public void initView(View v) {

    }

    @Override

    public void initAction() {
        navigationBar.setViewPager(
                mContext,
                navigationStr,
                viewPager,
                R.color.app_title_color,
                R.color.bg_guide_title,
                14,
                14,
                0,
                30,
                true);
        navigationBar.setBgLine(mContext, 1, R.color.division_line);
        navigationBar.setNavLine(mContext, 3, R.color.bg_guide_title, 0);
        // The pager adapter is built here but not attached. refreshData sets it on the pager, so
        // refreshData depends on initAction having run first, or it would pass a null adapter.
        initViewPager();


        setNavigationBar();

        // The login prompt is shown exactly when XiaKeXingApp holds no user info.
        if (XiaKeXingApp.getUserInfo() == null) {
            layout_login.setVisibility(View.VISIBLE);
        } else {
            layout_login.setVisibility(View.GONE);
        }
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, LoadingActivity.class);
                // The login button opens LoadingActivity. The prompt is hidden later through the
                // refresh_userInfo event, not on return.
                startActivity(intent);
            }
        });
        // Runs the same sign-in check as above whenever the user info is refreshed, so the prompt
        // follows logins and logouts.
        rxManage.on("refresh_userInfo", new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (XiaKeXingApp.getUserInfo() == null) {
                    layout_login.setVisibility(View.VISIBLE);
                } else {
                    layout_login.setVisibility(View.GONE);
                }
            }
        });

        rxManage.on("to_comemt_list", new Action1<Object>() {
            @Override
            public void call(Object o) {
                // Jumps straight to the third page, position 2, without the smooth scroll.
                viewPager.setCurrentItem(2, false);
            }
        });
    }


    private void initViewPager() {

        // Uses the child fragment manager, so the pages belong to this fragment rather than to the
        // activity.
        pagerAdapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                BaseFragment fragment = null;
                // Positions outside 0 to 2 would return null, but getCount limits the pager to
                // those three.
                switch (position) {
                    case 0:
                        fragment = new InOrderToFragment();
                        break;
                    case 1:
                        fragment = new ToEvaluateOrderFragment();
                        break;
                    case 2:
                        fragment = new FinishedOrderFragment();
                        break;
                }
                return fragment;
            }

            @Override
            public int getCount() {
                return 3;
            }
        };
        // With three pages, a limit of 3 on each side keeps every other page alive, so swiping
        // between tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(3);
    }

    private void setNavigationBar() {
        navigationBar.setOnTitleClickListener(new NavigationLayout.OnTitleClickListener() {
            @Override
            public void onTitleClick(View v, int position) {
                // A title click moves the pager to the matching page, using the pager's default
                // animated change.
                viewPager.setCurrentItem(position);
            }
        });
    }


    @Override
    protected void refreshData() {
        viewPager.setAdapter(pagerAdapter);
    }


}
