/*
 * Shows one order's details to the guide and lets them reach the traveller by phone, or copy the
 * traveller's WeChat id and open WeChat. The order comes from a serialized OrderOnListModel in the
 * intent extras or, failing that, is fetched by its "tradenum" extra in getOrderDetail. initDatas
 * creates and fills the two ChooseDialogs, initView finds the views, and initAction wires the
 * listeners and then binds or fetches the order. The model field is shared by all listeners, and
 * each of them ignores taps while it is null.
 */
package com.weltania.xiakexing.ui.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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

public class GuideOrderPayActivity extends BaseActivity {
    protected TitleBakcOrderView title;
    protected Button giveUp;
    protected Button accept;
    protected OrderDetailsGuideView details;
    private OrderOnListModel model;
    private ChooseDialog callDialog;
    private ChooseDialog weChatDialog;
    /**
     * Set only when the intent carries no model; it is the order key sent by getOrderDetail.
     */
    private String tradenum;
    @Override
    public int getLayoutResId() {
        return R.layout.activity_guide_order_pay;
    }

    @Override
    public void initDatas() {
        // Created first so that setDialog below and the listeners in initAction have dialogs to
        // work on.
        callDialog = new ChooseDialog(mContext, R.style.my_dialog);
        weChatDialog = new ChooseDialog(mContext, R.style.my_dialog);
        if (getIntent().getExtras() != null) {
            // The model must be stored under the simple class name of OrderOnListModel, because
            // that is the key read here.
            model = (OrderOnListModel) getIntent().getExtras().getSerializable(OrderOnListModel.class.getSimpleName());
            if (model != null){
                setDialog(model);
            }else{
                // Without either extra, tradenum remains null and goes into the request unchanged.
                tradenum =  getIntent().getExtras().getString("tradenum");
            }

        }
    }

    @Override
    public void initView() {
        title = findViewById(R.id.title);
        details = findViewById(R.id.details);
        giveUp = findViewById(R.id.give_up);
        accept = findViewById(R.id.accept);
    }

    @Override
    public void initAction() {
        super.initAction();
        title.setTitleTxt("订单详情");
        // A null model means the fetch has not succeeded, so the tap does nothing; an empty WeChat
        // id gives a toast instead of the dialog.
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

        // The right button copies the id to the clipboard before trying to open WeChat, so the id
        // is copied even when WeChat is missing.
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


                    // The SDK instance is built on each confirm from the key_wechat string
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

        // Confirming passes the stored phone number to SystemIntentUtil.gotoTel and closes the
        // dialog.
        callDialog.setOnDialogListener(new ChooseDialog.OnDialogClickListener() {
            @Override
            public void onLeftClick() {
                callDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                if (model != null) {
                    SystemIntentUtil.gotoTel(mContext, model.getTravePersonPhone());
                    callDialog.dismiss();
                }
            }
        });

        // An intent-supplied model is bound at once; otherwise the detail view stays empty until
        // the request succeeds.
        if (model != null) {
            details.setData(model);
        } else {
            getOrderDetail();
        }
    }

    /**
     * Fills both dialogs from the given order, not from the field, so it also works in the fetch
     * path before model is assigned.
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
     * Sends the current user's id and tradenum; the loading dialog shown here is hidden by both
     * callbacks.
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
                        // A result of 0 means success; any other code shows the server message and
                        // leaves model null.
                        if (orderOnListModel.getResult() == 0) {
                            setDialog(orderOnListModel);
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
                        // On failure the exception message is shown as a toast and model stays
                        // null, so the contact buttons stay inactive.
                        showToast(throwable.getMessage());
                    }
                }
        );
    }

}
