/*
 * Shows one filter option as a selectable text view and reports taps through an RxManage event
 * tagged filterclick that carries the row's position.
 */
package com.weltania.xiakexing.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.weltania.baselibrary.base.BaseModel;
import com.weltania.baselibrary.base.RxManage;
import com.weltania.xiakexing.base.BaseViewHolder;
import com.weltania.xiakexing.model.FilterItemModel;

public class FilterItemVH extends BaseViewHolder {

    private TextView textView;

    private RxManage rxManage = new RxManage();

    public FilterItemVH(View itemView) {
        super(itemView);
        // The holder uses the root view only when it is itself a TextView; otherwise textView
        // stays null and updateView() does nothing.
        if(itemView instanceof TextView){
            textView = (TextView) itemView;
        }
    }

    @Override
    public void updateView(final int position, BaseModel model) {
        if(textView == null || model ==null){
            return;
        }

        FilterItemModel itemModel = (FilterItemModel) model;

        textView.setText(itemModel.getName());
        textView.setSelected(itemModel.isSelect());

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the position captured at bind time, not the holder's current adapter
                // position.
                rxManage.post("filterclick", position);
            }
        });


    }
}
