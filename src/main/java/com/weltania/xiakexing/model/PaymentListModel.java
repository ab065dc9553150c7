/*
 * Wraps the PaymentModel list that getListPay returns; dataList is null until set, and the getter
 * hands back the stored list itself.
 */
package com.weltania.xiakexing.model;

import com.weltania.baselibrary.base.BaseModel;

import java.util.List;

/**
 * <p>收款账户管理的集合容器<p>
 */
public class PaymentListModel extends BaseModel{
    private List<PaymentModel> dataList;

    public List<PaymentModel> getDataList() {
        return dataList;
    }

    public void setDataList(List<PaymentModel> dataList) {
        this.dataList = dataList;
    }
}
