/*
 * Shows one image full screen in a PhotoView, loading it from the URL passed under IMAGEURL.
 * initDatas turns a plain path into a file URL, and initView hands the result to Glide, skipping
 * the load when the URL is empty.
 */
package com.weltania.xiakexing.ui.activity;

import android.text.TextUtils;
import android.util.Log;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.weltania.xiakexing.R;
import com.weltania.xiakexing.base.BaseActivity;

/**
 * 图片放大Activity
 *
 */
public class PhotoViewActivity extends BaseActivity {

    protected PhotoView photoView ;

    public static final String IMAGEURL = "imageurl";
    private String imageUrl = "";

    @Override
    public int getLayoutResId() {
        return R.layout.activity_photo_view;
    }

    @Override
    public void initDatas() {
        if (getIntent().getExtras() != null){
            imageUrl = getIntent().getExtras().getString(IMAGEURL);
            if(!imageUrl.startsWith("http://") && !imageUrl.startsWith("https://")){
                imageUrl="file://" +imageUrl;
            }
        }
        Log.e("TAG", "imageUrl:" + imageUrl);
    }

    @Override
    public void initView() {
        photoView = findViewById(R.id.photo_view);
        photoView.enable();
        if (!TextUtils.isEmpty(imageUrl)){
            Glide.with(mContext).load(imageUrl).into(photoView);
        }
    }
}
