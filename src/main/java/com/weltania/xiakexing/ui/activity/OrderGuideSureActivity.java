/*
 * Shows one order's details and lets the user phone the guide, copy the guide's WeChat ID and open
 * WeChat, cancel the order, or go on to payment. The order arrives either as a serialized
 * OrderOnListModel in the launch extras or, failing that, is fetched from the server by the
 * "tradenum" extra. Every button handler checks that model is non-null, so the screen stays inert
 * until the order is known. initAction attaches listeners to the three dialogs, so it depends on
 * initDatas having created them first. setDialog fills the call and WeChat dialog texts once the
 * order is available.
 */
package com.weltania.xiakexing.ui.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import com.weltania.xiakexing.R;
import com.weltania.xiakexing.XiaKeXingApp;
import com.weltania.xiakexing.base.BaseActivity;
import com.weltania.xiakexing.model.CancelTradeModel;
import com.weltania.xiakexing.model.OrderOnListModel;
import com.weltania.xiakexing.net.Api;
import com.weltania.xiakexing.ui.view.OrderDetailsView;
import com.weltania.xiakexing.ui.widget.ChooseDialog;
import com.weltania.xiakexing.ui.widget.TitleBakcOrderView;
import com.weltania.xiakexing.util.SystemIntentUtil;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;

import rx.functions.Action1;

/**
 * View fields are injected through OrderGuideSureActivity_ViewBinding; the rest of the state is
 * the dialogs and the current order.
 */
public class OrderGuideSureActivity extends BaseActivity {
    @BindView(R.id.title)
    TitleBakcOrderView title;
    @BindView(R.id.img_order_status)
    ImageView imgOrderStatus;
    @BindView(R.id.details)
    OrderDetailsView details;
    @BindView(R.id.to_pay)
    Button toPay;
    @BindView(R.id.unsubscribe)
    Button unsubscribe;

    private ChooseDialog callDialog;
    private ChooseDialog weChatDialog;
    private ChooseDialog unsubscribeDialog;
    /**
     * Stays null until it is read from the extras or a detail fetch succeeds; every click handler
     * is gated on it.
     */
    private OrderOnListModel model;
    /**
     * Set only when the extras carry no model; it is the key for getOrderDetail.
     */
    private String tradenum;


    @Override
    public int getLayoutResId() {
        return R.layout.activity_order_guide_sure;
    }

    @Override
    public void initDatas() {
        // The cancel dialog has fixed text and hides its second line, so unlike the other two it
        // never needs order data.
        unsubscribeDialog = new ChooseDialog(mContext,R.style.my_dialog);
        unsubscribeDialog.setFirstText("确定要取消订单吗？");
        unsubscribeDialog.setButtonText("取消", "确定");
        unsubscribeDialog.setSecondVisibility(View.GONE);

        callDialog = new ChooseDialog(mContext, R.style.my_dialog);
        weChatDialog = new ChooseDialog(mContext, R.style.my_dialog);
        // With no extras at all, both model and tradenum stay null, and initAction then requests
        // details with a null trade number.
        if (getIntent().getExtras()!=null){
            // The caller must store the model under the key "OrderDetailsView", the simple class
            // name.
            model = (OrderOnListModel)getIntent().getExtras().getSerializable(OrderDetailsView.class.getSimpleName());
            if (model != null){
                setDialog(model);
            }else {
                // Only reached when the model is absent; the fetch in initAction uses this value.
                tradenum = getIntent().getExtras().getString("tradenum");
            }
        }
    }

    @Override
    public void initView() {

    }

