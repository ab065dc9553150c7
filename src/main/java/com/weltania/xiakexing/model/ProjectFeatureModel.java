package com.weltania.xiakexing.model;

import com.weltania.baselibrary.base.BaseModel;

import java.util.List;

/**
 * The features section of the project detail.
 */
public class ProjectFeatureModel extends BaseModel {

    private List<FeatureModel> feature;

    public List<FeatureModel> getFeature() {
        return feature;
    }
}
