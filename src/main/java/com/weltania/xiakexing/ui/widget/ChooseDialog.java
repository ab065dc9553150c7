/*
 * Shows a centered confirmation dialog with up to two lines of text and two buttons. Each button
 * reports to an optional OnDialogClickListener and then dismisses the dialog. Every constructor
 * sets mContext before calling initView, because initView needs it to size the window. The views
 * are bound inside initView, so the setters can be called right after construction and before
 * show().
 */
package com.weltania.xiakexing.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.weltania.baselibrary.Util.PhoneUtil;
import com.weltania.xiakexing.R;

public class ChooseDialog extends Dialog {
    private TextView tv_first_line_text;
    private TextView tv_second_line_text;
    private TextView leftButton;
    private TextView rightButton;
    private Context mContext;
    /**
     * A single optional callback; while it is null the buttons only dismiss the dialog.
     */
    private OnDialogClickListener listener;

    public interface OnDialogClickListener {
        public void onLeftClick();

        public void onRightClick();
    }

    protected ChooseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
        initView();
    }

    public ChooseDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
        initView();
    }

    public ChooseDialog(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_choose);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The width is 80% of the display width reported by PhoneUtil, truncated to an int: a
        // 1080-pixel display gives 864. Only the width is changed; the height keeps the value
        // already in the window attributes.
        lp.width = (int) (PhoneUtil.getDisplayWidth(mContext) * 0.8);
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
        tv_first_line_text = findViewById(R.id.tv_first_line_text);
        tv_second_line_text = findViewById(R.id.tv_second_line_text);
        leftButton = findViewById(R.id.leftButton);
        rightButton = findViewById(R.id.rightButton);

        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback runs before dismiss, and dismiss happens whether or not a listener
                // is set.
                if (null != listener) {
                    listener.onLeftClick();
                }
                dismiss();
            }
        });

        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != listener) {
                    listener.onRightClick();
                }
                dismiss();
            }
        });
    }

    public void setFirstText(String string) {
        tv_first_line_text.setText(string);
    }

    public void setSecondText(String string) {
        tv_second_line_text.setText(string);
    }

    public void setButtonText(String left, String right) {
        leftButton.setText(left);
        rightButton.setText(right);
    }

    /**
     * Both sizes are read as dip units, so they scale with screen density but not with the user's
     * font-size setting.
     */
    public void setFirstSecondTextSize(float firstTextSize, float secondTextSize) {
        tv_first_line_text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, firstTextSize);
        tv_second_line_text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, secondTextSize);
    }

    /**
     * Expects a View visibility constant; View.GONE also removes the space the second line takes
     * in the layout.
     */
    public void setSecondVisibility(int visibility) {
        tv_second_line_text.setVisibility(visibility);
    }

    public void setOnDialogListener(OnDialogClickListener listener) {
        this.listener = listener;
    }
}
