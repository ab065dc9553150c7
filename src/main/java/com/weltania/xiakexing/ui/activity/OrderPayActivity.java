/*
 * Shows one order's details with options to phone the guide, copy the guide's WeChat ID and open
 * WeChat, or cancel the order; there is no payment button. The order is read from the extras under
 * the "OrderOnListModel" key, or fetched from the server by the "tradenum" extra when absent.
 * Views are looked up by hand in initView, and initAction then uses them together with the dialogs
 * created in initDatas. Every handler is gated on model being non-null, and setDialog fills the
 * call and WeChat dialogs once the order is known.
 */
package com.weltania.xiakexing.ui.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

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

public class OrderPayActivity extends BaseActivity {
    private TitleBakcOrderView titleBackOrderView;
    protected ImageView imgOrderStatus;
    protected OrderDetailsView details;
    protected Button unsubscribe;

    private ChooseDialog callDialog;
    private ChooseDialog weChatDialog;
    private ChooseDialog unsubscribeDialog;
    /**
     * Null until it is resolved from the extras or a successful fetch; it enables all the click
     * actions.
     */
    private OrderOnListModel model;
    /**
     * Used only by getOrderDetail, and only set when no model was passed.
     */
    private String tradenum;


    @Override
    public int getLayoutResId() {
        return R.layout.activity_order_pay;
    }

    @Override
    public void initDatas() {
        // The cancel prompt is fixed text with its second line hidden, so it is built without any
        // order data.
        unsubscribeDialog = new ChooseDialog(mContext, R.style.my_dialog);
        unsubscribeDialog.setFirstText("确定要取消订单吗？");
        unsubscribeDialog.setButtonText("取消", "确定");
        unsubscribeDialog.setSecondVisibility(View.GONE);

        callDialog = new ChooseDialog(mContext, R.style.my_dialog);
        weChatDialog = new ChooseDialog(mContext, R.style.my_dialog);
        // If the intent has no extras, model and tradenum both remain null and the detail request
        // goes out with a null trade number.
        if (getIntent().getExtras() != null) {
            // This key matches what OrderGuideSureActivity puts when it starts PayActivity, not
            // the key that screen itself reads.
            model = (OrderOnListModel) getIntent().getExtras().getSerializable(OrderOnListModel.class.getSimpleName());
            if (model != null) {
                setDialog(model);
            } else {
                tradenum = getIntent().getExtras().getString("tradenum");
            }
        }
    }

    @Override
    public void initView() {
        // The fields are found by id here, so initView must run before initAction dereferences
        // them.
        titleBackOrderView = findViewById(R.id.title);
        imgOrderStatus = findViewById(R.id.img_order_status);
        details = findViewById(R.id.details);
        unsubscribe = findViewById(R.id.unsubscribe);
    }

    @Override
    public void initAction() {
        super.initAction();
        titleBackOrderView.setTitleTxt("订单详情");
        titleBackOrderView.setCallListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before the order is loaded are dropped, since the dialog texts are still
                // unset.
                if (model != null)
                    callDialog.show();
            }
        });
        titleBackOrderView.setMsgListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (model != null)
                    weChatDialog.show();
            }
        });
        unsubscribeDialog.setOnDialogListener(new ChooseDialog.OnDialogClickListener() {
            @Override
            public void onLeftClick() {
                unsubscribeDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                if (model != null) {
                    // Cancellation is asynchronous; the prompt closes straight away and the result
                    // arrives as a toast.
                    cancelTrade();
                    unsubscribeDialog.dismiss();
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
                    // The ID is copied before WeChat is launched, matching the dialog's fixed
                    // "copied" line.
                    ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboardManager.setText(model.getGuidewechat());
                    final IWXAPI api = WXAPIFactory.createWXAPI(mContext, getString(R.string.key_wechat));
                    if (api.isWXAppInstalled()) {
                        api.openWXApp();
                    } else {
                        Toast.makeText(mContext, "请安装微信", Toast.LENGTH_SHORT).show();
                    }
                    // Dismissed in both branches, whether WeChat was opened or the install prompt
                    // was shown.
                    weChatDialog.dismiss();
                }
            }
        });
        // Render now if the order came in the intent, otherwise fetch it and render in the
        // callback.
        if (model != null) {
            details.setData(model);
        } else {
            getOrderDetail();
        }
        unsubscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (model != null) {
                    unsubscribeDialog.show();
                }
            }
        });
    }

    /**
     * The parameter shadows the field, which lets the fetch callback fill the dialogs before model
     * is assigned.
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
        if (model != null) {
            showLoadDialog();
            HashMap<String, String> params = new HashMap<>();
            params.put("userid", XiaKeXingApp.getUserInfo().getUserid());
            // The cancel request carries the logged-in user's id plus this order's trade number.
            params.put("tradenum", model.getTradenum());
            addNetwork(Api.getInstance().service.cancelTrade(params),
                    new Action1<CancelTradeModel>() {
                        @Override
                        public void call(CancelTradeModel cancelTradeModel) {
                            hideLoadDialog();
                            // Success needs both result 0 and canclestate 0, and a non-zero result
                            // means server error. When result is 0 but canclestate is non-zero, no
                            // message is shown and the screen is left unchanged.
                            if (cancelTradeModel.getResult() == 0 && cancelTradeModel.getCanclestate() == 0) {
                                Toast.makeText(mContext, "取消成功", Toast.LENGTH_SHORT).show();
                            } else if (cancelTradeModel.getResult() != 0) {
                                Toast.makeText(mContext, "服务器异常", Toast.LENGTH_SHORT).show();
                            }

                        }
                    },
                    new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            hideLoadDialog();
                            // Network errors surface only as the throwable's message after the
                            // loader is hidden.
                            showToast(throwable.getMessage());
                        }
                    }
            );
        }
    }

    /**
     * 获取订单详情
     */
    private void getOrderDetail() {
        showLoadDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", XiaKeXingApp.getUserInfo().getUserid());
        params.put("tradenum", tradenum);
        addNetwork(Api.getInstance().service.getOrderDetail(params),
                new Action1<OrderOnListModel>() {
                    @Override
                    public void call(OrderOnListModel orderOnListModel) {
                        hideLoadDialog();
                        // The dialogs are filled first, then model is assigned, which enables the
                        // handlers, and then the details are drawn.
                        if (orderOnListModel.getResult() == 0) {
                            setDialog(orderOnListModel);
                            model = orderOnListModel;
                            details.setData(orderOnListModel);
                        } else {
                            // On failure the server's message is shown and model stays null.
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
