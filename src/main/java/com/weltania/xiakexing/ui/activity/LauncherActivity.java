/*
 * Runs the first-launch walkthrough: three pages inflated from layouts are shown in a ViewPager,
 * with dot indicators taken from the children of ll. The current page's dot is disabled and the
 * others are enabled, and onPageSelected moves that state. On the last page, goto_home opens
 * MainActivity when the user status is 0 and GuideHomeActivity otherwise. It then stores the
 * "first_pref" flag through SPUtil and finishes.
 */
package com.weltania.xiakexing.ui.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.weltania.xiakexing.R;
import com.weltania.xiakexing.XiaKeXingApp;
import com.weltania.xiakexing.base.BaseActivity;
import com.weltania.xiakexing.util.SPUtil;

import java.util.ArrayList;
import java.util.List;

public class LauncherActivity extends BaseActivity implements ViewPager.OnPageChangeListener{

    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.image_one)
    ImageView imageOne;
    @BindView(R.id.image_two)
    ImageView imageTwo;
    @BindView(R.id.image_there)
    ImageView imageThere;
    @BindView(R.id.ll)
    RelativeLayout ll;
    /**
     * Page views in display order. The adapter count and the dots array are both sized from this
     * list.
     */
    private List<View> mlist;

    private ViewPagerAdapter pagerAdapter;
    private LayoutInflater inflater;

    private ImageView[] dots;

    private int currentIndex;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_launcher;
    }

    @Override
    public void initDatas() {

        mlist = new ArrayList<>();
        inflater = LayoutInflater.from(this);
    }

    @Override
    public void initView() {

        View page1 = inflater.inflate(R.layout.launch_view1, null);
        View page2 = inflater.inflate(R.layout.launch_view2, null);
        View page3 = inflater.inflate(R.layout.launch_view3, null);
        mlist.add(page1);
        mlist.add(page2);
        mlist.add(page3);

        pagerAdapter = new ViewPagerAdapter();
        viewpager.setAdapter(pagerAdapter);
        viewpager.setOnPageChangeListener(this);

        initDots();

    }

    private void initDots() {
        dots = new ImageView[mlist.size()];

        //循环取得小点图片
        for (int i = 0; i < mlist.size(); i++) {
            // ll must have at least as many children as there are pages, each an ImageView, or
            // this cast or the loop fails.
            dots[i] = (ImageView) ll.getChildAt(i);
            dots[i].setEnabled(true);//都设为未选中
        }

        currentIndex = 0;
        dots[currentIndex].setEnabled(false); //设置为选中状态
    }

    //当前的位置
    public void setCurrentIndex(int position) {
        // Out-of-range positions and reselecting the current page are ignored. For example, moving
        // from page 0 to page 2 disables dot 2 and re-enables dot 0.
        if (position < 0 || position > mlist.size() - 1 || currentIndex == position) {
            return;
        }
        dots[position].setEnabled(false);
        dots[currentIndex].setEnabled(true);

        currentIndex = position;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        setCurrentIndex(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    class ViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mlist != null ? mlist.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so identity comparison is
            // enough.
            return view == object;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(mlist.get(position));
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(mlist.get(position), 0);

            // The click listener is attached each time the last page is instantiated. findViewById
            // searches the whole pager, which contains that page's goto_home view.
            if(position == mlist.size() - 1) {

                TextView textView = container.findViewById(R.id.goto_home);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(XiaKeXingApp.getUserStatus() == 0) {
                            goActivity(null, MainActivity.class);
                        } else {
                            goActivity(null, GuideHomeActivity.class);
                        }
                        // The flag is written after the next screen is started and before this one
                        // finishes.
                        setGuided();
                        LauncherActivity.this.finish();
                    }
                });
            }

            return mlist.get(position);
        }

        protected void setGuided() {
            // Writes true under the "first_pref" key through SPUtil.
            SPUtil.putBoolean("first_pref", true, "first_pref");
        }
    }
}
