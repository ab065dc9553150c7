/*
 * Shows a finished order's details read-only: a serialized OrderOnListModel extra is bound to the
 * details view directly, otherwise getOrderDetail fetches it by the "tradenum" extra and binds it
 * on success. There are no contact dialogs or actions, and initView sets the title and starts
 * loading.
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

public class GuideOrderFinishActivity extends BaseActivity {
    private String tradenum;
    private OrderOnListModel model;
    protected TitleBackView title;
    protected OrderDetailsGuideView details;
    @Override
    public int getLayoutResId() {
        return R.layout.activity_guide_order_finish;
    }

    @Override
    public void initDatas() {
        if(getIntent().getExtras()!=null){
            model = (OrderOnListModel) getIntent().getExtras().getSerializable(OrderOnListModel.class.getSimpleName());
            // Both extras are read, but tradenum matters only when no model was passed; with no
            // extras at all, both stay null and the fetch runs with a null tradenum.
            tradenum = getIntent().getExtras().getString("tradenum");
        }
    }

    @Override
    public void initView() {
        title = findViewById(R.id.title);
        details = findViewById(R.id.details);

        title.setTitle_txt("订单详情");
        // A passed-in model skips the network request entirely.
        if(model!=null){
            details.setData(model);
        }else{
            getOrderDetail();
        }
    }

    /**
     * 获取个人订单详情    */
    private void getOrderDetail() {

        showLoadDialog();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userid", XiaKeXingApp.getUserInfo().getUserid());
        params.put("tradenum", tradenum);
        addNetwork(Api.getInstance().service.getOrderDetail(params),
                new Action1<OrderOnListModel>() {
                    @Override
                    public void call(OrderOnListModel orderOnListModel) {
                        hideLoadDialog();
                        // Result 0 means success and the details are bound; any other value shows
                        // the server message and leaves the view unfilled.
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
