/*
 * Maps a page position from 0 to 3 to the shared instance of one of four fragments. count equals
 * the number of positions the switch handles, so the two can be used together.
 */
package com.weltania.xiakexing.util;

import android.support.v4.app.Fragment;

import com.weltania.xiakexing.ui.fragment.GuideFragment;
import com.weltania.xiakexing.ui.fragment.HomeFragment;
import com.weltania.xiakexing.ui.fragment.MyInfoFragment;
import com.weltania.xiakexing.ui.fragment.OrderManagerFragment;

public class HomeAdapterUtil {

    public static final int count = 4;

    /**
     * Any position outside 0 to 3, negatives included, matches no case and yields null.
     */
    public static final Fragment getFragment(int position){
        Fragment fragment = null;
        switch (position){
            case 0:
                fragment = HomeFragment.getInstance();
                break;
            case 1:
                fragment = GuideFragment.getInstance();
                break;
            case 2:
                fragment = OrderManagerFragment.getInstance();
                break;
            case 3:
                fragment = MyInfoFragment.getInstance();
                break;
        }
        return fragment;
    }
}
