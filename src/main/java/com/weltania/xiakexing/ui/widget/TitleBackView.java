/*
 * Provides a title bar with a back icon, a title, and a right slot that holds either text or an
 * icon. Construction inflates the layout, caches the children, widens tap areas through TouchUtil
 * and installs a default back action; the public setters then customize text, icons, colors and
 * listeners.
 */
package com.weltania.xiakexing.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weltania.baselibrary.Util.KeyBoardUtil;
import com.weltania.baselibrary.Util.TouchUtil;
import com.weltania.xiakexing.R;

/**
 * 所有返回按钮的title的控件，使用setVisibility(View.GONE)设置显示与隐藏！
 */
public class TitleBackView extends RelativeLayout {

    private Context context;

    private View titleView;
    private ImageView back;
    private TextView title_txt;
    private RelativeLayout right_Layout;
    private TextView right_text;
    private ImageView right_icon;

    /**
     * No constructor takes only a Context, so the view is always built with an AttributeSet, as
     * happens when it is inflated from XML.
     */
    public TitleBackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(attrs);

    }

    public TitleBackView(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);

        this.context = context;
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        // Inflating with this as root attaches the layout and returns this, so titleView is the
        // bar itself and setTitleViewBackGround colors the whole bar.
        titleView = LayoutInflater.from(context).inflate(R.layout.layout_title_back, this);

        back = findViewById(R.id.back);
        title_txt = findViewById(R.id.title_txt);
        right_Layout = findViewById(R.id.rl_right_layout);
        right_text = findViewById(R.id.right_text);
        right_icon = findViewById(R.id.right_icon);

        // 扩大点击事件
        TouchUtil.createTouchDelegate(back, 50);

        TouchUtil.createTouchDelegate(right_text, 15);
        TouchUtil.createTouchDelegate(right_icon, 15);

        initAction();
    }

    private void initAction() {

        // 返回按钮
        back.setOnClickListener(new OnClickListener() {

            // Calls onBackPressed, then hides the soft keyboard for the same Activity; both casts
            // need the context to be an Activity.
            @Override
            public void onClick(View v) {
                ((Activity)context).onBackPressed();
                KeyBoardUtil.hideSoftKeyboard((Activity) context);
            }
        });

    }

    /**
     * Replaces the default back action entirely, so the keyboard is no longer hidden on back
     * unless the new listener does it.
     */
    public void setLeftListener(OnClickListener listener) {
        back.setOnClickListener(listener);
    }

    public void setLeft_icon(int resId) {
        back.setImageResource(resId);
    }

    /**
     * INVISIBLE rather than GONE keeps the icon's space in the layout.
     */
    public void setShowLeftIcon(boolean isShow){
        if (isShow){
            back.setVisibility(View.VISIBLE);
        }else{
            back.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The right slot shows text or icon, never both, because each setter hides the other. A null
     * listener leaves any earlier listener on the text in place.
     */
    public void setRight_text(int resString, OnClickListener listener) {
        right_Layout.setVisibility(VISIBLE);

        right_icon.setVisibility(GONE);
        right_text.setVisibility(VISIBLE);
        right_text.setText(context.getString(resString));
        if (listener != null) {
            right_text.setOnClickListener(listener);
        }
    }

    public void setRight_text(String rightText, OnClickListener listener) {
        right_Layout.setVisibility(VISIBLE);

        right_icon.setVisibility(GONE);
        right_text.setVisibility(VISIBLE);
        right_text.setText(rightText);
        if (listener != null) {
            right_text.setOnClickListener(listener);
        }

    }

    /**
     * Mirror of setRight_text: shows the icon and hides the text; a null listener keeps the icon's
     * earlier listener.
     */
    public void setRight_icon(int resId, OnClickListener listener) {
        right_Layout.setVisibility(VISIBLE);

        right_icon.setVisibility(VISIBLE);
        right_text.setVisibility(GONE);
        right_icon.setImageResource(resId);
        if (listener != null) {
            right_icon.setOnClickListener(listener);
        }
    }

    public void setTitleViewBackGround(int resColor){
        titleView.setBackgroundColor(context.getResources().getColor(resColor));
    }

    public void setTitle_txt(int res) {

        title_txt.setText(context.getString(res));
    }

    public void setTitle_txt(String title) {
        title_txt.setText(title);
    }

    public void setRightTextColor(int resid){
        right_text.setTextColor(context.getResources().getColor(resid));
    }

    /**
     * A disabled TextView delivers no clicks, so this also blocks the right-text listener.
     */
    public void setRightTextEnable(boolean enable){
        right_text.setEnabled(enable);
    }
}
