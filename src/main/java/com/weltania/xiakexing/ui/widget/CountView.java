/*
 * Implements a plus/minus counter widget holding an integer that starts at 1. The add button
 * increments it, and the sub button decrements it but never below 1. Each button change updates
 * the text view and is reported to an optional OnCountListener. The constructors store the context
 * first because initView needs it to inflate. initAction must follow initView because it attaches
 * listeners to the views that initView looks up.
 */
package com.weltania.xiakexing.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltania.baselibrary.Util.PhoneUtil;
import com.weltania.baselibrary.Util.TouchUtil;
import com.weltania.xiakexing.R;

public class CountView extends LinearLayout {

    private Context context;
    private ImageView add;
    private ImageView sub;

    private TextView text;
    /**
     * The counter's value, mirrored in the text view. The buttons keep it at 1 or more, but
     * setCurrentCount can store any value.
     */
    private int currentCount = 1;
    private OnCountListener countListener;

    public CountView(Context context) {
        super(context);
        this.context = context;
        initView();
        initAction();
    }

    public CountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
        initAction();
    }

    public CountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
        initAction();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.layout_count, this);

        add = findViewById(R.id.add);
        sub = findViewById(R.id.sub);
        text = findViewById(R.id.count);
        // Prefixing "" turns the int into its decimal text. Passing a bare int to setText would be
        // read as a string resource id.
        text.setText("" + currentCount);

        // Each small icon is passed to TouchUtil together with a 50 dip size converted to pixels
        // for this screen.
        TouchUtil.createTouchDelegate(add, PhoneUtil.dip2px(context, 50));
        TouchUtil.createTouchDelegate(sub, PhoneUtil.dip2px(context, 50));
    }

    private void initAction(){
        add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                currentCount++;
                text.setText(""+currentCount);
                if(countListener != null){
                    countListener.change(currentCount);
                }
            }
        });
        sub.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // At 1 a tap does nothing: the value does not change and no callback fires.
                if(currentCount > 1){
                    currentCount--;
                    text.setText(""+currentCount);
                    if(countListener != null){
                        countListener.change(currentCount);
                    }
                }
            }
        });
    }

    /**
     * Stores the value without a bounds check and without calling the listener, so restoring a
     * count is not echoed back to the caller. Later taps continue from the value given here.
     */
    public void setCurrentCount(int count){
        currentCount = count;
        text.setText("" + currentCount);
    }

    public int getCurrentCount(){
        return currentCount;
    }

    public void setCountListener(OnCountListener countListener) {
        this.countListener = countListener;
    }

    public interface OnCountListener{
        void change(int count);
    }
}
