/*
 * Builds a single-button message dialog: every constructor runs initView, which sets the layout,
 * sizes the window and makes the button dismiss the dialog, and setContentTxt then fills in the
 * message.
 */
package com.weltania.xiakexing.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.weltania.baselibrary.Util.PhoneUtil;
import com.weltania.xiakexing.R;

public class SingelDialog extends Dialog {

    private TextView sure,content;

    public SingelDialog(Context context) {
        super(context);
        initView(context);
    }

    public SingelDialog(Context context, int theme) {
        super(context, theme);
        initView(context);
    }

    protected SingelDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }

    private void initView(Context mContext) {
        setContentView(R.layout.dialog_singel);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // Width is 80% of the display width reported by PhoneUtil, truncated to int, so a
        // 1080-pixel-wide display gives 864; the window's height is left as it was.
        lp.width = (int) (PhoneUtil.getDisplayWidth(mContext) * 0.8);
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(lp);
        // These lookups must follow setContentView, since both views come from that layout.
        sure = findViewById(R.id.sure);
        content = findViewById(R.id.content);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * content is assigned in initView, which every constructor runs.
     */
    public void setContentTxt(String txt) {
        content.setText(txt);
    }
}
