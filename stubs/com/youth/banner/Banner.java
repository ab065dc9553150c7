/*
 * A ViewPager and a row of dots are built once by start(), and a posted Runnable moves to the next
 * page while auto play is on. The setters only store values, so changes made after start() apply
 * at the next start().
 */
package com.youth.banner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Small working replacement of youth's Banner: a ViewPager of images put in place by the given
 * ImageLoader, turned to the next page (wrapping round) every delay time while auto play is on, with
 * a row of dots at the bottom marking the current page. Set it up with the setters, then call
 * start().
 */
public class Banner extends FrameLayout {

    private final ViewPager pager;
    private final LinearLayout indicator;
    private ImageLoader imageLoader;
    private List<?> images = new ArrayList<>();
    private ViewPager.PageTransformer transformer;
    private boolean autoPlay = true;
    private int delayTime = 2000;
    /**
     * 0 shows no indicator; any other style shows the dots.
     */
    private int bannerStyle = 1;
    /**
     * 5 left, 6 centre, 7 right, as in the library's BannerConfig.
     */
    private int indicatorGravity = 6;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            if (autoPlay && images.size() > 1) {
                // From the last page this smooth-scrolls back across every page to page 0. The
                // library's Banner instead pads its adapter with extra pages so that the loop
                // looks seamless.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % images.size());
                postDelayed(this, delayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.bottomMargin = dp(10);
        lp.leftMargin = dp(10);
        lp.rightMargin = dp(10);
        addView(indicator, lp);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markDot(position);
            }
        });
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setImages(List<?> images) {
        this.images = images;
        return this;
    }

    public Banner setBannerAnimation(ViewPager.PageTransformer transformer) {
        this.transformer = transformer;
        return this;
    }

    public Banner isAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public Banner setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        return this;
    }

    public Banner setIndicatorGravity(int indicatorGravity) {
        this.indicatorGravity = indicatorGravity;
        return this;
    }

    /**
     * Builds the pages and dots from the settings, shows the first page and starts auto play if it
     * is on.
     */
    public Banner start() {
        pager.setPageTransformer(true, transformer);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                container.addView(imageView);
                imageLoader.displayImage(getContext(), images.get(position), imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        LayoutParams lp = (LayoutParams) indicator.getLayoutParams();
        lp.gravity = Gravity.BOTTOM | (indicatorGravity == 5 ? Gravity.LEFT
                : indicatorGravity == 7 ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL);
        indicator.setLayoutParams(lp);
        indicator.setVisibility(bannerStyle == 0 ? GONE : VISIBLE);
        indicator.removeAllViews();
        for (int i = 0; i < images.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(dp(8), dp(8));
            dotParams.leftMargin = dp(3);
            dotParams.rightMargin = dp(3);
            indicator.addView(dot, dotParams);
        }
        markDot(0);
        startAutoPlay();
        return this;
    }

    public void startAutoPlay() {
        removeCallbacks(turnPage);
        postDelayed(turnPage, delayTime);
    }

    public void stopAutoPlay() {
        removeCallbacks(turnPage);
    }

    /**
     * Fills the dot of the current page white and leaves the others half transparent.
     */
    private void markDot(int position) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(i == position ? 0xFFFFFFFF : 0x80FFFFFF);
            indicator.getChildAt(i).setBackground(circle);
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
