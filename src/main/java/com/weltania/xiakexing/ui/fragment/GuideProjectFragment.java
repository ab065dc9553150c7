/*
 * Hosts the guide's activities as four status tabs, each a child fragment in a ViewPager linked to
 * a NavigationLayout title bar. initAction styles the bar and wires tab clicks. refreshData
 * creates a new FragmentStatePagerAdapter and attaches it, and that is when the pages are built.
 */
package com.weltania.xiakexing.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.weltania.baselibrary.view.HomeViewPager;
import com.weltania.xiakexing.R;
import com.weltania.xiakexing.base.BaseFragment;
import com.weltania.xiakexing.base.BaseViewPagerFragment;
import com.weltania.xiakexing.ui.view.NavigationLayout;

/**
 * 引导人当前活动的fragment
 */

public class GuideProjectFragment extends BaseViewPagerFragment {

    @BindView(R.id.titleText)
    TextView titleText;
    @BindView(R.id.navigationBar)
    NavigationLayout navigationBar;
    @BindView(R.id.project_viewPager)
    HomeViewPager project_viewPager;
    /**
     * Tab titles in page order; title i must stay paired with case i in getItem.
     */
    private String[] navigationStr = {"草稿", "审核中", "已上线", "已下线"};
    private FragmentStatePagerAdapter pagerAdapter;


    @Override
    protected void refreshData() {
        initViewPager();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_guide_project;
    }

    @Override
    public void initDatas() {

    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void initAction() {
        navigationBar.setViewPager(mContext, navigationStr, project_viewPager, R.color.app_title_color, R.color.guide_app_select_color, 14, 14, 0, 15, true);
        navigationBar.setBgLine(mContext, 1, R.color.color_line);
        navigationBar.setNavLine(mContext, 3, R.color.guide_app_select_color, 0);
        setNavigationBar();
    }

    private void initViewPager() {
        pagerAdapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The pager asks only for positions below getCount, which is 4, so the null
                // default is not reached.
                BaseFragment frag = null;
                switch (position) {
                    case 0:
                        frag = new ProjectDraftFragment();
                        break;
                    case 1:
                        frag = new ProjectVerifyingFragment();
                        break;
                    case 2:
                        frag = new ProjectOnlineFragment();
                        break;
                    case 3:
                        frag = new ProjectOfflineFragment();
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
        project_viewPager.setAdapter(pagerAdapter);
        // Set after the adapter; with four pages a limit of 4 keeps every tab in memory once
        // created.
        project_viewPager.setOffscreenPageLimit(4);
    }

    private void setNavigationBar() {
        navigationBar.setOnTitleClickListener(new NavigationLayout.OnTitleClickListener() {
            @Override
            public void onTitleClick(View v, int position) {
                // Unlike the orders screen, this uses the default setCurrentItem, so the pager
                // animates to the chosen tab.
                project_viewPager.setCurrentItem(position);
            }
        });
    }
}
