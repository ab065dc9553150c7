package com.weltania.xiakexing.ui.widget.takephoto;

import com.weltania.xiakexing.ui.widget.takephoto.app.TakePhoto;

/**
 * The ways the screens start taking photos. Given the permission-checking TakePhoto of the
 * screen; the result reaches its TakeResultListener.
 */
public class TakeHelper {

    /**
     * One photo from the camera.
     */
    public static void pickByTake(TakePhoto takePhoto) {
        takePhoto.onPickFromCapture();
    }

    /**
     * One photo from the camera, then cropped.
     */
    public static void pickByTakeCrop(TakePhoto takePhoto) {
        takePhoto.onPickFromCaptureWithCrop();
    }

    /**
     * One image from the gallery, then cropped.
     */
    public static void pickBySelectCrop(TakePhoto takePhoto) {
        takePhoto.onPickFromGalleryWithCrop();
    }

    /**
     * Up to limit images from the gallery.
     */
    public static void pickBySelectMore(TakePhoto takePhoto, int limit) {
        takePhoto.onPickMultiple(limit);
    }
}
