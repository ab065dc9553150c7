/*
 * Wraps a list of GuideProjectModel entries under projectList; the getter hands back the same list
 * object, which is null until set.
 */
package com.weltania.xiakexing.model;

import com.weltania.baselibrary.base.BaseModel;

import java.util.List;

public class GuideProjectListModel extends BaseModel {

    private List<GuideProjectModel> projectList;

    public List<GuideProjectModel> getProjectList() {
        return projectList;
    }

    public void setProjectList(List<GuideProjectModel> projectList) {
        this.projectList = projectList;
    }
}
