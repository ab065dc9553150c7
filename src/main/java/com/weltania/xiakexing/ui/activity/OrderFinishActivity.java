/*
 * Shows the details of a finished order. It uses the serialized OrderOnListModel from the intent
 * extras when one is present, and otherwise fetches the order from the server by trade number.
 * Views are looked up in initView, because initAction sets the title and data on them and needs
 * them to exist. A successful fetch stores the model and shows it; a failure shows the server
 * message or the exception message.
 */
package com.weltania.xiakexing.ui.activity;

import com.weltania.xiakexing.R;
import com.weltania.xiakexing.XiaKeXingApp;
import com.weltania.xiakexing.base.BaseActivity;
import com.weltania.xiakexing.model.OrderOnListModel;
import com.weltania.xiakexing.net.Api;
import com.weltania.xiakexing.ui.view.OrderDetailsView;
import com.weltania.xiakexing.ui.widget.TitleBackView;

import java.util.HashMap;

import rx.functions.Action1;

public class OrderFinishActivity extends BaseActivity {

    protected TitleBackView title;
    protected OrderDetailsView details;

    private OrderOnListModel model;
    private String tradenum;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_order_finish;
    }

    @Override
    public void initDatas() {
        if (getIntent().getExtras() != null){
            model = (OrderOnListModel) getIntent().getExtras().getSerializable(OrderOnListModel.class.getSimpleName());
            // Both extras are read, but tradenum matters only when no model was passed.
            tradenum = getIntent().getExtras().getString(OrderGuideActivity.TRADENUM);
        }
    }

    @Override
    public void initView() {
        title = findViewById(R.id.title);
        details = findViewById(R.id.details);
    }

    @Override
    public void initAction() {
        super.initAction();
        title.setTitle_txt("订单详情");
        if (model != null){
            details.setData(model);
        }else {
            getOrderDetail();
        }
    }


    private void getOrderDetail() {
        showLoadDialog();
        HashMap<String, String> params = new HashMap<>();
        // Unlike the request made by the other order screens, this one sends no userstatus
        // parameter.
        params.put("userid", XiaKeXingApp.getUserInfo().getUserid());
        params.put("tradenum",tradenum);
        addNetwork(Api.getInstance().service.getOrderDetail(params), new Action1<OrderOnListModel>() {
            @Override
            public void call(OrderOnListModel orderOnListModel) {
                hideLoadDialog();
                // Result 0 means success; any other value shows the server's msg.
                if (orderOnListModel.getResult() == 0) {
                    model = orderOnListModel;
                    details.setData(orderOnListModel);
                } else {
                    showToast(orderOnListModel.getMsg());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                hideLoadDialog();
                showToast(throwable.getMessage());
            }
        });
    }

}
