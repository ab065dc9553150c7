/*
 * Shows the signed-in user's payout accounts in a pull-to-refresh list, and lets the user delete
 * an account or make it the default through the adapter's callbacks. Every list load goes through
 * getData. It runs after the refresh at the end of initView, on each pull-down, and on each
 * "add_pay_event", which ReceiptActivity posts after saving an account. It also runs after a
 * successful delete or default change. userId is read once in initDatas and sent with every
 * request.
 */
package com.weltania.xiakexing.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.weltania.xiakexing.R;
import com.weltania.xiakexing.XiaKeXingApp;
import com.weltania.xiakexing.adapter.PaymentAccountAdapter;
import com.weltania.xiakexing.base.BaseActivity;
import com.weltania.xiakexing.model.NoDataModel;
import com.weltania.xiakexing.model.PaymentListModel;
import com.weltania.xiakexing.model.UserInfoModel;
import com.weltania.xiakexing.net.Api;
import com.weltania.xiakexing.ui.widget.TitleBackView;

import java.util.HashMap;

import rx.functions.Action1;

/**
 * 收款帐号列表页
 */

public class PaymentListActivity extends BaseActivity implements PaymentAccountAdapter.PayOfWayListener {
    @BindView(R.id.xRecyclerView_account)
    XRecyclerView xRecyclerViewAccount;
    @BindView(R.id.tv_add_account)
    TextView tvAddAccount;
    @BindView(R.id.titleView)
    TitleBackView titleView;

    /**
     * Stays empty when no user info is stored, and that empty id is then sent as it is.
     */
    private String userId = "";
    private UserInfoModel userInfoModel;
    private PaymentAccountAdapter mAdapter;


    @Override
    public void setTheme(int theme) {
        // Ignores the theme passed in: user status 1 gets the guide theme and any other status
        // gets the tourist theme.
        super.setTheme(XiaKeXingApp.getUserStatus() == 1 ? R.style.GuideTheme : R.style.TouristTheme);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_payment_list;
    }

    @Override
    public void initDatas() {
        // The adapter calls deletePayOfWay and updatePayOfWay on this activity, and it is built
        // here so initView can attach it.
        mAdapter = new PaymentAccountAdapter(mContext, this);
        userInfoModel = XiaKeXingApp.getUserInfo();
        if (userInfoModel != null) {
            userId = userInfoModel.getUserid();
        }
    }

    @Override
    public void initView() {
        titleView.setTitle_txt("收款帐号列表");
        xRecyclerViewAccount.setLayoutManager(new LinearLayoutManager(mContext));
        xRecyclerViewAccount.setItemAnimator(new DefaultItemAnimator());
        xRecyclerViewAccount.setRefreshProgressStyle(22);
        xRecyclerViewAccount.setLoadingMoreProgressStyle(4);
        // Only one page is ever fetched, so load-more stays off and onLoadMore does nothing.
        xRecyclerViewAccount.setLoadingMoreEnabled(false);
        xRecyclerViewAccount.setAdapter(mAdapter);

        // Reloads the list whenever an account is added; ReceiptActivity posts this event after a
        // successful save.
        rxManage.on("add_pay_event", new Action1<Object>() {
            @Override
            public void call(Object o) {
                getData();
            }
        });

        tvAddAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putInt("type_tag",101);
                goActivity(bundle,PatternOfPaymentActivity.class);
            }
        });

        xRecyclerViewAccount.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                getData();
            }

            @Override
            public void onLoadMore() {
            }
        });

        // Starts the refresh header, which calls onRefresh and so makes the first getData request.
        xRecyclerViewAccount.refresh();
    }

    private void getData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", userId);

        addNetwork(Api.getInstance().service.getListPay(params),
                new Action1<PaymentListModel>() {
                    @Override
                    public void call(PaymentListModel model) {
                        // Both callbacks stop the refresh header and close the load dialog, so the
                        // same code ends a pull, an event reload and the reload after a delete or
                        // default change.
                        onLoadFinish();
                        hideLoadDialog();
                        if (model.getResult() == 0) {
                            // A null or empty list clears the rows, so no deleted account is shown on.
                            if (model.getDataList() != null && model.getDataList().size()>0){
                                mAdapter.refresh(model.getDataList());
                            } else {
                                mAdapter.refresh(null);
                            }
                        } else {
                            // On a non-zero result the current rows stay as they were, and a toast
                            // appears only if the server sent a message.
                            if (!TextUtils.isEmpty(model.getMsg()))
                                showToast(model.getMsg());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onLoadFinish();
                        hideLoadDialog();
                        showToast(R.string.net_error_toast);
                    }
                });
    }

    private void onLoadFinish() {
        xRecyclerViewAccount.refreshComplete();
        xRecyclerViewAccount.loadMoreComplete();
    }

    @Override
    public void deletePayOfWay(int type, String aliPay, String bankAccount) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", userId);
        params.put("type", type + "");
        // Type 0 identifies the account by its Alipay id and any other type by its card number,
        // and only that one key is sent.
        if (type == 0) {
            params.put("aliPay", aliPay);
        } else {
            params.put("bankCardNumber", bankAccount);
        }

        showLoadDialog();

        addNetwork(Api.getInstance().service.deletePayAccount(params),
                new Action1<NoDataModel>() {
                    @Override
                    public void call(NoDataModel noDataModel) {
                        // On success the dialog stays open, because getData reloads the list and
                        // closes the dialog in either of its callbacks.
                        if (noDataModel.getResult() == 0){
                            getData();
                        }else{
                            hideLoadDialog();
                            if (!TextUtils.isEmpty(noDataModel.getMsg())){
                                showToast(noDataModel.getMsg());
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        hideLoadDialog();
                        showToast(R.string.net_error_toast);
                    }
                });
    }

    @Override
    public void updatePayOfWay(int type, String aliPay, String bankAccount) {
        HashMap<String,String> params = new HashMap<>();
        params.put("userid",userId);
        params.put("type",type + "");
        if (type == 0){
            params.put("aliPay", aliPay);
        } else {
            params.put("bankCardNumber", bankAccount);
        }

        showLoadDialog();

        addNetwork(Api.getInstance().service.setDefaultPayAccount(params),
                new Action1<NoDataModel>() {
                    @Override
                    public void call(NoDataModel noDataModel) {
                        if (noDataModel.getResult() == 0){
                            getData();
                        }else{
                            hideLoadDialog();
                            if (!TextUtils.isEmpty(noDataModel.getMsg())){
                               showToast(noDataModel.getMsg());
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        hideLoadDialog();
                        showToast(R.string.net_error_toast);
                    }
                });
    }
}
