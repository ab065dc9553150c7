/*
 * Shows one guide-side order and lets the guide accept it or give it up, with title-bar shortcuts
 * to copy the traveller's WeChat ID or phone them. The order arrives either as a serialized
 * OrderOnListModel extra or, failing that, as a "tradenum" extra that getOrderDetail uses to fetch
 * it; both paths set model and fill details. setDialog loads the traveller's phone and WeChat text
 * into callDialog and weChatDialog, so it runs as soon as order data exists. Accept and give-up
 * each open a confirm dialog whose right button calls acceptOrder, which posts the choice and
 * closes the screen on result 0.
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

public class GuideOrderSubmitActivity extends BaseActivity implements View.OnClickListener{


    protected TitleBakcOrderView title;
    protected OrderDetailsGuideView details;
    protected Button accept;
    protected Button giveUp;
    /**
     * Null until the order is known; every contact and decision handler checks it first, so taps
     * made before loading finishes are ignored.
     */
    private OrderOnListModel model;
    /**
     * Contact dialogs, filled by setDialog from the order's phone and WeChat fields.
     */
    private ChooseDialog callDialog;
    private ChooseDialog weChatDialog;
    /**
     * Confirm dialogs for the two decisions; unlike the contact dialogs they are built whether or
     * not the intent has extras.
     */
    private ChooseDialog giveUpDialog;
    private ChooseDialog sureDialog;

    /**
     * Order number from the intent, read only when no serialized model came along; it is the key
     * that getOrderDetail sends.
     */
    private String tradenum;


    @Override
    public int getLayoutResId() {
        return R.layout.activity_guide_order_submit;
    }

    @Override
    public void initDatas() {
        if(getIntent().getExtras()!=null){
            callDialog = new ChooseDialog(mContext,R.style.my_dialog);
            weChatDialog = new ChooseDialog(mContext,R.style.my_dialog);
            // The extra key is the model class's simple name, so the sender must store the order
            // under that same key.
            model = (OrderOnListModel) getIntent().getExtras().getSerializable(OrderOnListModel.class.getSimpleName());
            if(model!=null){
                setDialog(model);
            }else{
                // Without a model the order has to be fetched later by this number.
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
        accept = findViewById(R.id.accept);
        giveUp = findViewById(R.id.give_up);

    }

    @Override
    public void initAction() {
        super.initAction();
        title.setTitleTxt("订单详情");
        title.setMsgListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only once model is loaded; an empty WeChat ID shows a toast instead of
                // opening the dialog.
                if(model!=null){
                    if(TextUtils.isEmpty(model.getTravePersonWeChat())){
                        Toast.makeText(mContext,"游客没有留微信号",Toast.LENGTH_SHORT).show();
                    }else{
                        weChatDialog.show();
                    }

                }

            }
        });

        title.setCallListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(model!=null){
                    if(TextUtils.isEmpty(model.getTravePersonPhone())){
                        Toast.makeText(mContext,"游客没有留手机号",Toast.LENGTH_SHORT).show();
                    }else{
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
                if(model!=null){
                    // The ID is copied before WeChat opens so the guide can paste it there; the
                    // dialog's second line already says it was copied.
                    ClipboardManager c = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    c.setText(model.getTravePersonWeChat());
                    // The app id comes from the key_wechat string resource; if WeChat is not
                    // installed only a toast shows, but the ID stays on the clipboard.
                    IWXAPI api = WXAPIFactory.createWXAPI(mContext, getString(R.string.key_wechat));
                    Log.e(TAG,model.getTravePersonWeChat());
                    if(api.isWXAppInstalled()){
                        api.openWXApp();
                    }else{
                        Toast.makeText(mContext,"请安装微信",Toast.LENGTH_SHORT).show();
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
                if(model!=null){
                    // Dials the same number that setDialog put into the dialog text.
                    SystemIntentUtil.gotoTel(mContext, model.getTravePersonPhone());
                    callDialog.dismiss();
                }

            }
        });

        // Both buttons route to this activity's onClick, which picks the confirm dialog by view
        // id.
        accept.setOnClickListener(this);
        giveUp.setOnClickListener(this);

        sureDialog.setButtonText("取消", "确定");
        sureDialog.setFirstText("确定接受订单");
        // Hides the second line so the confirm dialog shows only the question.
        sureDialog.setSecondVisibility(View.GONE);
        sureDialog.setOnDialogListener(new ChooseDialog.OnDialogClickListener() {
            @Override
            public void onLeftClick() {
                sureDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                // true sends type "1"; the dialog closes right away while the request is still
                // running.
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
                // false sends type "0".
                acceptOrder(false);
                giveUpDialog.dismiss();
            }
        });

        // With no model from the intent the order is fetched by tradenum, and that result also
        // goes through setDialog.
        if(model==null){
            getOrderDetail();
        }else{
            details.setData(model);
        }
    }



    @Override
    public void onClick(View view) {
        if(view.getId()==R.id.accept){
            sureDialog.show();
        }else if(view.getId()==R.id.give_up){
            giveUpDialog.show();
        }
    }

    /**
     * Requests the order by the current user's id and tradenum, with the loading dialog shown
     * until one of the two callbacks hides it.
     */
    private void getOrderDetail(){
        showLoadDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", XiaKeXingApp.getUserInfo().getUserid());
        params.put("tradenum", tradenum);
        addNetwork(Api.getInstance().service.getOrderDetail(params), new Action1<OrderOnListModel>() {
            @Override
            public void call(OrderOnListModel orderOnListModel) {
                hideLoadDialog();
                // Result 0 is success: setDialog runs, then model is assigned and the view filled.
                // Any other result shows the server's message and leaves model null, so every
                // handler stays inert.
                if (orderOnListModel.getResult() == 0) {
                    setDialog(orderOnListModel);
                    model = orderOnListModel;
                    details.setData(model);

                } else {
                    showToast(orderOnListModel.getMsg());
                }

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                hideLoadDialog();

                // Request failures show the throwable's message and keep the screen as it is.
                showToast(throwable.getMessage());
            }
        });

    }

    /**
     * The parameter shadows the field, so it works on whichever order is passed in, from the
     * intent or from the fetch.
     */
    private void setDialog(OrderOnListModel model){
        callDialog.setFirstText("拨打用户电话？");
        callDialog.setButtonText("取消","确定");
        callDialog.setSecondText(model.getTravePersonPhone());

        // The WeChat ID is appended straight after the label with no separator.
        weChatDialog.setFirstText("游客微信号"+model.getTravePersonWeChat());
        weChatDialog.setButtonText("取消","确定");
        weChatDialog.setSecondText("微信号已成功复制");

    }

    /**
     * Sends the decision for the loaded order: type "1" accepts, type "0" gives up. Taps before an
     * order is present do nothing.
     */
    private void acceptOrder(final boolean accept){
        if(model==null){
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", XiaKeXingApp.getUserInfo().getUserid());
        params.put("tradenum", model.getTradenum());
        // For example accept=true gives the string "1" and false gives "0"; concatenation with ""
        // turns the int into a String because params holds only strings.
        params.put("type", (accept?1:0)+"");
        showLoadDialog();
        addNetwork(Api.getInstance().service.changeOrderStatus(params), new Action1<NoDataModel>() {
            @Override
            public void call(NoDataModel baseModel) {
                hideLoadDialog();
                // Only result 0 closes the screen; any other result keeps it open so the guide can
                // submit again.
                if(baseModel.getResult()==0){
                    Toast.makeText(mContext,accept?"已接受订单":"已拒绝订单",Toast.LENGTH_SHORT).show();
                    finish();
                }else{
                    Toast.makeText(mContext,"网络访问异常，请重新提交",Toast.LENGTH_SHORT).show();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                hideLoadDialog();
                // Failures only show the message; the screen stays open for another try.
                Toast.makeText(mContext, throwable.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }
}
