package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Small working replacement of youth banner's ImageLoader: the caller's way of putting one banner
 * image (a URL, a resource or any other object it was given) into an ImageView.
 */
public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
