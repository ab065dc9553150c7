package com.weltania.xiakexing.model;

import com.weltania.baselibrary.base.BaseModel;

import java.util.List;

/**
 * The description section of the project detail.
 */
public class ProjectDescriptModel extends BaseModel {

    private List<ProjectDesItemModel> projectDescript;

    public List<ProjectDesItemModel> getProjectDescript() {
        return projectDescript;
    }
}
