/*
 * Password recovery screen with two tabs, by phone and by email, each a fragment inside a
 * HomeViewPager. initView sets the title, wires the NavigationLayout to the pager with the tab
 * titles and its line styles, then builds the adapter and registers title clicks. Tabs and pages
 * stay in step through navigationStr: its length is the page count and its index order matches the
 * fragment cases.
 */
package com.weltania.xiakexing.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;

import butterknife.BindView;

import com.weltania.baselibrary.view.HomeViewPager;
import com.weltania.xiakexing.R;
import com.weltania.xiakexing.base.BaseActivity;
import com.weltania.xiakexing.base.BaseFragment;
import com.weltania.xiakexing.ui.fragment.FindPwdByMailFragment;
import com.weltania.xiakexing.ui.fragment.FindPwdByPhoneFragment;
import com.weltania.xiakexing.ui.view.NavigationLayout;
import com.weltania.xiakexing.ui.widget.TitleBackView;

/**
 * 找回密码
 */

public class FindPasswordActivity extends BaseActivity {

    @BindView(R.id.titleView)
    TitleBackView titleView;
    @BindView(R.id.navigationBar)
    NavigationLayout navigationBar;
    @BindView(R.id.viewPager)
    HomeViewPager viewPager;

    /**
     * Index 0 maps to FindPwdByPhoneFragment and 1 to FindPwdByMailFragment in getItem; a title
     * added here needs a matching case there, because other positions return null.
     */
    private String[] navigationStr = new String[]{"手机找回", "邮箱找回"};

    private FragmentStatePagerAdapter pagerAdapter;


    @Override
    public int getLayoutResId() {
        return R.layout.activity_find_password;
    }

    @Override
    public void initDatas() {
    }

    @Override
    public void initView() {
        titleView.setTitle_txt("找回密码");
        navigationBar.setViewPager(mContext, navigationStr, viewPager, R.color.app_title_color, R.color.bg_guide_title,
                14, 14, 0, 50, true);
        navigationBar.setBgLine(mContext, 1, R.color.division_line);
        navigationBar.setNavLine(mContext, 3, R.color.bg_guide_title, 0);

        initViewPager();
        setNavigationBar();
    }

    private void initViewPager() {
        // FragmentStatePagerAdapter asks getItem for a new fragment whenever a page is first
        // needed or was destroyed, so each call builds a fresh instance.
        pagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                BaseFragment fragment = null;
                switch (position) {
                    case 0:
                        fragment = new FindPwdByPhoneFragment();
                        break;
                    case 1:
                        fragment = new FindPwdByMailFragment();
                        break;
                }

                return fragment;
            }

            @Override
            public int getCount() {
                return navigationStr.length;
            }
        };
        viewPager.setAdapter(pagerAdapter);
        // With two pages, a limit of 3 keeps both fragments alive, so neither is destroyed while
        // the other is shown.
        viewPager.setOffscreenPageLimit(3);
    }

    private void setNavigationBar() {
        // Tapping a title moves the pager to the page at the same index.
        navigationBar.setOnTitleClickListener(new NavigationLayout.OnTitleClickListener() {
            @Override
            public void onTitleClick(View view, int index) {
                viewPager.setCurrentItem(index);
            }
        });
    }
}
