package com.weltania.xiakexing.model;

import java.io.Serializable;

/**
 * One feature line of a project.
 */
public class FeatureModel implements Serializable {

    private String feature;

    public String getFeature() {
        return feature;
    }
}
