package com.weltania.xiakexing.ui.widget.takephoto.app;

import android.content.Intent;
import android.os.Bundle;

import com.weltania.xiakexing.ui.widget.takephoto.model.TResult;

/**
 * Takes photos with the camera or picks them from the gallery, optionally cropped, and hands the
 * images (original and compressed file) to a TakeResultListener. The screen forwards its
 * onCreate, onSaveInstanceState and onActivityResult. Wrapped by TakePhotoInvocationHandler, the
 * onPick* calls first get the permissions they need.
 */
public interface TakePhoto {

    void onPickFromCapture();

    void onPickFromCaptureWithCrop();

    void onPickFromGalleryWithCrop();

    /**
     * Up to limit images from the gallery.
     */
    void onPickMultiple(int limit);

    /**
     * Restores the state kept by onSaveInstanceState (the pending photo file) after recreation.
     */
    void onCreate(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * Receives the images, a failure with its message, or the user's cancel.
     */
    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
