package com.weltania.baselibrary.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A vertical LinearLayoutManager for a RecyclerView inside a scroll view. The RecyclerView's
 * auto-measure (on by default for LinearLayoutManager) lays out every row when the height is
 * unbounded, so the list takes its full height.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }
}
