/*
 * Holds a photo list of ImageItem entries; the getter returns the same list object, which is null
 * until set.
 */
package com.weltania.xiakexing.model;

import com.weltania.baselibrary.base.BaseModel;

import java.util.List;

public class GuideImageModel extends BaseModel {
    private List<ImageItem> photolist;

    public List<ImageItem> getPhotolist() {
        return photolist;
    }

    public void setPhotolist(List<ImageItem> photolist) {
        this.photolist = photolist;
    }
}
