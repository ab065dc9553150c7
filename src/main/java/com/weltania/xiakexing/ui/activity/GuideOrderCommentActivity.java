/*
 * Shows a guide's order details, taken from a serialized OrderOnListModel in the intent extras or,
 * when none is there, fetched from the server by the "tradenum" extra. initDatas creates the phone
 * and WeChat ChooseDialogs and fills their text from the model; initAction wires their buttons and
 * either binds the model to the details view or calls getOrderDetail. The model field is shared by
 * all of these: dialog actions only work once it is set, and a successful fetch sets it.
 */
package com.weltania.xiakexing.ui.activity;

import android.content.ClipboardManager;
import android.util.Log;
import android.widget.Toast;

import com.weltania.xiakexing.R;
import com.weltania.xiakexing.XiaKeXingApp;
import com.weltania.xiakexing.base.BaseActivity;
import com.weltania.xiakexing.model.OrderOnListModel;
import com.weltania.xiakexing.net.Api;
import com.weltania.xiakexing.ui.view.OrderDetailsGuideView;
import com.weltania.xiakexing.ui.widget.ChooseDialog;
import com.weltania.xiakexing.ui.widget.TitleBackView;
import com.weltania.xiakexing.util.SystemIntentUtil;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;

import rx.functions.Action1;

public class GuideOrderCommentActivity extends BaseActivity{
    /**
     * Read from extras only when no serialized model was passed, so it stays null on that path.
     */
    private String tradenum;
    /**
     * Null until it arrives by intent or by a successful fetch; every dialog action checks it
     * first.
     */
    private OrderOnListModel model;
    protected TitleBackView title;
    protected OrderDetailsGuideView details;
    private ChooseDialog callDialog;
    private ChooseDialog weChatDialog;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_guide_order_conmment;
    }

    @Override
    public void initDatas() {
        // initAction attaches listeners to these dialogs, so they must exist before it runs.
        callDialog = new ChooseDialog(mContext, R.style.my_dialog);
        weChatDialog = new ChooseDialog(mContext, R.style.my_dialog);
        if (getIntent().getExtras() != null) {
            // The extra key is the model class's simple name, so the sender must use the same key;
            // a missing model falls back to the trade number.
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
        title = findViewById(R.id.title);
        details = findViewById(R.id.details);
    }

    @Override
    public void initAction() {
        super.initAction();
        title.setTitle_txt("订单详情");
        weChatDialog.setOnDialogListener(new ChooseDialog.OnDialogClickListener() {
            @Override
            public void onLeftClick() {
                weChatDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                // Copies the tourist's WeChat id to the clipboard, then opens WeChat if installed
                // or asks for it with a toast; nothing happens while no model is loaded.
                if (model != null) {
                    ClipboardManager c = (ClipboardManager) getSystemService(mContext.CLIPBOARD_SERVICE);
                    c.setText(model.getTravePersonWeChat());
                    IWXAPI iwxapi = WXAPIFactory.createWXAPI(mContext, getString(R.string.key_wechat));
                    Log.e(TAG, model.getTravePersonWeChat());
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
                if (model != null) {
                    SystemIntentUtil.gotoTel(mContext, model.getTravePersonPhone());
                    callDialog.dismiss();
                }

            }
        });
        // A passed-in model is shown with no network request.
        if (model != null) {
            details.setData(model);
        } else {
            getOrderDetail();
        }
    }

    /**
     * Call dialog shows the tourist's phone number; WeChat dialog puts the id in its title and a
     * fixed second line saying it was copied.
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
                        // A result of 0 means success; any other value shows the server message
                        // and leaves model null, so the dialog actions stay inert.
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
                        showToast(throwable.getMessage());
                    }
                });
    }
}
