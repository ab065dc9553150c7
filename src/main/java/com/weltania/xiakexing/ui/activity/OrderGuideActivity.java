/*
 * Order screen for the guide. It always fetches the order by the trade number passed in the
 * extras, and updateView then picks the buttons to show from the order status. The button handlers
 * reuse one ChooseDialog, reconfigure its text and listener, and on confirmation call acceptOrder
 * or tripEnd. Both actions post REFRESH_ORDER_LIST through rxManage when they succeed and then
 * close the screen. The model is set only after a successful fetch, and both updateView and the
 * click handlers check it before doing anything.
 */
package com.weltania.xiakexing.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.weltania.xiakexing.R;
import com.weltania.xiakexing.XiaKeXingApp;
import com.weltania.xiakexing.base.BaseActivity;
import com.weltania.xiakexing.common.EventConstant;
import com.weltania.xiakexing.model.NoDataModel;
import com.weltania.xiakexing.model.OrderOnListModel;
import com.weltania.xiakexing.net.Api;
import com.weltania.xiakexing.ui.view.OrderDetailsGuideView;
import com.weltania.xiakexing.ui.widget.ChooseDialog;
import com.weltania.xiakexing.ui.widget.OrderStatusGuideView;
import com.weltania.xiakexing.ui.widget.TitleBackView;

import java.util.HashMap;

import rx.functions.Action1;

public class OrderGuideActivity extends BaseActivity {

    /**
     * Extra key for the trade number, also read by OrderConfirmActivity and OrderFinishActivity.
     */
    public static final String TRADENUM = "tradenum";
    /**
     * Status codes compared with getOrderstatus in updateView; only GUIDE_CONFIRM and GUIDE_ING
     * can make a button visible.
     */
    public static final int GUIDE_CONFIRM = 0;
    public static final int GUIDE_RESERVE = 1;
    public static final int GUIDE_ING = 2;
    public static final int GUIDE_FINISH = 3;
    public static final int GUIDE_GIVE_UP = 4;
    public static final int GUIDE_COMMENT = 5;
    public static final int GUIDE_PAY = 6;
    public static final int GUIDE_TIMEOUT = 7;
    public static final int GUIDE_REFUND_ING = 8;
    public static final int GUIDE_REFUND = 9;

    protected OrderStatusGuideView guideStatus;
    protected TitleBackView title;
    protected OrderDetailsGuideView details;
    protected Button giveUp;
    protected Button accept;

    private OrderOnListModel model;
    private String tradenum;

    /**
     * One dialog is shared by all actions, so each click resets its text, second-line visibility
     * and listener before showing it, and the listener from the most recent click is the one that
     * runs.
     */
    private ChooseDialog chooseDialog;
    /**
     * Defaults to an empty string, so requests send "" instead of null when no user is stored.
     */
    private String userid = "";

    @Override
    public int getLayoutResId() {
        return R.layout.activity_order_guide;
    }

    @Override
    public void initDatas() {
        chooseDialog = new ChooseDialog(mContext, R.style.my_dialog);
        if (getIntent().getExtras() != null) {
            // Stays null when no extras are given, and is then sent as null in every request.
            tradenum = getIntent().getExtras().getString(TRADENUM);
        }
        if (XiaKeXingApp.getUserInfo() != null) {
            userid = XiaKeXingApp.getUserInfo().getUserid();
        }
    }

    @Override
    public void initView() {
        title = findViewById(R.id.title);
        guideStatus = findViewById(R.id.guide_status);
        details = findViewById(R.id.details);
        giveUp = findViewById(R.id.give_up);
        accept = findViewById(R.id.accept);
    }

    @Override
    public void initAction() {
        super.initAction();
        title.setTitle_txt("订单详情");
        // There is no path that takes a serialized model; the screen always loads the order from
        // the server.
        getOrderDetail();
    }


