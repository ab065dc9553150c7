/*
 * Shows one order from the tourist's side: it reads the trade number from the launching intent and
 * the user id from the app's user info, fetches the order detail from the server, then fills the
 * details view, header and dialogs and sets up the two bottom buttons according to the order
 * status. The dialogs are created in initDatas and must exist before initAction attaches their
 * listeners; initAction requests the order last, and onNewIntent requests it again. The field
 * model is shared state. It stays null until the first successful fetch, and every click handler
 * checks it before acting. Cancelling an order reopens this screen for the same trade, and ending
 * a trip posts an event and closes it.
 */
package com.weltania.xiakexing.ui.activity;

import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.weltania.xiakexing.R;
import com.weltania.xiakexing.XiaKeXingApp;
import com.weltania.xiakexing.base.BaseActivity;
import com.weltania.xiakexing.model.CancelTradeModel;
import com.weltania.xiakexing.model.NoDataModel;
import com.weltania.xiakexing.model.OrderOnListModel;
import com.weltania.xiakexing.net.Api;
import com.weltania.xiakexing.ui.view.OrderDetailsView;
import com.weltania.xiakexing.ui.widget.ChooseDialog;
import com.weltania.xiakexing.ui.widget.OrderStatusTouristView;
import com.weltania.xiakexing.ui.widget.TitleBakcOrderView;
import com.weltania.xiakexing.util.SystemIntentUtil;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;

import rx.functions.Action1;

public class OrderTourisActivity extends BaseActivity{
    protected TitleBakcOrderView title;
    protected OrderDetailsView details;
    private OrderStatusTouristView head;
    protected Button btnLeft,btnRight;
    private ChooseDialog callDialog,weChatDialog,chooseDialog,unsubscribeDialog;
    /**
     * Last order detail that came back with result 0. A failed reload leaves the previous value in
     * place, so the screen keeps showing the earlier state.
     */
    private OrderOnListModel model;
    /**
     * Taken from the TRADENUM extra. It stays null when the intent carries no extras, and it is
     * sent as-is in every request.
     */
    private String tradenum;
    /**
     * Defaults to an empty string, so requests send "" rather than null when no user info is
     * available.
     */
    private String userid = "";
    public static final String TRADENUM = "tradenum";


    /**
     * Status codes compared against model.getOrderstatus() in the switch in updateView. The valid
     * range is 0 to 9.
     */
    public static final int TOURIST_CONFIRM = 0;//待确认
    public static final int TOURIST_RESERVE = 1;//已预约
    public static final int TOURIST_ING = 2;//服务中
    public static final int TOURIST_FINISH = 3;//已完成
    public static final int TOURIST_GIVE_UP = 4;//放弃旅行
    public static final int TOURIST_COMMENT = 5;//待评论
    public static final int TOURIST_PAY = 6;//待支付
    public static final int TOURIST_TIMEOUT = 7;//订单超时
    public static final int TOURIST_REFUND_ING = 8;//退款中
    public static final int TOURIST_REFUND = 9;//已退款

    @Override
    public int getLayoutResId() {
        return R.layout.activity_order_touris;
    }

    @Override
    public void initDatas() {
        // Confirmation used both by the pending-confirmation cancel button and by the pay-state
        // cancel button. Its second line is hidden because it only asks a question.
        unsubscribeDialog = new ChooseDialog(mContext, R.style.my_dialog);
        unsubscribeDialog.setFirstText("确定要取消订单吗？");
        unsubscribeDialog.setButtonText("取消","确定");
        unsubscribeDialog.setSecondVisibility(View.GONE);

        // Shared by the refund-policy prompt and the finish-service prompt. Each click resets the
        // texts, visibility and listener before showing it, so whichever button was tapped last
        // decides what it does.
        chooseDialog = new ChooseDialog(mContext, R.style.my_dialog);
        // These two dialogs get their texts in updateView, so they are only meaningful once model
        // is loaded.
        callDialog = new ChooseDialog(mContext, R.style.my_dialog);
        weChatDialog = new ChooseDialog(mContext, R.style.my_dialog);
        // getExtras can be null when the activity starts without a bundle, and then tradenum is
        // left null.
        if (getIntent().getExtras() != null) {
            tradenum = getIntent().getExtras().getString(TRADENUM);
        }
        if (XiaKeXingApp.getUserInfo() != null) {
            userid = XiaKeXingApp.getUserInfo().getUserid();
        }
    }


    @Override
    public void initView() {
        title = findViewById(R.id.title);
        details = findViewById(R.id.details);
        btnLeft = findViewById(R.id.btn_left);
        btnRight = findViewById(R.id.btn_right);
        head = findViewById(R.id.head);

    }

