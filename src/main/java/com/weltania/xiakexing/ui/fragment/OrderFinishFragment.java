/*
 * Shows a paged, pull-to-refresh list of the signed-in user's guide orders, requested with status
 * "4". A pull-down, a tap on the empty view, every onResume and a REFRESH_ORDER_LIST event while
 * the tab is visible all call xRecyclerView.refresh(). The loading listener sends refreshes and
 * load-more requests into getData. getData builds the request map. Its success callback replaces
 * or appends rows, keeps pageindex in step with the last page merged, and turns load-more on or
 * off by comparing the adapter's row count with the server's total.
 */
package com.weltania.xiakexing.ui.fragment;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.weltania.xiakexing.R;
import com.weltania.xiakexing.XiaKeXingApp;
import com.weltania.xiakexing.adapter.GuideOrderAdapter;
import com.weltania.xiakexing.base.BaseViewPagerFragment;
import com.weltania.xiakexing.model.InOrderModel;
import com.weltania.xiakexing.net.Api;

import java.util.HashMap;

import rx.functions.Action1;

/**
 * 已完成订单
 */
public class OrderFinishFragment extends BaseViewPagerFragment {

    @BindView(R.id.xRecyclerView_finish)
    XRecyclerView xRecyclerView;
    @BindView(R.id.list_item_empty)
    LinearLayout empty;
    private GuideOrderAdapter mAdapter;
    private int pagesize = 10;
    /**
     * Holds the number of the last page merged into the adapter. It starts at 1 because a refresh
     * always loads page 1, and only a non-empty successful response changes it.
     */
    private int pageindex = 1;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_order_finish;
    }

    @Override
    public void initDatas() {
        // initAction hands this adapter to the list, so it has to exist before initAction runs.
        mAdapter = new GuideOrderAdapter(mContext);
    }

    @Override
    public void initView(View v) {

    }

    @Override
    public void initAction() {
        xRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        xRecyclerView.setItemAnimator(new DefaultItemAnimator());
        xRecyclerView.setRefreshProgressStyle(0x16);
        xRecyclerView.setLoadingMoreProgressStyle(4);
        xRecyclerView.setAdapter(mAdapter);
        // A pull-down maps to getData(true), which starts again from page 1. Scrolling to the end
        // maps to getData(false), which asks for the next page.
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
        rxManage.on("REFRESH_ORDER_LIST", new Action1<Object>() {
            @Override
            public void call(Object o) {
                // Only the tab the user is looking at refetches on this broadcast. Hidden tabs
                // reload in their own onResume instead.
                if (getUserVisibleHint()) {
                    Log.e("TAG", "orderFinish+xRecyclerView.refresh()");
                    xRecyclerView.refresh();
                }
            }
        });
        // Hides the empty layout's txt child and makes the whole layout a tap target that reloads
        // page 1.
        empty.findViewById(R.id.txt).setVisibility(View.GONE);
        empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xRecyclerView.refresh();
            }
        });
    }

    @Override
    protected void refreshData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 on every resume, so rows do not stay stale after the user comes back from
        // another screen.
        xRecyclerView.refresh();
    }

    private void getData(final boolean isRefresh) {
        HashMap<String, String> map = new HashMap<>();
        // A request made while signed out has no userid key at all.
        if (XiaKeXingApp.getUserInfo() != null) {
            map.put("userid", XiaKeXingApp.getUserInfo().getUserid());
        }
        map.put("status", "4");
        map.put("pagesize", pagesize + "");
        // A refresh always asks for page "1". A load-more asks for pageindex + 1, so with
        // pageindex 2 it sends "3". pageindex changes only in the success callback, so a failed or
        // empty load-more asks for the same page again next time.
        map.put("pageindex", isRefresh ? 1 + "" : (pageindex + 1) + "");
        addNetwork(Api.getInstance().service.getGuideOrderData(map), new Action1<InOrderModel>() {
                    @Override
                    public void call(InOrderModel model) {
                        // Stops both the refresh and the load-more indicators first, because
                        // either one may have started this request.
                        onLoadFinish();
                        if (model.getResult() == 0) {
                            if (model.getOrderonlist() != null && model.getOrderonlist().size() > 0) {

                                if (isRefresh) {
                                    pageindex = 1;
                                    Log.e("refresh", "refresh");
                                    mAdapter.refresh(model.getOrderonlist());
                                } else {
                                    // The page that was just appended becomes the last page
                                    // loaded.
                                    ++pageindex;
                                    mAdapter.addData(model.getOrderonlist());
                                }
                            } else {
                                // An empty first page clears the rows.
                                if (isRefresh) mAdapter.refresh(null);
                                xRecyclerView.setEmptyView(empty);
                            }
                            // With ordercount 25 and pagesize 10, the row count goes 10, 20, 25.
                            // Load-more stays on after the first two pages and turns off once 25
                            // >= 25.
                            if (mAdapter.getItemCount() >= model.getOrdercount()) {
                                xRecyclerView.setLoadingMoreEnabled(false);
                            } else {
                                xRecyclerView.setLoadingMoreEnabled(true);
                            }
                        } else {
                            // A non-zero result leaves the rows and pageindex as they were, and
                            // shows the server's message.
                            xRecyclerView.setEmptyView(empty);
                            showToast(model.getMsg());
                        }
                    }
                },
                new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A network or parsing failure takes the same cleanup path and shows the
                        // exception's message.
                        onLoadFinish();
                        xRecyclerView.setEmptyView(empty);
                        showToast(throwable.getMessage());
                    }
                }
        );
    }

    private void onLoadFinish() {
        xRecyclerView.refreshComplete();
        xRecyclerView.loadMoreComplete();
    }
}