    private void getOrderDetail() {
        showLoadDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", userid);
        params.put("tradenum", tradenum);
        // Sends userstatus as "1", as tripEnd does.
        params.put("userstatus", "1");
        addNetwork(Api.getInstance().service.getOrderDetail(params), new Action1<OrderOnListModel>() {
            @Override
            public void call(OrderOnListModel orderOnListModel) {
                hideLoadDialog();
                if (orderOnListModel.getResult() == 0) {
                    // Assigned before updateView, which returns without doing anything while the
                    // model is null.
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
     * 确定结束行程
     */
    private void tripEnd() {
        // The guard only checks that the order has loaded; the request uses the tradenum field,
        // not the model's own trade number.
        if (model != null) {
            showLoadDialog();
            HashMap<String, String> params = new HashMap<>();
            params.put("userid", userid);
            params.put("tradenum", tradenum);
            params.put("userstatus", "1");
            addNetwork(Api.getInstance().service.tripEnd(params), new Action1<NoDataModel>() {
                @Override
                public void call(NoDataModel noDataModel) {
                    hideLoadDialog();
                    if (noDataModel.getResult() == 0) {
                        showToast("确认完成");
                        // Posts to the "to_comemt_list" channel with an empty payload, asks the
                        // order tabs to reload, then closes this screen.
                        rxManage.post("to_comemt_list","");
                        rxManage.post(EventConstant.REFRESH_ORDER_LIST, null);
                        // Closes this screen after the events have been posted.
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

    /**
     * 向导接受或放弃订单
     */
    private void acceptOrder(boolean isAccept) {
        showLoadDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", userid);
        params.put("tradenum", tradenum);
        // Maps the flag to the server's type value: "1" accepts the order and "0" gives it up.
        params.put("type", isAccept ? "1" : "0");
        addNetwork(Api.getInstance().service.changeOrderStatus(params), new Action1<NoDataModel>() {
            @Override
            public void call(NoDataModel noDataModel) {
                hideLoadDialog();
                if (noDataModel.getResult() == 0) {
                    showToast("订单操作成功");
                    rxManage.post(EventConstant.REFRESH_ORDER_LIST, null);
                    // Goes back after asking the order list to refresh, so the list reloads and
                    // shows the new status.
                    onBackPressed();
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
     * 界面状态更新
     */
    private void updateView() {
        // Both detail views are filled before the buttons are set up, so the details show whatever
        // the status.
        if (model != null) {
            details.setData(model);
            guideStatus.setData(model);
            switch (model.getOrderstatus()) {
                case GUIDE_CONFIRM://待确认，向导可接单

                    // Only this state shows giveUp, so its text and listener are set here each
                    // time.
                    giveUp.setText("放弃订单");
                    giveUp.setVisibility(View.VISIBLE);
                    giveUp.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (model != null) {
                                chooseDialog.setFirstText("您确定要放弃订单吗?");
                                chooseDialog.setSecondVisibility(View.GONE);
                                chooseDialog.setButtonText("取消", "确定");
                                // The listener is replaced on every tap, so a confirmation runs
                                // only the action whose button opened the dialog.
                                chooseDialog.setOnDialogListener(new ChooseDialog.OnDialogClickListener() {
                                    @Override
                                    public void onLeftClick() {
                                        chooseDialog.dismiss();
                                    }

                                    @Override
                                    public void onRightClick() {
                                        acceptOrder(false);
                                        chooseDialog.dismiss();
                                    }
                                });
                                chooseDialog.show();
                            }
                        }
                    });

                    accept.setText("接受订单");
                    accept.setVisibility(View.VISIBLE);
                    accept.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (model != null) {
                                chooseDialog.setFirstText("确认接受订单");
                                chooseDialog.setSecondVisibility(View.GONE);
                                chooseDialog.setButtonText("取消", "确定");
                                chooseDialog.setOnDialogListener(new ChooseDialog.OnDialogClickListener() {
                                    @Override
                                    public void onLeftClick() {
                                        chooseDialog.dismiss();
                                    }

                                    @Override
                                    public void onRightClick() {
                                        acceptOrder(true);
                                        chooseDialog.dismiss();
                                    }
                                });
                                chooseDialog.show();
                            }
                        }
                    });
                    break;
                // A reserved order offers the guide no action, so both buttons are hidden.
                case GUIDE_RESERVE://已接受预约
                    giveUp.setVisibility(View.GONE);
                    accept.setVisibility(View.GONE);
                    break;
                // A trip that has started never shows giveUp; the accept button is reused as the
                // finish button.
                case GUIDE_ING://已开始行程，向导可结束本次行程
                    giveUp.setVisibility(View.GONE);
                    // The button appears only when tripEnd equals "2" and cancompleted is not 0.
                    // For example, tripEnd "2" with cancompleted 0 hides it, though its listener
                    // is still attached, and any other tripEnd value also hides it.
                    if (TextUtils.equals(model.getTripEnd(), "2")) {
                        if (model.getCancompleted() == 0) {
                            accept.setVisibility(View.GONE);
                        } else {
                            accept.setVisibility(View.VISIBLE);
                        }
                        accept.setText("确定完成");
                        accept.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (model != null) {
                                    chooseDialog.setFirstText("确认结束此次服务吗？");
                                    chooseDialog.setSecondVisibility(View.GONE);
                                    chooseDialog.setButtonText("取消", "确定");
                                    chooseDialog.setOnDialogListener(new ChooseDialog.OnDialogClickListener() {
                                        @Override
                                        public void onLeftClick() {
                                            chooseDialog.dismiss();
                                        }

                                        @Override
                                        public void onRightClick() {
                                            tripEnd();
                                            chooseDialog.dismiss();
                                        }
                                    });
                                    chooseDialog.show();
                                }
                            }
                        });
                    } else {
                        accept.setVisibility(View.GONE);
                    }
                    break;
                // This state and every one below it up to GUIDE_REFUND hide both buttons.
                case GUIDE_FINISH://已完成

                    giveUp.setVisibility(View.GONE);
                    accept.setVisibility(View.GONE);
                    break;
                case GUIDE_GIVE_UP://已放弃
                    giveUp.setVisibility(View.GONE);
                    accept.setVisibility(View.GONE);
                    break;
                case GUIDE_COMMENT://已评价

                    giveUp.setVisibility(View.GONE);
                    accept.setVisibility(View.GONE);
                    break;
                case GUIDE_PAY://已支付

                    giveUp.setVisibility(View.GONE);
                    accept.setVisibility(View.GONE);
                    break;
                case GUIDE_TIMEOUT://超时未接单

                    giveUp.setVisibility(View.GONE);
                    accept.setVisibility(View.GONE);
                    break;
                case GUIDE_REFUND_ING://订单退款中

                    giveUp.setVisibility(View.GONE);
                    accept.setVisibility(View.GONE);
                    break;
                case GUIDE_REFUND://订单已退款

                    giveUp.setVisibility(View.GONE);
                    accept.setVisibility(View.GONE);
                    break;
                // An unknown status code leaves both buttons as they are.
                default:
                    break;
            }
        }
    }
}
