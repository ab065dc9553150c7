/*
 * Holds the top section of a project detail; it has only getters, so its values are exactly what
 * the server sent.
 */
package com.weltania.xiakexing.model;

import com.weltania.baselibrary.base.BaseModel;

import java.util.List;

/**
 * The top section of the project detail: title, label, price, comment count, places and
 * banner images.
 */
public class PhotoAndTitleModel extends BaseModel {

    private String title;
    private String label;
    /**
     * Price and unit are strings, kept as received; no number parsing happens here.
     */
    private String projectprice;
    private String priceunit;
    private int commentcount;
    /**
     * Places reuse MyCollectPlaceModel and images reuse ImageUrlModel, each wrapping a single
     * string.
     */
    private List<MyCollectPlaceModel> projectlocationlist;
    private List<ImageUrlModel> imagelist;

    public String getTitle() {
        return title;
    }

    public String getLabel() {
        return label;
    }

    public String getProjectprice() {
        return projectprice;
    }

    public String getPriceunit() {
        return priceunit;
    }

    public int getCommentcount() {
        return commentcount;
    }

    public List<MyCollectPlaceModel> getProjectlocationlist() {
        return projectlocationlist;
    }

    public List<ImageUrlModel> getImagelist() {
        return imagelist;
    }
}
