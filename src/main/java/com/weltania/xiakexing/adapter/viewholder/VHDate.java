/*
 * Holder for a date row whose layout needs no data. Binding does nothing, so the row shows what
 * its layout defines.
 */
package com.weltania.xiakexing.adapter.viewholder;

import android.view.View;

import com.weltania.baselibrary.base.BaseModel;
import com.weltania.xiakexing.base.BaseViewHolder;

/**
 * 日期viewholder
 */

public class VHDate extends BaseViewHolder {

    public VHDate(View itemView) {
        super(itemView);

    }

    @Override
    public void updateView(int position, BaseModel model) {


    }
}
