/*
 * Shows the details of one order that was given up, with its reason line, and lets the guide reach
 * the traveller by phone or WeChat. The order arrives either as a serialized OrderOnListModel in
 * the intent extras or, when that is absent, is fetched by its "tradenum" extra through
 * getOrderDetail. initDatas builds the two ChooseDialogs and fills their text if the model is
 * already there. initAction then wires the title and dialog buttons and either binds the model or
 * starts the fetch. Every listener checks the shared model field for null, so taps made before a
 * fetch succeeds do nothing.
 */
package com.weltania.xiakexing.ui.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.weltania.xiakexing.R;
import com.weltania.xiakexing.XiaKeXingApp;
import com.weltania.xiakexing.base.BaseActivity;
import com.weltania.xiakexing.model.OrderOnListModel;
import com.weltania.xiakexing.net.Api;
import com.weltania.xiakexing.ui.view.OrderDetailsGuideView;
import com.weltania.xiakexing.ui.widget.ChooseDialog;
import com.weltania.xiakexing.ui.widget.TitleBakcOrderView;
import com.weltania.xiakexing.util.SystemIntentUtil;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;

import rx.functions.Action1;

public class GuideOrderGiveUpActivity extends BaseActivity {
    /**
     * Holds the reason line; it is hidden whenever the order's reason is empty.
     */
    protected TextView cause;
    protected TitleBakcOrderView title;
    protected OrderDetailsGuideView details;
    private ChooseDialog callDialog;
    private ChooseDialog weChatDialog;
    private OrderOnListModel model;
    /**
     * Read from the extras only when no serialized model was passed, and used as the order key in
     * the detail request.
     */
    private String tradenum;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_guide_order_give_up;
    }

    @Override
    public void initDatas() {
        // The dialogs are created before the extras are read, so setDialog and the listeners wired
        // in initAction always find instances to configure.
        callDialog = new ChooseDialog(mContext, R.style.my_dialog);
        weChatDialog = new ChooseDialog(mContext, R.style.my_dialog);
        if (getIntent().getExtras() != null) {
            // The sender must store the model under the model class's simple name, because that is
            // the key read here.
            model = (OrderOnListModel) getIntent().getExtras().getSerializable(OrderOnListModel.class.getSimpleName());
            if (model != null){
                setDialog(model);
            }else{
                // If the extras hold neither a model nor a tradenum, tradenum stays null and is
                // put into the request map as is.
                tradenum =  getIntent().getExtras().getString("tradenum");
            }

        }
    }

    @Override
    public void initView() {
        title = findViewById(R.id.title);
        cause = findViewById(R.id.cause);
        details = findViewById(R.id.details);
    }

    @Override
    public void initAction() {
        super.initAction();
        // For a model passed in the intent the reason is shown here; for a fetched order the same
        // check runs again in the success callback.
        if (model != null){
            if (TextUtils.isEmpty(model.getOrderdeReson())){
                cause.setVisibility(View.GONE);
            }else {
                cause.setVisibility(View.VISIBLE);
                cause.setText("原因：" + model.getOrderdeReson());
            }
        }
        title.setTitleTxt("订单详情");
        // With no model yet, because the fetch is pending or failed, the tap is ignored; an empty
        // WeChat id shows a toast instead of the dialog.
        title.setMsgListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (model != null) {
                    if (TextUtils.isEmpty(model.getTravePersonWeChat())) {
                        Toast.makeText(mContext, "游客没有留微信号", Toast.LENGTH_SHORT).show();
                    } else {
                        weChatDialog.show();
                    }
                }
            }
        });

        title.setCallListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (model != null) {
                    if (TextUtils.isEmpty(model.getTravePersonPhone())) {
                        Toast.makeText(mContext, "游客没有留手机号", Toast.LENGTH_SHORT).show();
                    } else {
                        callDialog.show();
                    }
                }
            }
        });

        // The left button only closes the dialog; the right one copies the WeChat id, opens WeChat
        // or shows an install toast, and then closes.
        weChatDialog.setOnDialogListener(new ChooseDialog.OnDialogClickListener() {
            @Override
            public void onLeftClick() {
                weChatDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                if (model != null) {
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(model.getTravePersonWeChat()); //将微信号复制至粘贴板上;


                    // The app id passed to the WeChat SDK comes from the key_wechat string
                    // resource.
                    IWXAPI api = WXAPIFactory.createWXAPI(mContext, getString(R.string.key_wechat));
                    Log.e(TAG, model.getTravePersonWeChat());
                    if (api.isWXAppInstalled()) {
                        api.openWXApp();
                    } else {
                        Toast.makeText(mContext, "请安装微信", Toast.LENGTH_SHORT).show();
                    }
                    weChatDialog.dismiss();
                }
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
                    // If model is null nothing happens and the dialog stays open.
                    SystemIntentUtil.gotoTel(mContext, model.getTravePersonPhone());
                    callDialog.dismiss();
                }
            }
        });

        // The detail view is bound here only for an intent-supplied model; otherwise it is filled
        // when the request returns.
        if (model != null) {
            details.setData(model);
        } else {
            getOrderDetail();
        }
    }

    /**
     * Reads from its parameter rather than the field, so the fetch path can call it before model
     * is assigned. The call dialog shows the phone number, and the WeChat dialog shows the id in
     * its first line and a copy notice in its second.
     */
    private void setDialog(OrderOnListModel model) {
        callDialog.setFirstText("拨打用户电话？");
        callDialog.setButtonText("取消", "确定");
        callDialog.setSecondText(model.getTravePersonPhone());
        weChatDialog.setFirstText("游客微信号" + model.getTravePersonWeChat());
        weChatDialog.setButtonText("取消", "确定");
        weChatDialog.setSecondText("微信号已成功复制");
    }

    /**
     * Shows a loading dialog, posts the current user's id together with tradenum, and hides the
     * dialog in both the success and the error callback.
     */
    private void getOrderDetail() {
        showLoadDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", XiaKeXingApp.getUserInfo().getUserid());
        params.put("tradenum", tradenum);
        addNetwork(Api.getInstance().service.getOrderDetail(params), new Action1<OrderOnListModel>() {
                    @Override
                    public void call(OrderOnListModel orderOnListModel) {
                        hideLoadDialog();
                        // Only a result of 0 counts as success; any other value shows the server's
                        // message and leaves model null, so the contact buttons keep doing
                        // nothing.
                        if (orderOnListModel.getResult() == 0) {
                            setDialog(orderOnListModel);
                            // Assigned before the reason check below, because that check reads the
                            // field and not the callback parameter.
                            model = orderOnListModel;
                            details.setData(orderOnListModel);

                            if (TextUtils.isEmpty(model.getOrderdeReson())){
                                cause.setVisibility(View.GONE);
                            }else {
                                cause.setVisibility(View.VISIBLE);
                                cause.setText("原因：" + model.getOrderdeReson());
                            }
                        } else {
                            showToast(orderOnListModel.getMsg());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        hideLoadDialog();
                        // Network or parsing errors are shown as a toast of the exception message,
                        // and model stays null.
                        showToast(throwable.getMessage());
                    }
                }
        );
    }

}
