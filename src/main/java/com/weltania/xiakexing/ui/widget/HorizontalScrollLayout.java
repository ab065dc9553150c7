/*
 * Implements an image carousel. setData rebuilds a ViewFlipper with one ImageView per URL and,
 * when there is more than one image, starts automatic flipping every 2000 ms. Swipe callbacks from
 * HorizontalGestureLayout step forwards or backwards by hand, and each image reports its list
 * position to an optional OnImageClickListener. The right-in/right-out animation pair is the
 * default. The swipe handlers change it only for a backward step and restore it afterwards, so
 * automatic flips always move in one direction.
 */
package com.weltania.xiakexing.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.bumptech.glide.Glide;
import com.weltania.baselibrary.Util.PhoneUtil;
import com.weltania.xiakexing.R;
import com.weltania.xiakexing.ui.view.HorizontalGestureLayout;

import java.util.List;

public class HorizontalScrollLayout extends LinearLayout {

    private Context context;

    private HorizontalGestureLayout gesture;
    private ViewFlipper viewFlipper;

    private OnImageClickListener listener;

    public HorizontalScrollLayout(Context context) {
        super(context);
        initView(context);
        initAction();
    }

    public HorizontalScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        initAction();
    }

    public HorizontalScrollLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        initAction();
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_view_scroll, this);
        gesture = findViewById(R.id.gestrue);
        viewFlipper = findViewById(R.id.viewflipper);

        // This default pair is used by automatic flips and by left swipes.
        viewFlipper.setInAnimation(context, R.anim.home_top_right_in);
        viewFlipper.setOutAnimation(context, R.anim.home_top_right_out);
    }

    private void initAction() {
        gesture.setGestureListener(new HorizontalGestureLayout.GestureListener() {
            @Override
            public void left() {
                // With a single image nothing moves. Stopping before the step and restarting after
                // it reschedules the automatic flip, so the next one waits a full interval after
                // the swipe.
                if (viewFlipper.getChildCount() == 1) {
                    return;
                }
                Log.e("onGesture", "left");
                viewFlipper.stopFlipping();
                viewFlipper.setInAnimation(context, R.anim.home_top_right_in);
                viewFlipper.setOutAnimation(context, R.anim.home_top_right_out);
                viewFlipper.showNext();
                viewFlipper.startFlipping();
            }

            @Override
            public void right() {
                if (viewFlipper.getChildCount() == 1) {
                    return;
                }
                Log.e("onGesture", "right");
                viewFlipper.stopFlipping();
                viewFlipper.setInAnimation(context, R.anim.home_top_left_in);
                viewFlipper.setOutAnimation(context, R.anim.home_top_left_out);
                viewFlipper.showPrevious();
                viewFlipper.startFlipping();
                // showPrevious has already started its animations with the left pair. Restoring
                // the right pair now affects only later flips, keeping automatic flips in the
                // right-in direction.
                viewFlipper.setInAnimation(context, R.anim.home_top_right_in);
                viewFlipper.setOutAnimation(context, R.anim.home_top_right_out);
            }
        });
    }

    public void setData(List<String> list) {
        // A null list leaves the current images and flipping untouched. An empty list clears every
        // image and starts no flipping.
        if (list == null) {
            return;
        }
        // Flipping is stopped before the children are removed, so no scheduled flip is pending
        // while the images are rebuilt.
        if (viewFlipper.isFlipping()) {
            viewFlipper.stopFlipping();
        }
        viewFlipper.removeAllViews();
        int index = 0;
        for (String url : list) {
            // A final copy of the loop index for the click listener: the first URL reports 0, the
            // second 1, and so on.
            final int position = index;
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Each image fills the width at a fixed height of 211 dip.
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PhoneUtil.dip2px(context, 211)));
            // home_advertising is shown for any URL that fails to load.
            Glide.with(context).load(url).error(R.mipmap.home_advertising).fitCenter().into(imageView);
            viewFlipper.addView(imageView);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(position);
                    }
                }
            });
            index++;
        }
        // A single image stays still; only two or more start the timed flipping.
        if (list.size() > 1) {
            viewFlipper.setFlipInterval(2000);
            viewFlipper.startFlipping();
        }
    }

    public void setListener(OnImageClickListener listener) {
        this.listener = listener;
    }

    public interface OnImageClickListener{
        void onClick(int position);
    }
}