    @Override
    public void initAction() {
        super.initAction();
        title.setTitleTxt("订单详情");
        title.setCallListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the order loads, the call dialog has no texts set, so the click is
                // ignored.
                if (model != null)
                callDialog.show();
            }
        });
        title.setMsgListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (model != null)
                weChatDialog.show();
            }
        });
        callDialog.setOnDialogListener(new ChooseDialog.OnDialogClickListener() {
            @Override
            public void onLeftClick() {
                callDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                if (model != null) {
                    SystemIntentUtil.gotoTel(mContext, model.getGuidephone());
                    callDialog.dismiss();
                }
            }
        });
        weChatDialog.setOnDialogListener(new ChooseDialog.OnDialogClickListener() {
            @Override
            public void onLeftClick() {
                weChatDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                if (model != null) {
                    // The WeChat ID is copied first so the user can paste it once WeChat opens;
                    // the dialog's second line already announces the copy.
                    ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboardManager.setText(model.getGuidewechat());
                    // A new API handle is created on each click, using the app key from string
                    // resources.
                    final IWXAPI api = WXAPIFactory.createWXAPI(mContext, getString(R.string.key_wechat));
                    if (api.isWXAppInstalled()) {
                        api.openWXApp();
                    } else {
                        Toast.makeText(mContext, "请安装微信", Toast.LENGTH_SHORT).show();

                    }
                    // The dialog closes whether or not WeChat is installed.
                    weChatDialog.dismiss();
                }
            }
        });
        unsubscribeDialog.setOnDialogListener(new ChooseDialog.OnDialogClickListener() {
            @Override
            public void onLeftClick() {
                unsubscribeDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                if (model != null){
                    // The request runs asynchronously, so the dialog closes without waiting for
                    // the result.
                    cancelTrade();
                    unsubscribeDialog.dismiss();
                }

            }
        });
        // When the order came with the intent it is rendered at once; otherwise rendering waits
        // for the fetch callback.
        if (model!=null){
            details.setData(model);
        }else {
            getOrderDetail();
        }
        unsubscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (model != null){
                    unsubscribeDialog.show();
                }
            }
        });

        toPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (model != null){
                    Bundle bundle =new Bundle();
                    // PayActivity receives the order under the "OrderOnListModel" key, which
                    // differs from the key this screen reads.
                    bundle.putSerializable(OrderOnListModel.class.getSimpleName(),model);
                    goActivity(bundle, PayActivity.class);
                }
            }
        });
    }

    /**
     * This uses its parameter rather than the field, so the fetch callback can call it before
     * assigning model.
     */
    private void setDialog(OrderOnListModel model) {
        callDialog.setFirstText("联系时请说明是在神游客上看到的");
        callDialog.setButtonText("取消", "确定");
        callDialog.setSecondText(model.getGuidephone());
        weChatDialog.setFirstText("向导微信号" + model.getGuidewechat());
        weChatDialog.setButtonText("取消", "确定");
        weChatDialog.setSecondText("微信号已成功复制");
    }


    /**
     * 取消订单
     */
    private void cancelTrade() {
        if (model !=null){
            showLoadDialog();
            HashMap<String,String> params = new HashMap<>();
            // The user id comes from the app-wide user info and is sent with the order's own trade
            // number.
            params.put("userid", XiaKeXingApp.getUserInfo().getUserid());
            params.put("tradenum", model.getTradenum());
            addNetwork(Api.getInstance().service.cancelTrade(params),
                    new Action1<CancelTradeModel>() {
                        @Override
                        public void call(CancelTradeModel cancelTradeModel) {
                            hideLoadDialog();
                            // result 0 with canclestate 0 shows success, and a non-zero result
                            // shows a generic server error. result 0 with any other canclestate
                            // shows nothing. Neither model nor the details view is refreshed
                            // afterwards.
                            if (cancelTradeModel.getResult() == 0 && cancelTradeModel.getCanclestate() == 0){
                                Toast.makeText(mContext, "取消成功", Toast.LENGTH_SHORT).show();
                            }else if (cancelTradeModel.getResult() != 0){
                                Toast.makeText(mContext, "服务器异常", Toast.LENGTH_SHORT).show();
                            }

                        }
                    },
                    new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Failures still hide the loader and show the throwable's message.
                            hideLoadDialog();
                            showToast(throwable.getMessage());
                        }
                    }
            );
        }
    }

    /**
     * 获取订单详情
     */
    private void getOrderDetail(){
        showLoadDialog();
        HashMap<String,String> params = new HashMap<>();
        params.put("userid", XiaKeXingApp.getUserInfo().getUserid());
        // tradenum is the value taken from the extras in initDatas.
        params.put("tradenum", tradenum);
        addNetwork(Api.getInstance().service.getOrderDetail(params),
                new Action1<OrderOnListModel>() {
                    @Override
                    public void call(OrderOnListModel orderOnListModel) {
                        hideLoadDialog();
                        // The dialog texts are set before model is assigned, so by the time the
                        // null checks pass the dialogs are ready; the details are rendered last.
                        if (orderOnListModel.getResult() == 0){
                            setDialog(orderOnListModel);
                            model = orderOnListModel;
                            details.setData(orderOnListModel);
                        }else {
                            // On a non-zero result, model stays null and all buttons remain inert.
                            showToast(orderOnListModel.getMsg());
                        }

                    }
                },
                new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        hideLoadDialog();
                        showToast(throwable.getMessage());
                    }
                }
        );
    }




}
