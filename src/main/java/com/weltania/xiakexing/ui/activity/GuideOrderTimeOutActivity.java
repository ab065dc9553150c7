/*
 * Shows the details of a guide's timed-out order, read-only, with no contact or decision actions.
 * initDatas reads both the serialized OrderOnListModel extra and the "tradenum" extra; initView
 * then shows the model directly or, if none came, fetches the order by tradenum and fills details
 * when the result is 0.
 */
package com.weltania.xiakexing.ui.activity;

import com.weltania.xiakexing.R;
import com.weltania.xiakexing.XiaKeXingApp;
import com.weltania.xiakexing.base.BaseActivity;
import com.weltania.xiakexing.model.OrderOnListModel;
import com.weltania.xiakexing.net.Api;
import com.weltania.xiakexing.ui.view.OrderDetailsGuideView;
import com.weltania.xiakexing.ui.widget.TitleBackView;

import java.util.HashMap;

import rx.functions.Action1;

public class GuideOrderTimeOutActivity extends BaseActivity {

    protected TitleBackView title;
    protected OrderDetailsGuideView details;
    private OrderOnListModel model;
    private String tradenum;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_guide_order_timeout;
    }

    @Override
    public void initDatas() {
        if(getIntent().getExtras()!=null){

            model = (OrderOnListModel) getIntent().getExtras().getSerializable(OrderOnListModel.class.getSimpleName());
            // Read even when a model is present, though it is used only when the model is null.
            tradenum = getIntent().getExtras().getString("tradenum");

        }

    }

    @Override
    public void initView() {
        title = findViewById(R.id.title);
        details = findViewById(R.id.details);

        title.setTitle_txt("订单详情");
        if(model!=null){
            details.setData(model);
        }else{
            // Called from initView after details has been found, so the success callback can fill
            // it.
            getOrderDetail();
        }
    }

    private void getOrderDetail(){
        showLoadDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", XiaKeXingApp.getUserInfo().getUserid());
        params.put("tradenum", tradenum);
        addNetwork(Api.getInstance().service.getOrderDetail(params), new Action1<OrderOnListModel>() {
            @Override
            public void call(OrderOnListModel orderOnListModel) {
                hideLoadDialog();
                if (orderOnListModel.getResult() == 0) {
                    model = orderOnListModel;
                    details.setData(model);
                } else {
                    // Any non-zero result leaves details empty and shows the server's message.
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
