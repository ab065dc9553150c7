/*
 * Hosts the guide home screen: a four-page pager whose pages are switched only by four bottom
 * tabs, not by swiping. Each tab click moves the pager without animation and calls selectMenu to
 * highlight that tab. The "page_status" extra read in initDatas picks the first page: 1 opens the
 * personal-info page, anything else the orders page. Back must be pressed twice within two seconds
 * to leave, and leaving calls the app's removeAll.
 */
package com.weltania.xiakexing.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.weltania.baselibrary.view.HomeViewPager;
import com.weltania.xiakexing.R;
import com.weltania.xiakexing.XiaKeXingApp;
import com.weltania.xiakexing.base.BaseActivity;
import com.weltania.xiakexing.base.BaseViewPagerFragment;
import com.weltania.xiakexing.ui.fragment.GuideMsgFragment;
import com.weltania.xiakexing.ui.fragment.GuideMyInfoFragment;
import com.weltania.xiakexing.ui.fragment.GuideOrderFragment;
import com.weltania.xiakexing.ui.fragment.GuideProjectFragment;

public class GuideHomeActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.viewpager)
    HomeViewPager viewpager;
    @BindView(R.id.img_order)
    ImageView imgOrder;
    @BindView(R.id.txt_order)
    TextView txtOrder;
    @BindView(R.id.inOrder)
    RelativeLayout inOrder;
    @BindView(R.id.img_guide_project)
    ImageView imgGuideProject;
    @BindView(R.id.txt_guide_project)
    TextView txtGuideProject;
    @BindView(R.id.guide_project)
    RelativeLayout guideProject;
    @BindView(R.id.img_msg)
    ImageView imgMsg;
    @BindView(R.id.txt_msg)
    TextView txtMsg;
    @BindView(R.id.msg)
    RelativeLayout msg;
    @BindView(R.id.img_my_info)
    ImageView imgMyInfo;
    @BindView(R.id.txt_my_info)
    TextView txtMyInfo;
    @BindView(R.id.guide_my_info)
    RelativeLayout guideMyInfo;

    private FragmentPagerAdapter pageAdapter;

    /**
     * From the "page_status" extra, default 0; only 1 changes the starting page.
     */
    private int pageStatus;
    /**
     * Time of the last back press that only showed the exit toast; 0 at first, so the first press
     * always shows the toast.
     */
    private long lastTime;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_guide_home;
    }

    @Override
    public void initDatas() {

        pageStatus = getIntent().getIntExtra("page_status", 0);

    }

    @Override
    public void initView() {
        inOrder.setOnClickListener(this);
        guideProject.setOnClickListener(this);
        msg.setOnClickListener(this);
        guideMyInfo.setOnClickListener(this);
        initViewPager();

        // Page 3 needs both the pager move and the highlight; page 0 needs only the highlight
        // because the pager starts there.
        if (pageStatus == 1) {
            selectMenu(3);
            viewpager.setCurrentItem(3, false);
        } else {
            selectMenu(0);
        }
    }

    private void initViewPager() {
        // Pages 0 to 3 are orders, guide projects, messages and personal info; getCount keeps
        // positions within that range.
        pageAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                BaseViewPagerFragment fragment = null;
                switch (position) {
                    case 0:
                        fragment = new GuideOrderFragment();//订单
                        break;
                    case 1:
                        fragment = new GuideProjectFragment();//导游组团
                        break;
                    case 2:
                        fragment = new GuideMsgFragment();//消息
                        break;
                    case 3:
                        fragment = new GuideMyInfoFragment();//我的信息
                        break;
                }
                return fragment;
            }

            @Override
            public int getCount() {
                return 4;
            }
        };
        viewpager.setAdapter(pageAdapter);
        // Swipe paging is turned off, so the tabs are the only way to change page.
        viewpager.setNotTouchScroll(true);
        // A limit of 4 covers all other pages, so none of the four fragments is torn down when
        // switching tabs.
        viewpager.setOffscreenPageLimit(4);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.msg:
                //消息
                viewpager.setCurrentItem(2, false);
                selectMenu(2);
                break;
            case R.id.inOrder:
                //订单
                viewpager.setCurrentItem(0, false);
                selectMenu(0);
                break;
            case R.id.guide_project:
                //导游组团
                viewpager.setCurrentItem(1, false);
                selectMenu(1);
                break;
            case R.id.guide_my_info:
                //我的信息
                viewpager.setCurrentItem(3, false);
                selectMenu(3);
                break;

        }
    }

    /**
     * Resets all four tabs to the unselected color and state, then marks only the given one; a
     * position outside 0 to 3 leaves none marked.
     */
    private void selectMenu(int position) {
        txtOrder.setTextColor(getResources().getColor(R.color.home_bottom_unselect));
        txtGuideProject.setTextColor(getResources().getColor(R.color.home_bottom_unselect));
        txtMsg.setTextColor(getResources().getColor(R.color.home_bottom_unselect));
        txtMyInfo.setTextColor(getResources().getColor(R.color.home_bottom_unselect));
        imgOrder.setSelected(false);
        imgGuideProject.setSelected(false);
        imgMsg.setSelected(false);
        imgMyInfo.setSelected(false);
        switch (position) {
            case 0:
                //订单
                txtOrder.setTextColor(getResources().getColor(R.color.guide_app_select_color));
                imgOrder.setSelected(true);
                break;
            case 1:
                //导游组团
                txtGuideProject.setTextColor(getResources().getColor(R.color.guide_app_select_color));
                imgGuideProject.setSelected(true);
                break;
            case 2:
                //消息
                txtMsg.setTextColor(getResources().getColor(R.color.guide_app_select_color));
                imgMsg.setSelected(true);
                break;
            case 3:
                //我的信息
                txtMyInfo.setTextColor(getResources().getColor(R.color.guide_app_select_color));
                imgMyInfo.setSelected(true);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            long differTime = System.currentTimeMillis() - lastTime;
            Log.i(TAG, differTime + "");
            // More than 2000 ms since the last toast (e.g. 5000): show the toast, record the time
            // and return without calling super. Within 2000 ms (e.g. 1500): fall through to exit.
            if (differTime > 2000) {
                showToast("请再按一次返回键退出");
                lastTime = System.currentTimeMillis();
                return false;
            }
            // Runs removeAll on the app before the default back handling proceeds.
            XiaKeXingApp.getInstance().removeAll();
        }
        return super.onKeyDown(keyCode, event);
    }
}
