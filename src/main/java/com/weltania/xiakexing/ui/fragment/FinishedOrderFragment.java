/*
 * Shows the user's finished orders as a pull-to-refresh, load-more list. The list's refresh and
 * load-more callbacks both go through getData, which fetches a page of ten and then replaces or
 * appends the adapter's rows, keeping the last loaded page in pageindex. Reloads are also started
 * when the page resumes while visible, when the pager asks for fresh data, on the user-info and
 * comment-list events, and by tapping the empty view.
 */
package com.weltania.xiakexing.ui.fragment;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.weltania.xiakexing.R;
import com.weltania.xiakexing.XiaKeXingApp;
import com.weltania.xiakexing.adapter.InOrderToAdapter;
import com.weltania.xiakexing.base.BaseViewPagerFragment;
import com.weltania.xiakexing.model.InOrderModel;
import com.weltania.xiakexing.net.Api;

import java.util.HashMap;

import rx.functions.Action1;

/**
 * 已完成的订单
 */
public class FinishedOrderFragment extends BaseViewPagerFragment {

    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;
    @BindView(R.id.list_item_empty)
    LinearLayout empty;
    /**
     * Created in initDatas; initAction hands it to the list, so it has to exist by then.
     */
    private InOrderToAdapter mAdapter;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_in_order_to;
    }

    @Override
    public void initDatas() {
        mAdapter = new InOrderToAdapter(mContext);
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void initAction() {
        xRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        xRecyclerView.setItemAnimator(new DefaultItemAnimator());
        xRecyclerView.setRefreshProgressStyle(22);
        xRecyclerView.setLoadingMoreProgressStyle(4);
        xRecyclerView.setAdapter(mAdapter);
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                getData(true);
            }

            @Override
            public void onLoadMore() {
                getData(false);
            }
        });
        empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xRecyclerView.refresh();
            }
        });
        // A user-info change reloads page one directly, without the refresh header, while the
        // comment-list event goes through the list's own refresh().
        rxManage.on("refresh_userInfo", new Action1<Object>() {
            @Override
            public void call(Object o) {
                getData(true);
            }
        });
        rxManage.on("to_comemt_list", new Action1<Object>() {
            @Override
            public void call(Object o) {
                xRecyclerView.refresh();
            }
        });
    }

    /**
     * Both complete calls are made whichever action was running, so one helper closes either the
     * header or the footer.
     */
    private void onLoadFinish() {
        xRecyclerView.refreshComplete();
        xRecyclerView.loadMoreComplete();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the pager page the user is looking at reloads on resume; off-screen pages do not.
        if (getUserVisibleHint()) {
            xRecyclerView.refresh();
        }
    }

    @Override
    protected void refreshData() {
        xRecyclerView.refresh();
    }

    private int pagesize = 10;//每页的条数
    /**
     * Last page loaded successfully, set to 1 by a refresh. A load-more asks for the next page and
     * advances this only on success, so a failed page is asked for again next time.
     */
    private int pageindex = 1;
    private String userId;

    /**
     * 获取数据   条件(userid,pagesize,pageindex,status 3为完成)
     */
    private void getData(final boolean isRefresh) {
        HashMap<String, String> map = new HashMap<>();
        if (XiaKeXingApp.getUserInfo() != null) {
            map.put("userid", XiaKeXingApp.getUserInfo().getUserid());
            map.put("status", "3");
            map.put("pagesize", pagesize + "");
            // Example: after a refresh and one load-more, pageindex is 2, so the next load-more
            // sends "3".
            map.put("pageindex", isRefresh ? "1" : (pageindex + 1) + "");
            addNetwork(Api.getInstance().service.getOrderData(map), new Action1<InOrderModel>() {
                @Override
                public void call(InOrderModel model) {
                    onLoadFinish();
                    if (model.getResult() == 0) {
                        if (isRefresh) {
                            pageindex = 1;
                            mAdapter.refreshData(model.getOrderonlist());
                        } else {
                            pageindex = pageindex + 1;
                            mAdapter.addList(model.getOrderonlist());
                        }
                        // With 25 orders, pages of 10, 10 and 5 give 25 rows and turn load-more
                        // off; at 20 rows it stays on.
                        if (mAdapter.getItemCount() >= model.getOrdercount()) {
                            xRecyclerView.setLoadingMoreEnabled(false);
                        } else {
                            xRecyclerView.setLoadingMoreEnabled(true);
                        }
                    } else {
                        if (!TextUtils.isEmpty(model.getMsg())) {
                            showToast(model.getMsg());
                        }
                    }
                    // Set again after every successful response, so the empty view follows the
                    // adapter's current content.
                    xRecyclerView.setEmptyView(empty);
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    onLoadFinish();
                    showToast(throwable.getMessage());
                }
            });
        } else {
            // Without a user nothing is asked, and the refresh header closes.
            onLoadFinish();
        }
    }
}
