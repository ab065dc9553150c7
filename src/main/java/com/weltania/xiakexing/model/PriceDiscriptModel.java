package com.weltania.xiakexing.model;

import com.weltania.baselibrary.base.BaseModel;

import java.util.List;

/**
 * The price section of the project detail.
 */
public class PriceDiscriptModel extends BaseModel {

    private List<PriceModel> pricelist;

    public List<PriceModel> getPricelist() {
        return pricelist;
    }
}
