/*
 * Filter options as two lists of FilterItemModel, one for sex and one for language; each list is
 * stored and returned by reference and stays null until set.
 */
package com.weltania.xiakexing.model;

import com.weltania.baselibrary.base.BaseModel;

import java.util.List;

public class FilterListModel extends BaseModel{

    private List<FilterItemModel> sexlist;
    private List<FilterItemModel> languagelist;

    public List<FilterItemModel> getSexlist() {
        return sexlist;
    }

    public void setSexlist(List<FilterItemModel> sexlist) {
        this.sexlist = sexlist;
    }

    public List<FilterItemModel> getLanguagelist() {
        return languagelist;
    }

    public void setLanguagelist(List<FilterItemModel> languagelist) {
        this.languagelist = languagelist;
    }
}
