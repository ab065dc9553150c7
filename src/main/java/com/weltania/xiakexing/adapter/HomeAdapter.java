package com.weltania.xiakexing.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.weltania.xiakexing.util.HomeAdapterUtil;

/**
 * Pager adapter of the tourist home's four tabs; the pages come from HomeAdapterUtil.
 */
public class HomeAdapter extends FragmentPagerAdapter {

    public HomeAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return HomeAdapterUtil.getFragment(position);
    }

    @Override
    public int getCount() {
        return HomeAdapterUtil.count;
    }
}
