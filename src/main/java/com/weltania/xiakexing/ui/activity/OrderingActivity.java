/*
 * Shows one order's details and lets the user call or message its guide and confirm the order as
 * finished. The order arrives either whole in the intent extras or only as a trade number, in
 * which case getOrderDetail fetches it; either way setDialog fills the two ChooseDialogs and
 * details.setData draws the order. The field model is shared state: every button handler checks it
 * and does nothing while it is null, so taps before a successful fetch are ignored. initDatas must
 * run before initAction, because initAction uses the dialogs that initDatas creates and the model
 * it reads.
 */
package com.weltania.xiakexing.ui.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.weltania.xiakexing.R;
import com.weltania.xiakexing.XiaKeXingApp;
import com.weltania.xiakexing.base.BaseActivity;
import com.weltania.xiakexing.model.NoDataModel;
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

public class OrderingActivity extends BaseActivity {

    protected TitleBakcOrderView title;
    protected OrderDetailsView details;
    protected Button finish;

    /**
     * Set only when no order object came in the extras; it is the key that getOrderDetail sends to
     * the server.
     */
    private String tradenum;
    private ChooseDialog callDialog;
    private ChooseDialog weChatDialog;
    /**
     * The order being shown; null until it comes from the extras or from a successful fetch, and
     * each click handler tests it first.
     */
    private OrderOnListModel model;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_ordering;
    }

    @Override
    public void initDatas() {
        // Both dialogs are built here, before setDialog runs below, because setDialog writes their
        // texts.
        callDialog = new ChooseDialog(mContext, R.style.my_dialog);
        weChatDialog = new ChooseDialog(mContext, R.style.my_dialog);

        if (getIntent().getExtras() != null) {
            // The extras key is the simple class name, so a sender must put the order under
            // OrderOnListModel.class.getSimpleName().
            model = (OrderOnListModel) getIntent().getExtras().getSerializable(OrderOnListModel.class.getSimpleName());
            if (model != null) {
                setDialog(model);
            } else {
                // With no order object only the trade number is read; if there are no extras at
                // all, both model and tradenum stay null.
                tradenum = getIntent().getExtras().getString("tradenum");
            }
        }
    }

    @Override
    public void initView() {
        title = findViewById(R.id.title);
        details = findViewById(R.id.details);

        finish = findViewById(R.id.finish);
    }

    @Override
    public void initAction() {
        super.initAction();
        title.setTitleTxt("订单详情");
        title.setCallListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (model != null) {
                    callDialog.show();
                }
            }
        });
        title.setMsgListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (model != null) {
                    weChatDialog.show();
                }
            }
        });
        // An order already in hand is drawn at once; otherwise the fetch draws it when it
        // succeeds.
        if(model != null) {
            details.setData(model);
        } else {
            getOrderDetail();
        }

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
                    ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // The guide's WeChat id goes to the clipboard before WeChat opens, so the user
                    // can paste it there.
                    clipboardManager.setText(model.getGuidewechat());

                    // The API is created with the app key from resources; if WeChat is not
                    // installed only a toast is shown, and the clipboard copy is kept.
                    IWXAPI iwxapi = WXAPIFactory.createWXAPI(mContext, getString(R.string.key_wechat));
                    if (iwxapi.isWXAppInstalled()) {
                        iwxapi.openWXApp();
                    } else {
                        Toast.makeText(mContext, "请安装微信", Toast.LENGTH_SHORT).show();
                    }
                    weChatDialog.dismiss();
                }
            }
        });

        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (model != null) {
                    finishOrder();
                }
            }
        });
    }

    /**
     * 确认完成
     */
    private void finishOrder() {
        HashMap<String, String> params = new HashMap<>();
        showLoadDialog();
        // Sends the finish request for the current order, for the logged-in user.
        params.put("userid", XiaKeXingApp.getUserInfo().getUserid());
        params.put("tradenum", model.getTradenum());
        addNetwork(Api.getInstance().service.finishOrder(params), new Action1<NoDataModel>() {
            @Override
            public void call(NoDataModel baseModel) {
                // Result 0 leads to the evaluation screen; any other result only hides the loading
                // dialog, with no message.
                if (baseModel.getResult() == 0) {
                    Toast.makeText(mContext, "请您评论", Toast.LENGTH_SHORT).show();
                    goActivity(null, ToEvaluateActivity.class);
                }
                hideLoadDialog();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                hideLoadDialog();
                // A network failure leaves the order as it was and says so.
                showToast(R.string.net_error_toast);
            }
        });
    }

    /**
     * Writes the guide's phone number and WeChat id into the two dialogs; it must run after
     * initDatas has created them.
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
     * 获取订单详情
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
                // Filling the dialogs and setting model together is what lets the call, message
                // and finish buttons respond.
                if (orderOnListModel.getResult() == 0) {
                    setDialog(orderOnListModel);
                    model = orderOnListModel;
                    details.setData(orderOnListModel);
                } else {
                    // A non-zero result leaves model null, so the buttons stay inert while the
                    // server's message is shown.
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
