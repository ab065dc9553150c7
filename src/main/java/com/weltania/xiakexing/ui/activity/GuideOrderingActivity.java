/*
 * Shows an order the guide is currently serving, with title-bar shortcuts to copy the traveller's
 * WeChat ID and open WeChat, or to call their phone. The order comes from a serialized
 * OrderOnListModel extra or is fetched by the "tradenum" extra, and setDialog then loads the
 * contact texts into the two dialogs. Every title-bar handler waits for model to be non-null, so
 * nothing happens until the order is known. Unlike the submit screen there are no accept or
 * give-up actions.
 */
package com.weltania.xiakexing.ui.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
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

public class GuideOrderingActivity extends BaseActivity {

    protected TitleBakcOrderView title;
    protected OrderDetailsGuideView details;
    private OrderOnListModel model;
    private ChooseDialog callDialog;
    private ChooseDialog weChatDialog;

    private String tradenum;


    @Override
    public int getLayoutResId() {
        return R.layout.activity_guide_ordering;
    }

    @Override
    public void initDatas() {
        // Dialogs are built before the extras are read, so initAction can register listeners on
        // them even when the intent carries no extras.
        callDialog = new ChooseDialog(mContext,R.style.my_dialog);
        weChatDialog = new ChooseDialog(mContext,R.style.my_dialog);
        if(getIntent().getExtras()!=null){
            // The key is the model class's simple name, so the sender must use the same key.
            model = (OrderOnListModel) getIntent().getExtras().getSerializable(
                    OrderOnListModel.class.getSimpleName());
            if(model!=null){
                setDialog(model);
            }else{
                // Without a model, this number is what getOrderDetail later sends.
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
        title.setTitleTxt("订单详情");


        title.setMsgListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored until model is loaded; an empty WeChat ID gives a toast instead of the
                // dialog.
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
                    // Same rule for the phone: an empty number shows a toast and the call dialog
                    // stays closed.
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
                    // Copies the ID first, then opens WeChat; without the app only a toast shows,
                    // but the ID stays on the clipboard.
                    ClipboardManager c = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    c.setText(model.getTravePersonWeChat());
                    IWXAPI api = WXAPIFactory.createWXAPI(mContext, getString(R.string.key_wechat));
                    Log.e(TAG, model.getTravePersonWeChat());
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
                    // Dials the number that setDialog showed in the dialog.
                    SystemIntentUtil.gotoTel(mContext, model.getTravePersonPhone());
                    callDialog.dismiss();
                }

            }
        });

        // A model from the intent already went through setDialog in initDatas; otherwise the fetch
        // does that on success.
        if(model!=null){
            details.setData(model);
        }else{
            getOrderDetail();
        }
    }

    /**
     * Both call sites run this before or without assigning the field, so the dialog texts are
     * ready by the time handlers see a non-null model.
     */
    private void setDialog(OrderOnListModel model){
        callDialog.setFirstText("拨打用户电话？");
        callDialog.setButtonText("取消","确定");
        callDialog.setSecondText(model.getTravePersonPhone());

        weChatDialog.setFirstText("游客微信号"+model.getTravePersonWeChat());
        weChatDialog.setButtonText("取消","确定");
        weChatDialog.setSecondText("微信号已成功复制");

    }

    /**
     * Sends the current user's id and tradenum; the loading dialog stays up until one of the
     * callbacks hides it.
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
                // Result 0 is success: the dialog texts are set, then model is assigned and the
                // view filled. A non-zero result shows the server's message and leaves model null,
                // keeping the title buttons inert.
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

                // Request failures show the throwable's message only.
                showToast(throwable.getMessage());
            }
        });

    }
}
