/*
 * Home screen data: an ad list, a list of HotFindModel.Item entries and one destination image URL.
 * Both lists are returned by reference and, like the URL, stay null until set.
 */
package com.weltania.xiakexing.model;

import com.weltania.baselibrary.base.BaseModel;

import java.util.List;

public class HomeModel extends BaseModel {

    /**
     *  广告列表
     */
    private List<AdItemModel>    adlist;
    /**
     *  热门引导列表
     */
    private List<HotFindModel.Item>       hotguidelist;

    /**
     * 目的地图片
     */
    private String destinationimgurl;

    public List<AdItemModel> getAdlist() {
        return adlist;
    }

    public void setAdlist(List<AdItemModel> adlist) {
        this.adlist = adlist;
    }

    /**
     * Reuses HotFindModel.Item, so entries here expose the same guide and project fields as the
     * items in HotFindModel's lists.
     */
    public List<HotFindModel.Item> getHotguidelist() {
        return hotguidelist;
    }

    public void setHotguidelist(List<HotFindModel.Item> hotguidelist) {
        this.hotguidelist = hotguidelist;
    }

    public String getDestinationimgurl() {
        return destinationimgurl;
    }

    public void setDestinationimgurl(String destinationimgurl) {
        this.destinationimgurl = destinationimgurl;
    }
}
