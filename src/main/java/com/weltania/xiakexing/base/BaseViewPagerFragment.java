package com.weltania.xiakexing.base;

import android.os.Bundle;

/**
 * A pager page: refreshData() runs each time the page becomes the visible one, once its view
 * exists.
 */
public abstract class BaseViewPagerFragment extends BaseFragment {

    /**
     * Loads or reloads the page (some pages also attach their pager adapter here).
     */
    protected abstract void refreshData();

    // Runs refreshData() when the page is shown.
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && getView() != null) {
            refreshData();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The pager marks its current page visible before the page has a view.
        if (getUserVisibleHint()) {
            refreshData();
        }
    }
}
