package com.weltania.xiakexing.ui.widget.takephoto.model;

import android.app.Activity;

/**
 * The screen on whose behalf permissions are checked and requested.
 */
public class TContextWrap {

    private final Activity activity;

    private TContextWrap(Activity activity) {
        this.activity = activity;
    }

    public static TContextWrap of(Activity activity) {
        return new TContextWrap(activity);
    }

    public Activity getActivity() {
        return activity;
    }
}
