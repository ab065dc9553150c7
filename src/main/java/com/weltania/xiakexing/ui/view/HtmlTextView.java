package com.weltania.xiakexing.ui.view;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that shows plain text given to it as HTML, so markup from the server is rendered
 * instead of printed.
 */
public class HtmlTextView extends TextView {

    public HtmlTextView(Context context) {
        super(context);
    }

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HtmlTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Text that is already styled (Spanned) is kept as it is; plain text is parsed as HTML.
        if (text != null && !(text instanceof Spanned)) {
            text = Html.fromHtml(text.toString());
        }
        super.setText(text, type);
    }
}
