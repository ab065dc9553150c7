/*
 * Shows one labelled row of profile info. The label comes from the info_name XML attribute, and a
 * more-icon is shown or kept invisible according to info_selectable. Callers set the content text
 * or an image afterwards; the image stays hidden until setImg is called, and taps on it go to the
 * listener set with setImgListener.
 */
package com.weltania.xiakexing.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.weltania.baselibrary.widget.GlideCircleTransform;
import com.weltania.xiakexing.R;

public class MyInfoView extends RelativeLayout {
    TextView name, infoContent;
    ImageView img;
    View iconMore;
    private Context context;
    private String info_name;
    private boolean info_selectable;

    public MyInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyInfoView);
        // styleable indices: 1 = info_name, 0 = info_selectable
        this.info_name = typedArray.getString(R.styleable.MyInfoView_info_name);
        // info_selectable defaults to true when the attribute is absent; the TypedArray is
        // recycled right after both values are read.
        this.info_selectable = typedArray.getBoolean(R.styleable.MyInfoView_info_selectable, true);
        typedArray.recycle();
        initView(context);
        initAction();
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_my_info, this);
        name = findViewById(R.id.info_name);
        iconMore = findViewById(R.id.icon_more);
        infoContent = findViewById(R.id.info_content);
        img = findViewById(R.id.img);
    }

    private void initAction() {
        img.setVisibility(GONE);
        name.setText(info_name);
        if (info_selectable) {
            iconMore.setVisibility(VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space in the layout.
            iconMore.setVisibility(INVISIBLE);
        }

        img.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imgListener != null) {
                    imgListener.onClick(v);
                }
            }
        });

    }

    public void setInfoContent(String content) {
        infoContent.setText(content);
    }

    public String getInfoContent() {
        // Returns "" rather than null when the content text is empty.
        return TextUtils.isEmpty(infoContent.getText()) ? "" : infoContent.getText().toString();
    }

    public void setInfoContent(int resId) {
        infoContent.setText(context.getString(resId));
    }

    /**
     * Passes the flag straight to setEnabled on the content text.
     */
    public void setInfoNoContent(boolean noContent) {
        infoContent.setEnabled(noContent);
    }

    public void setImg(String imgUrl) {
        // A null URL is replaced by "" and the image is made visible before loading. The head icon
        // serves as both placeholder and error image, and the result is passed through
        // GlideCircleTransform.
        imgUrl = TextUtils.isEmpty(imgUrl) ? "" : imgUrl;
        img.setVisibility(VISIBLE);
        Glide.with(context).load(imgUrl).error(R.mipmap.icon_head_no).placeholder(R.mipmap.icon_head_no).bitmapTransform(new GlideCircleTransform(context)).into(img);
    }

    /**
     * Read at click time, so taps made before a listener is set are ignored.
     */
    private OnClickListener imgListener;

    public void setImgListener(OnClickListener imgListener) {
        this.imgListener = imgListener;
    }

}
