package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Small working replacement of youth banner's Transformer: the page animations a Banner takes.
 */
public class Transformer {

    /**
     * The plain slide of a ViewPager: pages are left as they are.
     */
    public static final ViewPager.PageTransformer Default = new ViewPager.PageTransformer() {
        @Override
        public void transformPage(View page, float position) {
        }
    };
}
