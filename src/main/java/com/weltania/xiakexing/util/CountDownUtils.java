/*
 * Countdown timer that drives an optional TextView. During the count it makes the view
 * unclickable, gives it the disabled background and shows the remaining seconds. On finish it
 * restores the clickable state and the enabled background and sets retry text. Both backgrounds
 * are read from theme attributes, with bundled images used when an attribute is not set.
 */
package com.weltania.xiakexing.util;

import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.weltania.xiakexing.R;

public class CountDownUtils extends CountDownTimer {
    private TextView getAuthCodeBtn;

    public CountDownUtils(long millisInFuture, long countDownInterval, TextView getAuthCodeBtn) {
        super(millisInFuture, countDownInterval);
        this.getAuthCodeBtn = getAuthCodeBtn;
    }

    /**
     * With no view, onTick and onFinish return at once, so this timer only measures time.
     */
    public CountDownUtils(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onFinish() {
        // A timer built without a button has nothing to draw.
        if (getAuthCodeBtn == null) {
            return;
        }
        getAuthCodeBtn.setText("重新获取");
        getAuthCodeBtn.setClickable(true);
        // getResourceId returns the bundled enabled image when the theme leaves the attribute
        // unset, and the array is recycled once read.
        TypedArray typedArray=getAuthCodeBtn.getContext().getTheme().obtainStyledAttributes(new int[]{R.attr.bg_btn_base_enable});
        getAuthCodeBtn.setBackgroundResource(typedArray.getResourceId(0,R.mipmap.btn_base_bg_enable_tourist));
        typedArray.recycle();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (getAuthCodeBtn == null) {
            return;
        }
        getAuthCodeBtn.setClickable(false);
        TypedArray typedArray=getAuthCodeBtn.getContext().getTheme().obtainStyledAttributes(new int[]{R.attr.bg_btn_base_unenable});
        getAuthCodeBtn.setBackgroundResource(typedArray.getResourceId(0,R.mipmap.btn_base_bg_unenable));
        // Integer division truncates, so 59,800 ms left shows as 59 秒.
        getAuthCodeBtn.setText(millisUntilFinished / 1000 + " 秒");
        typedArray.recycle();
    }
}
