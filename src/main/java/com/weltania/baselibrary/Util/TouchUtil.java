package com.weltania.baselibrary.Util;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

/**
 * Enlarges the touch area of small views.
 */
public class TouchUtil {

    /**
     * Makes the view react to touches up to the given number of pixels outside each of its edges,
     * through a TouchDelegate on its parent (set once the parent is laid out).
     */
    public static void createTouchDelegate(final View view, final int expand) {
        final View parent = (View) view.getParent();
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect bounds = new Rect();
                view.getHitRect(bounds);
                bounds.left -= expand;
                bounds.top -= expand;
                bounds.right += expand;
                bounds.bottom += expand;
                parent.setTouchDelegate(new TouchDelegate(bounds, view));
            }
        });
    }
}
