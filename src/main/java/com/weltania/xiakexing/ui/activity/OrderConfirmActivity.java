/*
 * Shows a pending order to the traveller and lets them call or message the guide, or cancel the
 * order. The order arrives either as a serialized OrderOnListModel in the intent extras or, when
 * none is given, is fetched from the server by trade number. initDatas builds the three
 * ChooseDialogs and reads the extras, and initAction then attaches listeners to those dialogs. The
 * model field gates every action: the call, WeChat and cancel buttons do nothing until it is set,
 * and setDialog fills the call and WeChat dialog text from it. Cancelling sends the user id and
 * the model's trade number and reports the outcome with a toast.
 */
package com.weltania.xiakexing.ui.activity;

import android.content.ClipboardManager;
import android.content.Context;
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
 * 待确认界面
 */

public class OrderConfirmActivity extends BaseActivity {

    @BindView(R.id.title)
    TitleBakcOrderView title;
    @BindView(R.id.img_order_status)
    ImageView imgOrderStatus;
    @BindView(R.id.details)
    OrderDetailsView details;
    @BindView(R.id.unsubscribe)
    Button unsubscribe;

    /**
     * Stays null until it is read from the extras or a fetch succeeds; every click handler checks
     * it before acting.
     */
    private OrderOnListModel model;
    /**
     * Read only when no serialized model was passed, and used as the lookup key by getOrderDetail.
     */
    private String tradenum;

    private ChooseDialog unsubscribeDialog;
    private ChooseDialog callDialog;
    private ChooseDialog weChatDialog;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_order_confirm;
    }

    @Override
    public void initDatas() {
       // Built here because initAction attaches listeners to all three dialogs, so they must exist
       // before it runs.
       unsubscribeDialog = new ChooseDialog(mContext,R.style.my_dialog);
       callDialog = new ChooseDialog(mContext,R.style.my_dialog);
       weChatDialog = new ChooseDialog(mContext,R.style.my_dialog);
        unsubscribeDialog.setFirstText("确定要取消订单吗？");
        unsubscribeDialog.setButtonText("取消","确定");
        // Only the cancel dialog hides its second line; the call and WeChat dialogs show a second
        // line set in setDialog.
        unsubscribeDialog.setSecondVisibility(View.GONE);

        if (getIntent().getExtras() != null){
            // The extra key is the simple class name of OrderOnListModel, so the launching screen
            // must use the same key.
            model = (OrderOnListModel) getIntent().getExtras().getSerializable(OrderOnListModel.class.getSimpleName());
            if (model != null) {
                setDialog(model);
            }else {
                // Fallback path: the key comes from OrderGuideActivity.TRADENUM, and
                // getOrderDetail later fetches the order with it.
                tradenum = getIntent().getExtras().getString(OrderGuideActivity.TRADENUM);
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
                // Taps made before the order is loaded are ignored, because the dialog text has
                // not been filled yet.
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

        unsubscribeDialog.setOnDialogListener(new ChooseDialog.OnDialogClickListener() {
            @Override
            public void onLeftClick() {
                unsubscribeDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                if (model != null) {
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
                    SystemIntentUtil.gotoTel(mContext,model.getGuidephone());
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
                    // Copies the guide's WeChat id before opening WeChat so it can be pasted
                    // there; the dialog's second line already tells the user it was copied.
                    ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboardManager.setText(model.getGuidewechat());
                    // The app id comes from the key_wechat string resource.
                    IWXAPI iwxapi = WXAPIFactory.createWXAPI(mContext,getString(R.string.key_wechat));
                    // If WeChat is missing, only a toast is shown, but the id has already been
                    // copied.
                    if (iwxapi.isWXAppInstalled()){
                        iwxapi.openWXApp();
                    }else {
                        Toast.makeText(mContext,"请安装微信",Toast.LENGTH_SHORT).show();
                    }
                    weChatDialog.dismiss();
                }
            }
        });

        // A passed-in model is shown directly; otherwise the order is fetched, and the fetch also
        // fills the dialogs and sets the model.
        if (model != null){
            details.setData(model);
        }else {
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
     * 取消交易接口
     */
    private void cancelTrade(){
        if (model != null){
            showLoadDialog();
            HashMap<String,String> params = new HashMap<>();
            // Sends an empty user id when no user info is stored, rather than failing.
            params.put("userid", XiaKeXingApp.getUserInfo() != null ? XiaKeXingApp.getUserInfo().getUserid() : "");
            params.put("tradenum",model.getTradenum());
            addNetwork(Api.getInstance().service.cancelTrade(params),new Action1<CancelTradeModel>() {
                @Override
                public void call(CancelTradeModel cancelTradeModel) {
                    hideLoadDialog();
                    // Success needs both codes to be 0. For result 0 with canclestate 1, neither
                    // branch matches and no toast is shown; for a non-zero result, the
                    // server-error toast is shown whatever canclestate is.
                    if (cancelTradeModel.getResult() == 0
                            && cancelTradeModel.getCanclestate() == 0){
                        Toast.makeText(mContext,"取消成功",Toast.LENGTH_SHORT).show();
                    }else if (cancelTradeModel.getResult() != 0){
                        Toast.makeText(mContext,"服务器异常",Toast.LENGTH_SHORT).show();
                    }
                }
            },new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // A network failure only hides the loading dialog; no message is shown.
                    hideLoadDialog();
                }
            });
        }

    }

    /**
     * The parameter shadows the field, so the dialogs take their text from whichever model is
     * passed. The call dialog's second line shows the guide's phone number.
     */
    private void setDialog(OrderOnListModel model){
        callDialog.setFirstText("联系时请说明是在神游客上看到的");
        callDialog.setButtonText("取消","确定");
        callDialog.setSecondText(model.getGuidephone());

        weChatDialog.setFirstText("向导微信号"+model.getGuidewechat());
        weChatDialog.setButtonText("取消","确定");
        weChatDialog.setSecondText("微信号已成功复制");
    }

    private void getOrderDetail() {
        showLoadDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", XiaKeXingApp.getUserInfo().getUserid());
        params.put("tradenum",tradenum);
        // Sends userstatus as the string "1".
        params.put("userstatus",1+"");
        addNetwork(Api.getInstance().service.getOrderDetail(params), new Action1<OrderOnListModel>() {
            @Override
            public void call(OrderOnListModel orderOnListModel) {
                hideLoadDialog();
                if (orderOnListModel.getResult() == 0) {
                    // The dialogs are filled before the model is assigned, so once the guards see
                    // a non-null model, the dialogs already hold its data.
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
                showToast(throwable.getMessage());
            }
        });
    }

}