    /**
     * Runs when an existing instance receives a new intent, for example when cancelTrade starts
     * this class again. setIntent must come first so the getIntent calls below read the new trade
     * number. The order is reloaded only when extras are present.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (getIntent().getExtras() != null) {
            tradenum = getIntent().getExtras().getString(TRADENUM);
            getOrderDetail();
        }
    }

    @Override
    public void initAction() {
        super.initAction();
        title.setTitleTxt("订单详情");
        title.setCallListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shown only after a load, because the guide's phone number is put into the dialog
                // by updateView.
                if (model != null)
                callDialog.show();
            }
        });

        title.setMsgListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(model != null)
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
                // Without a model the right button does nothing and the dialog stays open.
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
                    // The WeChat id is copied to the clipboard before WeChat is opened, matching
                    // the dialog's second line, which says the id was copied. The copy happens
                    // even when WeChat is not installed.
                    ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    clipboardManager.setText(model.getGuidewechat());

                    // The app id comes from the key_wechat string resource.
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

        // tripEnd posts this event after a successful trip end, and handling it here leaves the
        // screen through onBackPressed.
        rxManage.on("to_comemt_list", new Action1<Object>() {
            @Override
            public void call(Object o) {
                onBackPressed();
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
                    // The dialog closes right away. The network result arrives later and hides the
                    // loading dialog itself.
                    cancelTrade();
                    unsubscribeDialog.dismiss();
                }
            }
        });
        // Requested after all listeners are attached, so the updateView that follows a response
        // finds every dialog configured.
        getOrderDetail();
    }
    /**
     * Ends the trip for the current trade, sending the same userid, tradenum and userstatus "0" as
     * the other two requests. Result 0 posts the event and finishes the screen. Any other result
     * shows the server message, and a network error shows the exception message. The loading
     * dialog is hidden on every path.
     */
    private void tripEnd(){
        if (model == null) {
            return;
        }
        showLoadDialog();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userid", userid);
        params.put("tradenum", tradenum);
        params.put("userstatus", "0");
        addNetwork(Api.getInstance().service.tripEnd(params),
                new Action1<NoDataModel>() {
                    @Override
                    public void call(NoDataModel noDataModel) {
                        hideLoadDialog();
                        if (noDataModel.getResult() == 0) {
                            rxManage.post("to_comemt_list",new Object());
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

    /**
     * Cancels the current trade. Success requires both result 0 and canclestate 0. For example,
     * result 0 with canclestate 1 only hides the loading dialog and shows nothing. A nonzero
     * result shows a generic server-error toast.
     */
    private void cancelTrade(){
        if (model == null) {
            return;
        }
        showLoadDialog();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userid", userid);
        params.put("tradenum", tradenum);
        params.put("userstatus", "0");

        addNetwork(Api.getInstance().service.cancelTrade(params),
                new Action1<CancelTradeModel>() {
                    @Override
                    public void call(CancelTradeModel cancelTradeModel) {
                        hideLoadDialog();
                        if (cancelTradeModel.getResult() == 0&&cancelTradeModel.getCanclestate()==0) {
                            Toast.makeText(mContext,"取消成功",Toast.LENGTH_SHORT).show();
                            Bundle bundle = new Bundle();
                            // Opens this screen again for the same trade and then goes back, so
                            // the order is shown after a fresh fetch with its new status.
                            bundle.putString(OrderTourisActivity.TRADENUM,model.getTradenum());
                            goActivity(bundle, OrderTourisActivity.class);
                            onBackPressed();
                        }else if(cancelTradeModel.getResult()!=0){
                            Toast.makeText(mContext,"服务器异常",Toast.LENGTH_SHORT).show();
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
     * Fetches the order and stores it only when the result is 0, then redraws. Other results show
     * the server message and keep the old model.
     */
    private void getOrderDetail() {
        showLoadDialog();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userid", userid);
        params.put("tradenum", tradenum);
        params.put("userstatus", "0");
        addNetwork(Api.getInstance().service.getOrderDetail(params),
                new Action1<OrderOnListModel>() {
                    @Override
                    public void call(OrderOnListModel orderOnListModel) {
                        hideLoadDialog();
                        if (orderOnListModel.getResult() == 0) {
                            model = orderOnListModel;
                            updateView();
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
     * Redraws everything from model. It runs after each successful fetch, and the listeners set
     * here replace earlier ones on the same buttons.
     */
    public void updateView() {
        if (model == null) {
            return;
        }
        details.setData(model);
        // Dialog texts are refilled on every load, so the phone number and WeChat id always match
        // the latest model.
        callDialog.setFirstText("联系时请说明是在神游客上看到的");
        callDialog.setButtonText("取消","确定");
        callDialog.setSecondText(model.getGuidephone());

        weChatDialog.setFirstText("向导微信号"+model.getGuidewechat());
        weChatDialog.setButtonText("取消","确定");
        weChatDialog.setSecondText("微信号已成功复制");
        head.setData(model);
        // updateView can run again after a reload, so each case must set every button it relies
        // on. A status outside 0 to 9 leaves the buttons as the previous status set them.
        switch (model.getOrderstatus()) {
            // Awaiting confirmation: only the cancel button is shown, and it routes through the
            // cancel confirmation.
            case TOURIST_CONFIRM:
                title.setRightVisibility(true);
                btnLeft.setVisibility(View.VISIBLE);
                btnLeft.setText("取消订单");
                btnRight.setVisibility(View.GONE);
                btnLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(model!=null){
                            unsubscribeDialog.show();
                        }
                    }
                });
                break;
            // Reserved: the left button shows the refund policy. Its confirm button only shows a
            // "not yet available" toast and sends no request.
            case TOURIST_RESERVE:
                title.setRightVisibility(true);
                btnLeft.setVisibility(View.VISIBLE);
                btnLeft.setText("申请退订");
                btnLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        chooseDialog.setFirstText("退订政策");
                        // The policy line is shown only when the unsubscribe text is non-empty.
                        // Otherwise the dialog shows just the title line.
                        if (!TextUtils.isEmpty(model.getUnsubscribe())) {
                            chooseDialog.setSecondText(model.getUnsubscribe());
                            chooseDialog.setSecondVisibility(View.VISIBLE);
                        } else {
                            chooseDialog.setSecondVisibility(View.GONE);
                        }
                        chooseDialog.setButtonText("取消", "确定");
                        chooseDialog.setOnDialogListener(new ChooseDialog.OnDialogClickListener() {
                            @Override
                            public void onLeftClick() {
                                chooseDialog.dismiss();
                            }

                            @Override
                            public void onRightClick() {
                                showToast("此功能暂未开放");
                                chooseDialog.dismiss();
                            }
                        });
                        chooseDialog.show();
                    }
                });
                btnRight.setVisibility(View.GONE);
                break;
            // In service: the finish button exists only while getTripEnd is not "2". Even then it
            // is visible only when cancompleted is nonzero. For example, with tripEnd "1" and
            // cancompleted 0 the button is hidden, but its listener is still set.
            case TOURIST_ING:
                title.setRightVisibility(true);
                btnLeft.setVisibility(View.GONE);

                if(!TextUtils.equals(model.getTripEnd(),"2")) {
                    if(model.getCancompleted()==0){//完结标记
                        btnRight.setVisibility(View.GONE);
                    }else {
                        btnRight.setVisibility(View.VISIBLE);
                    }

                    btnRight.setText("确定完成");
                    btnRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            chooseDialog.setFirstText("确认结束此次服务吗？点击确认，钱款将打到向导账号");
                            chooseDialog.setSecondVisibility(View.GONE);
                            chooseDialog.setButtonText("取消", "确认");
                            chooseDialog.setOnDialogListener(new ChooseDialog.OnDialogClickListener() {
                                @Override
                                public void onLeftClick() {
                                    chooseDialog.dismiss();
                                }

                                @Override
                                public void onRightClick() {
                                    // The dialog is dismissed before tripEnd, which then shows its
                                    // own loading dialog.
                                    chooseDialog.dismiss();
                                    tripEnd();
                                }
                            });
                            chooseDialog.show();
                        }
                    });
                }else {
                    btnRight.setVisibility(View.GONE);
                }
                break;
            // This case and the other ended states (given up, awaiting comment, timed out,
            // refunding, refunded) hide both buttons and the title's right side.
            case TOURIST_FINISH:

                title.setRightVisibility(false);
                btnLeft.setVisibility(View.GONE);
                btnRight.setVisibility(View.GONE);
                break;
            case TOURIST_GIVE_UP:

                title.setRightVisibility(false);
                btnLeft.setVisibility(View.GONE);
                btnRight.setVisibility(View.GONE);
                break;
            case TOURIST_COMMENT:
                title.setRightVisibility(false);
                btnLeft.setVisibility(View.GONE);
                btnRight.setVisibility(View.GONE);
                break;
            // Awaiting payment: both buttons are shown. Cancel reuses the cancel confirmation, and
            // pay opens PayActivity.
            case TOURIST_PAY:
                title.setRightVisibility(true);
                btnLeft.setVisibility(View.VISIBLE);
                btnRight.setVisibility(View.VISIBLE);
                btnLeft.setText("取消订单");
                btnRight.setText("去支付");
                btnLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(model!=null){
                            unsubscribeDialog.show();
                        }
                    }
                });
                btnRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(model!=null){
                            // Price, trade number and travel days are read from model at tap time,
                            // so a reload before the tap is reflected in what is sent.
                            Bundle bundle = new Bundle();
                            bundle.putDouble("price",model.getProjectprice());
                            bundle.putString("tradenum",model.getTradenum());
                            bundle.putFloat("days",model.getTraveDay());
                            goActivity(bundle,PayActivity.class);
                        }
                    }
                });
                break;
            case TOURIST_TIMEOUT:

                title.setRightVisibility(false);
                btnLeft.setVisibility(View.GONE);
                btnRight.setVisibility(View.GONE);
                break;
            case TOURIST_REFUND_ING:

                title.setRightVisibility(false);
                btnLeft.setVisibility(View.GONE);
                btnRight.setVisibility(View.GONE);
                break;
            case TOURIST_REFUND:

                title.setRightVisibility(false);
                btnLeft.setVisibility(View.GONE);
                btnRight.setVisibility(View.GONE);
                break;

        }
    }
}
