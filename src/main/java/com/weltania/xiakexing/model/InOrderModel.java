/*
 * Order list response: a list of OrderOnListModel plus an int ordercount that is stored on its
 * own, so it need not equal the list size and reads 0 when unset.
 */
package com.weltania.xiakexing.model;

import com.weltania.baselibrary.base.BaseModel;

import java.util.List;

public class InOrderModel extends BaseModel {
    private List<OrderOnListModel> orderonlist;

    /**
     * 订单数量
     */
    private int ordercount;

    public List<OrderOnListModel> getOrderonlist() {
        return orderonlist;
    }

    public void setOrderonlist(List<OrderOnListModel> orderonlist) {
        this.orderonlist = orderonlist;
    }

    public int getOrdercount() {
        return ordercount;
    }

    public void setOrdercount(int ordercount) {
        this.ordercount = ordercount;
    }
}
