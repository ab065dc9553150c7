/*
 * Contract for an image compressor that reports its outcome through a listener carrying the
 * processed image list.
 */
package com.weltania.xiakexing.ui.widget.takephoto.compress;

import com.weltania.xiakexing.ui.widget.takephoto.model.TImage;

import java.util.ArrayList;

/**
 * 压缩接口
 */
public interface CompressImage {
    /**
     * Both callbacks receive the image list, and failure also carries a message.
     */
    interface CompressListener {
        /**
         * 成功
         */
        void onCompressSuccess(ArrayList<TImage> images);

        /**
         * 失败
         */
        void onCompressFailed(ArrayList<TImage> images, String msg);
    }

    /**
     * 压缩
     */
    void compress();
}
