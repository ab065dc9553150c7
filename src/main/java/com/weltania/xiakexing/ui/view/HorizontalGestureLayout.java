package com.weltania.xiakexing.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Layout that reports horizontal swipes over its content to a GestureListener. A horizontal drag
 * is taken from the children (so a swipe is not also a click); taps still reach them.
 */
public class HorizontalGestureLayout extends FrameLayout {

    private final int touchSlop;
    private float downX;
    private float downY;
    private GestureListener gestureListener;

    public HorizontalGestureLayout(Context context) {
        this(context, null);
    }

    public HorizontalGestureLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setGestureListener(GestureListener gestureListener) {
        this.gestureListener = gestureListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                // Mostly horizontal and past the slop: the rest of the gesture is ours, and the
                // parents (a scrolling list) must not take it.
                if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                float dx = ev.getX() - downX;
                if (gestureListener != null && Math.abs(dx) > touchSlop) {
                    // A finger moving to the left asks for the next item, to the right for the
                    // previous one.
                    if (dx < 0) {
                        gestureListener.left();
                    } else {
                        gestureListener.right();
                    }
                }
                break;
        }
        return true;
    }

    /**
     * Receives the direction of a finished horizontal swipe.
     */
    public interface GestureListener {
        void left();

        void right();
    }
}
