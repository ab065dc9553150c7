/*
 * Model carrying one int, canclestate; because it is a primitive, it reads 0 when never set.
 */
package com.weltania.xiakexing.model;

import com.weltania.baselibrary.base.BaseModel;

public class CancelTradeModel extends BaseModel {

    /**
     * 订单的状态
     */
    private int canclestate;

    public int getCanclestate() {
        return canclestate;
    }

    public void setCanclestate(int canclestate) {
        this.canclestate = canclestate;
    }
}
