package com.weltania.xiakexing.model;

import com.weltania.baselibrary.base.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of uploadPic: one entry per uploaded file, in order.
 */
public class FileUploadModel extends BaseModel {

    private List<FileModel> photolist;

    public List<FileModel> getPhotolist() {
        return photolist;
    }

    /**
     * One uploaded file.
     */
    public static class FileModel implements Serializable {

        private String url;

        public String getUrl() {
            return url;
        }
    }
}
