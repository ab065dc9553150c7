package com.weltania.xiakexing.model;

import java.io.Serializable;
import java.util.List;

/**
 * A province or city of the bundled city list, with the places under it.
 */
public class CityModel implements Serializable {

    private String name;
    private List<CityModel> children;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CityModel> getChildren() {
        return children;
    }

    public void setChildren(List<CityModel> children) {
        this.children = children;
    }
}
