/*
 * Abstract RecyclerView row holder: subclasses get the row view through the constructor and must
 * implement updateView to bind a BaseModel for a given position.
 */
package com.weltania.xiakexing.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.weltania.baselibrary.base.BaseModel;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void updateView(int position, BaseModel model);
}
