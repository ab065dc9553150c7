/*
 * Hosts three comment-list fragments in a pager driven by a tab bar whose titles come from
 * navigationStr. initAction styles the NavigationLayout, then builds a FragmentStatePagerAdapter
 * that creates a fresh fragment for each position, and makes a title tap switch pages. The length
 * of navigationStr sets both the page count and the offscreen limit, so each title needs a
 * matching case in getItem.
 */
package com.weltania.xiakexing.ui.activity;

import android.support.annotation.StyleRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;

import butterknife.BindView;

import com.weltania.baselibrary.view.HomeViewPager;
import com.weltania.xiakexing.R;
import com.weltania.xiakexing.XiaKeXingApp;
import com.weltania.xiakexing.base.BaseActivity;
import com.weltania.xiakexing.base.BaseFragment;
import com.weltania.xiakexing.ui.fragment.CommentAllFragment;
import com.weltania.xiakexing.ui.fragment.CommentAlreadyFragment;
import com.weltania.xiakexing.ui.fragment.CommentNotYetFragment;
import com.weltania.xiakexing.ui.view.NavigationLayout;
import com.weltania.xiakexing.ui.widget.TitleBackView;

public class MyCommentManagerActivity extends BaseActivity {
    @BindView(R.id.titleView)
    TitleBackView titleView;
    @BindView(R.id.navigationBar)
    NavigationLayout navigationBar;
    @BindView(R.id.viewPager)
    HomeViewPager viewPager;
    /**
     * Order matters: entries 0, 1 and 2 must line up with the all, not-yet and already fragment
     * cases in getItem.
     */
    private String[] navigationStr = new String[]{"全部评论", "未回复评论", "已回复评论"};
    private FragmentStatePagerAdapter pagerAdapter;

    @Override
    public void setTheme(@StyleRes int resid) {
        // The passed resid is ignored: user status 1 gets GuideTheme and every other status gets
        // TouristTheme.
        super.setTheme(XiaKeXingApp.getUserStatus() == 1 ? R.style.GuideTheme:R.style.TouristTheme);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_my_comment_mng;
    }

    @Override
    public void initDatas() {

    }

    @Override
    public void initView() {
        titleView.setTitle_txt("游客评论");
    }

    @Override
    public void initAction() {
        super.initAction();
        // A limit equal to the page count keeps all three pages alive, so switching tabs does not
        // rebuild them.
        viewPager.setOffscreenPageLimit(navigationStr.length);
        navigationBar.setViewPager(mContext, navigationStr, viewPager,
                R.color.app_title_color, R.color.guide_app_select_color, 14, 14, 0, 15, true);
        navigationBar.setBgLine(mContext, 1, R.color.color_line);
        navigationBar.setNavLine(mContext, 3, R.color.guide_app_select_color, 0);

        initViewPager();
        setNavigationBar();
    }
    private void setNavigationBar() {
        navigationBar.setOnTitleClickListener(new NavigationLayout.OnTitleClickListener() {
            @Override
            public void onTitleClick(View v, int position) {
                // The tapped title's position is used directly as the page index, which works only
                // while titles and pages share the same order.
                viewPager.setCurrentItem(position);
            }
        });
    }
    private void initViewPager() {
        pagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Positions outside 0 to 2 fall through and return null; getCount keeps the pager
                // within that range as long as navigationStr has three entries.
                BaseFragment fragment = null;
                switch (position) {
                    case 0:
                        fragment = new CommentAllFragment();
                        break;
                    case 1:
                        fragment = new CommentNotYetFragment();
                        break;
                    case 2:
                        fragment = new CommentAlreadyFragment();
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
    }
}
