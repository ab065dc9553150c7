/*
 * Opens an order screen from its layout, with the title and details views bound through
 * ButterKnife annotations. Only the title text is set, in initAction, and initDatas and initView
 * do nothing, so the details view receives no data here.
 */
package com.weltania.xiakexing.ui.activity;

import butterknife.BindView;

import com.weltania.xiakexing.R;
import com.weltania.xiakexing.base.BaseActivity;
import com.weltania.xiakexing.ui.view.OrderDetailsView;
import com.weltania.xiakexing.ui.widget.TitleBakcOrderView;

public class OrderUnsubscribeActivity extends BaseActivity{
    @BindView(R.id.title)
    TitleBakcOrderView title;
    @BindView(R.id.details)
    OrderDetailsView details;
    @Override
    public int getLayoutResId() {
        return R.layout.activity_order_unsubscribe;
    }

    @Override
    public void initDatas() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initAction() {
        super.initAction();
        title.setTitleTxt("订单详情");
    }
}
