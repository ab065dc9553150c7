package com.weltania.xiakexing.ui.widget.takephoto.model;

/**
 * A taken or picked image: its file in the app's cache, and the smaller JPEG made from it.
 */
public class TImage {

    private final String originalPath;
    private String compressPath;

    public TImage(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }
}
