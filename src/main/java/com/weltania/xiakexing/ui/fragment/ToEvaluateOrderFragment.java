/*
 * Shows the user's orders with status "2" in a paged list. getData serves both refresh and
 * load-more. A refresh asks for page 1 and replaces the rows, while a load-more asks for the page
 * after pageindex and appends. Load-more stays enabled only while the adapter holds fewer items
 * than the server's ordercount. Refreshes come from onResume while visible, from refreshData, from
 * taps on the empty view and from the "refresh_userInfo" event.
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
 * 待评价
 */
public class ToEvaluateOrderFragment extends BaseViewPagerFragment {
    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;
    private InOrderToAdapter mAdapter;
    @BindView(R.id.list_item_empty)
    LinearLayout empty;

    /**
     * Sent with every request; it sets how many orders one page holds.
     */
    private int pagesize = 10;
    /**
     * Last page loaded; only a successful load-more advances it.
     */
    private int pageindex = 1;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_in_order_to;
    }

    @Override
    public void initDatas() {
        mAdapter = new InOrderToAdapter(mContext);
    }

    @Override
    public void initView(View v) {

    }

    @Override
    public void initAction() {
        xRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        xRecyclerView.setItemAnimator(new DefaultItemAnimator());
        xRecyclerView.setRefreshProgressStyle(22);
        xRecyclerView.setLoadingMoreProgressStyle(4);
        xRecyclerView.setAdapter(mAdapter);
        mAdapter.setStatus(1);
        empty.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                xRecyclerView.refresh();
            }
        });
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

        // getData reads the user info afresh on each call, so a reload after this event uses
        // whatever user info is current.
        rxManage.on("refresh_userInfo", new Action1<Object>() {
            @Override
            public void call(Object o) {
                getData(true);
            }
        });
    }

    private void onLoadFinish() {
        xRecyclerView.refreshComplete();
        xRecyclerView.loadMoreComplete();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The visibility check keeps pager pages that are not shown from reloading on resume.
        if(getUserVisibleHint())
            xRecyclerView.refresh();
    }

    @Override
    protected void refreshData() {
        xRecyclerView.refresh();
    }

    private void getData(final boolean isRefresh) {
        HashMap<String, String> map = new HashMap<>();
        // With no user info the "userid" key is left out entirely.
        if (XiaKeXingApp.getUserInfo() != null)
            map.put("userid", XiaKeXingApp.getUserInfo().getUserid());
        map.put("status", "2");
        map.put("pagesize", pagesize + "");
        // With pageindex 3 a load-more sends "4": the addition runs before the string
        // concatenation.
        map.put("pageindex", isRefresh ? "1" : (pageindex + 1 + ""));
        addNetwork(Api.getInstance().service.getOrderData(map), new Action1<InOrderModel>() {
            @Override
            public void call(InOrderModel model) {
                onLoadFinish();
                if (model.getResult() == 0) {
                    if (isRefresh) {
                        pageindex = 1;
                        mAdapter.refreshData(model.getOrderonlist());
                    } else {
                        pageindex++;
                        mAdapter.addList(model.getOrderonlist());
                    }

                    // E.g. ordercount 25 and pagesize 10 give counts of 10, 20 and 25 after
                    // refresh and two load-mores, and 25 >= 25 turns load-more off.
                    if (mAdapter.getItemCount() >= model.getOrdercount())
                        xRecyclerView.setLoadingMoreEnabled(false);
                    else
                        xRecyclerView.setLoadingMoreEnabled(true);
                } else {
                    if (!TextUtils.isEmpty(model.getMsg()))
                        showToast(model.getMsg());
                }
                // Attached after every answer, error results included, but not after a network
                // failure.
                xRecyclerView.setEmptyView(empty);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                onLoadFinish();
                // A failure shows the throwable's message and leaves pageindex unchanged, so a
                // retry asks for the same page.
                showToast(throwable.getMessage());
            }
        });
    }
}
