/*
 * Shows a new order to a guide and lets them accept it or give it up. The order comes from a
 * serialized OrderOnListModel extra or, failing that, is fetched by its "tradenum" extra; the
 * model field then feeds the details view, the contact dialogs and the decision request. Title-bar
 * icons open the WeChat or call dialog after checking the tourist left that contact, and the
 * accept and give-up buttons each open a confirmation dialog whose right button calls acceptOrder.
 * A successful decision posts REFRESH_ORDER_LIST through rxManage and closes the screen.
 */
package com.weltania.xiakexing.ui.activity;

import android.content.ClipboardManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.weltania.xiakexing.R;
import com.weltania.xiakexing.XiaKeXingApp;
import com.weltania.xiakexing.base.BaseActivity;
import com.weltania.xiakexing.common.EventConstant;
import com.weltania.xiakexing.model.NoDataModel;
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

public class GuideOrderConfirmActivity extends BaseActivity implements View.OnClickListener {

    protected TitleBakcOrderView title;
    protected OrderDetailsGuideView details;
    protected Button giveUp;
    protected Button accept;

    /**
     * Read from extras only when no serialized model was passed; it drives only the detail fetch.
     */
    private String tradenum;
    /**
     * Null until passed in or fetched; the title listeners, contact dialogs and acceptOrder all do
     * nothing while it is null.
     */
    private OrderOnListModel model;
    /**
     * Confirmation dialogs for the two buttons; both hide their second line and route to
     * acceptOrder with true or false.
     */
    private ChooseDialog sureDialog;
    private ChooseDialog giveUpDialog;
    private ChooseDialog callDialog;
    private ChooseDialog weChatDialog;
    @Override
    public int getLayoutResId() {
        return R.layout.activity_guide_order_confirm;
    }

    @Override
    public void initDatas() {
        // initAction attaches listeners to all four dialogs, so they must be created before it
        // runs.
        callDialog = new ChooseDialog(mContext, R.style.my_dialog);
        weChatDialog = new ChooseDialog(mContext, R.style.my_dialog);
        if (getIntent().getExtras() != null) {
            // The extra key is the model class's simple name; when it is missing, the order is
            // fetched by trade number instead.
            model = (OrderOnListModel) getIntent().getExtras().getSerializable(OrderOnListModel.class.getSimpleName());
            if (model != null) {
                setDialog(model);
            } else {
                tradenum = getIntent().getExtras().getString("tradenum");
            }
        }
        sureDialog = new ChooseDialog(mContext,R.style.my_dialog);
        giveUpDialog = new ChooseDialog(mContext,R.style.my_dialog);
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
        // Shows the WeChat dialog only for a non-empty WeChat id; taps before the model is loaded
        // are ignored.
        title.setMsgListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (model!=null) {
                    if(TextUtils.isEmpty(model.getTravePersonWeChat())){
                        Toast.makeText(mContext, "游客没有留微信号", Toast.LENGTH_SHORT).show();
                    }else{
                        weChatDialog.show();
                    }
                }
            }
        });
        // Same check for the phone number before offering the call dialog.
        title.setCallListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (model!=null) {
                    if (TextUtils.isEmpty(model.getTravePersonPhone())) {
                        Toast.makeText(mContext, "游客没有留手机号", Toast.LENGTH_SHORT).show();
                    } else {
                        callDialog.show();
                    }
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
                // Copies the WeChat id to the clipboard, then opens WeChat if installed or asks
                // for it with a toast.
                if (model != null) {
                    ClipboardManager c = (ClipboardManager) getSystemService(mContext.CLIPBOARD_SERVICE);
                    c.setText(model.getTravePersonWeChat());
                    IWXAPI iwxapi = WXAPIFactory.createWXAPI(mContext, getString(R.string.key_wechat));
                    Log.e(TAG,model.getTravePersonWeChat());
                    if (iwxapi.isWXAppInstalled()) {
                        iwxapi.openWXApp();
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
                if (model!=null) {
                    SystemIntentUtil.gotoTel(mContext,model.getTravePersonPhone());
                    callDialog.dismiss();
                }

            }
        });
        // A passed-in model is bound directly; otherwise the details come from the server.
        if(model==null){
            getOrderDetail();
        }else{
            details.setData(model);
        }
        // Both buttons share this activity's onClick, which tells them apart by view id.
        accept.setOnClickListener(this);
        giveUp.setOnClickListener(this);
        sureDialog.setButtonText("取消", "确定");
        sureDialog.setFirstText("确定接受订单");
        sureDialog.setSecondVisibility(View.GONE);
        sureDialog.setOnDialogListener(new ChooseDialog.OnDialogClickListener() {
            @Override
            public void onLeftClick() {
                sureDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                // true makes acceptOrder send type "1"; the dialog closes as soon as the request
                // starts, not when it returns.
                acceptOrder(true);
                sureDialog.dismiss();
            }
        });
        giveUpDialog.setButtonText("取消", "确定");
        giveUpDialog.setFirstText("确定要放弃订单吗？");
        giveUpDialog.setSecondVisibility(View.GONE);
        giveUpDialog.setOnDialogListener(new ChooseDialog.OnDialogClickListener() {
            @Override
            public void onLeftClick() {
                giveUpDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                // false makes acceptOrder send type "0", giving the order up.
                acceptOrder(false);
                giveUpDialog.dismiss();
            }
        });


    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.accept) {
            sureDialog.show();
        } else if (view.getId() == R.id.give_up) {
            giveUpDialog.show();
        }
    }

    /**
     * 获取个人订单详情    */
    private void getOrderDetail() {

        showLoadDialog();
        HashMap<String, String> params = new HashMap<String, String>();
        // The request is keyed by the current user's id and the trade number, so
        // XiaKeXingApp.getUserInfo() must return a user here.
        params.put("userid", XiaKeXingApp.getUserInfo().getUserid());
        params.put("tradenum", tradenum);
        addNetwork(Api.getInstance().service.getOrderDetail(params),
                new Action1<OrderOnListModel>() {
                    @Override
                    public void call(OrderOnListModel orderOnListModel) {
                        hideLoadDialog();
                        // Result 0 means success: the view and dialogs are filled and model is
                        // set, which enables the contact and decision actions; otherwise the
                        // server message is shown.
                        if (orderOnListModel.getResult() == 0) {
                            details.setData(orderOnListModel);
                            setDialog(orderOnListModel);
                            model = orderOnListModel;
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

    /**
     * The call dialog shows the tourist's phone number; the WeChat dialog puts the id in its title
     * and a fixed copied-successfully line below.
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
     * Sends the guide's decision on the loaded order: type "1" accepts it, "0" gives it up. Taps
     * before an order is present do nothing.
     */
    private void acceptOrder(boolean accept) {
        if (model == null) {
            return;
        }
        // The order is identified by the model's own trade number, so this works the same for a
        // passed-in or a fetched model.
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", XiaKeXingApp.getUserInfo().getUserid());
        params.put("tradenum", model.getTradenum());
        params.put("type", accept ? "1" : "0");
        showLoadDialog();
        addNetwork(Api.getInstance().service.changeOrderStatus(params), new Action1<NoDataModel>() {
            @Override
            public void call(NoDataModel noDataModel) {
                hideLoadDialog();
                // On success other screens are told to reload their order list before this one
                // finishes; a non-zero result keeps the screen open and shows the server message.
                if (noDataModel.getResult() == 0) {
                    showToast("订单操作成功");
                    rxManage.post(EventConstant.REFRESH_ORDER_LIST, null);
                    finish();
                } else {
                    showToast(noDataModel.getMsg());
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
