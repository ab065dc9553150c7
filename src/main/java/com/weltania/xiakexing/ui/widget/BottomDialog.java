package com.weltania.xiakexing.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.weltania.xiakexing.R;

/**
 * Dialog at the bottom of the screen with two choices and a cancel button, e.g. "take a photo" /
 * "pick from the album" or "male" / "female". The owner sets the texts and the choices' actions
 * (and dismisses it from them); cancel only dismisses.
 */
public class BottomDialog extends Dialog {

    private final TextView topView;
    private final TextView bottomView;

    public BottomDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.layout_bottom_dialog);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        topView = findViewById(R.id.bottom_dialog_top);
        bottomView = findViewById(R.id.bottom_dialog_bottom);
        findViewById(R.id.bottom_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Texts of the upper and the lower choice.
     */
    public void setTxt(String top, String bottom) {
        topView.setText(top);
        bottomView.setText(bottom);
    }

    public void setTopListener(View.OnClickListener listener) {
        topView.setOnClickListener(listener);
    }

    public void setBottomListener(View.OnClickListener listener) {
        bottomView.setOnClickListener(listener);
    }
}
