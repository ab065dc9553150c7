/*
 * Home screen hosting four pages in a HomeViewPager fed by HomeAdapter; touch scrolling is turned
 * off, so pages change only through the bottom tabs (find, guide, msg, myinfo) or events. Each tab
 * click sets the pager page and calls selectmenu with the same index 0–3, keeping the highlight
 * and the page in step; every tab except guide also posts "hideview". A page_status extra of 1
 * opens the personal page at start, and a "toguide" event jumps to the guide page. The back key is
 * intercepted for an open GuideFragment and for a press-twice-to-exit rule.
 */
package com.weltania.xiakexing.ui.activity;

import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weltania.baselibrary.view.HomeViewPager;
import com.weltania.xiakexing.R;
import com.weltania.xiakexing.XiaKeXingApp;
import com.weltania.xiakexing.adapter.HomeAdapter;
import com.weltania.xiakexing.base.BaseActivity;
import com.weltania.xiakexing.ui.fragment.GuideFragment;

import rx.functions.Action1;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    private HomeAdapter adapter;
    private RelativeLayout find;
    private RelativeLayout guide;
    private RelativeLayout msg;
    private RelativeLayout myinfo;
    private HomeViewPager viewPager;
    private TextView txt_find;
    private ImageView img_find;
    private TextView txt_guide;
    private ImageView img_guide;
    private ImageView img_msg;
    private TextView txt_msg;
    private ImageView img_myinfo;
    private TextView txt_myinfo;
    /**
     * From the page_status extra; 1 starts on page 3, any other value on page 0.
     */
    private int pageStatus;
    /**
     * Set through setFragment; onKeyDown checks it so that an open GuideFragment can swallow the
     * back key.
     */
    private Fragment fragment;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    public void initDatas() {
        pageStatus = getIntent().getIntExtra("page_status", 0);
        adapter = new HomeAdapter(getSupportFragmentManager());
    }

    @Override
    public void initView() {
        viewPager = findViewById(R.id.viewpager);
        find = findViewById(R.id.find);
        guide = findViewById(R.id.guide);
        msg = findViewById(R.id.msg);
        myinfo = findViewById(R.id.myinfo);
        txt_find = findViewById(R.id.txt_find);
        img_find = findViewById(R.id.img_find);
        txt_guide = findViewById(R.id.txt_guide);
        img_guide = findViewById(R.id.img_guide);
        img_msg = findViewById(R.id.img_msg);
        txt_msg = findViewById(R.id.txt_msg);
        img_myinfo = findViewById(R.id.img_myinfo);
        txt_myinfo = findViewById(R.id.txt_myinfo);

        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);

    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns the platform's status_bar_height dimension in pixels, or 0 when getIdentifier finds
     * no such resource and returns 0.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public void initAction() {
        viewPager.setNotTouchScroll(true);
        viewPager.setAdapter(adapter);
        // A limit of 4 with four pages keeps all of them alive once created, so switching tabs
        // does not rebuild them.
        viewPager.setOffscreenPageLimit(4);

        find.setOnClickListener(this);
        guide.setOnClickListener(this);
        msg.setOnClickListener(this);
        myinfo.setOnClickListener(this);

        // The pager starts on page 0 by default, so only the page_status 1 case needs
        // setCurrentItem.
        if (pageStatus == 1) {
            //直接跳转到个人中心页
            selectmenu(3);
            viewPager.setCurrentItem(3, false);
        } else {
            selectmenu(0);
        }

        // On a "toguide" event the pager shows page 1 and the guide tab is highlighted to match.
        rxManage.on("toguide", new Action1<Object>() {
            @Override
            public void call(Object o) {
                viewPager.setCurrentItem(1, false);
                selectmenu(1);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Tab indexes are find 0, guide 1, msg 2, myinfo 3, and must stay equal to the cases in
        // selectmenu.
        switch (view.getId()) {
            case R.id.find:
                // 进入发现页
                viewPager.setCurrentItem(0, false);
                selectmenu(0);
                rxManage.post("hideview", "");
                break;
            // The guide tab is the only one that does not post hideview.
            case R.id.guide:
                // 进入向导页面
                viewPager.setCurrentItem(1, false);
                selectmenu(1);
                break;
            case R.id.msg:
                // 进入消息页
                selectmenu(2);
                rxManage.post("hideview", "");
                viewPager.setCurrentItem(2, false);

                break;
            case R.id.myinfo:
                // 进入个人中心
                selectmenu(3);
                rxManage.post("hideview", "");
                viewPager.setCurrentItem(3, false);

                break;
        }
    }


    /**
     * Resets all four tabs to the unselected colour and image state, then selects the one for
     * position; a value outside 0–3 leaves every tab unselected.
     */
    private void selectmenu(int position) {
        //禁用所有的
        txt_find.setTextColor(getResources().getColor(R.color.home_bottom_unselect));
        txt_guide.setTextColor(getResources().getColor(R.color.home_bottom_unselect));
        txt_msg.setTextColor(getResources().getColor(R.color.home_bottom_unselect));
        txt_myinfo.setTextColor(getResources().getColor(R.color.home_bottom_unselect));
        img_find.setSelected(false);
        img_guide.setSelected(false);
        img_msg.setSelected(false);
        img_myinfo.setSelected(false);
        //启用其中一个
        switch (position) {
            case 0:
                txt_find.setTextColor(getResources().getColor(R.color.home_bottom_select));
                img_find.setSelected(true);
                break;
            case 1:
                txt_guide.setTextColor(getResources().getColor(R.color.home_bottom_select));
                img_guide.setSelected(true);
                break;
            case 2:
                txt_msg.setTextColor(getResources().getColor(R.color.home_bottom_select));
                img_msg.setSelected(true);
                break;
            case 3:
                txt_myinfo.setTextColor(getResources().getColor(R.color.home_bottom_select));
                img_myinfo.setSelected(true);
                break;
        }
    }

    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first press
     * always falls outside the 2000 ms window.
     */
    private long lastTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            rxManage.post("hideview", "");
            // An open GuideFragment consumes the back key entirely, so the exit timer is left
            // untouched.
            if (fragment != null && fragment instanceof GuideFragment && ((GuideFragment) fragment).isShow()) {
                return true;
            }
            // Example: a press at 10000 ms shows the toast and stores lastTime; a second press at
            // 11500 ms gives 1500, not above 2000, so removeAll runs and super handles the key,
            // while a second press at 12500 ms would show the toast again.
            long differTime = System.currentTimeMillis() - lastTime;
            Log.i(TAG, differTime + "");
            if (differTime > 2000) {
                showToast("请再按一次返回键退出");
                lastTime = System.currentTimeMillis();
                // Returns without calling super, so this press skips the default back handling.
                return false;
            }
            XiaKeXingApp.getInstance().removeAll();
        }
        // Keys other than back go straight to the default handling.
        return super.onKeyDown(keyCode, event);

    }

}
