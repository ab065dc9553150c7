/*
 * Wraps the versiondata object of the version check answer; the getter returns null when that key
 * is absent.
 */
package com.weltania.xiakexing.model;

import com.weltania.baselibrary.base.BaseModel;

/**
 * Answer of the version check.
 */
public class VersionModel extends BaseModel {

    private VersionDataModel versiondata;

    public VersionDataModel getVersiondata() {
        return versiondata;
    }
}
