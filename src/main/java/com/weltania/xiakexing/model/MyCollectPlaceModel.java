package com.weltania.xiakexing.model;

import java.io.Serializable;

/**
 * A place of a project: a collected one, or one of the detail page.
 */
public class MyCollectPlaceModel implements Serializable {

    private String place;

    public String getPlace() {
        return place;
    }
}
