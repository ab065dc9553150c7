/*
 * Shows a paged order list fetched with status "1" from getOrderData, with pull-to-refresh and
 * load-more on an XRecyclerView. Both gestures, a tap on the empty view, becoming visible on
 * resume and the "refresh_userInfo" event all end in getData. getData builds the request, and its
 * success callback replaces or appends rows in the adapter and decides whether more pages can be
 * loaded. pageindex is the shared paging state: it is read to build a load-more request and
 * changed only when a response succeeds.
 */
package com.weltania.xiakexing.ui.fragment;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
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

public class InOrderToFragment extends BaseViewPagerFragment {


    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;

    /**
     * Created in initDatas and handed to the list in initAction, so it has to exist before
     * initAction runs.
     */
    private InOrderToAdapter mAdapter;

    private String userId = "1";
    private int pagesize = 10;
    /**
     * Last page successfully shown; it goes back to 1 after any successful refresh.
     */
    private int pageindex = 1;
    @BindView(R.id.list_item_empty)
    LinearLayout empty;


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
        // XRecyclerView progress style ids
        xRecyclerView.setRefreshProgressStyle(22);
        xRecyclerView.setLoadingMoreProgressStyle(4);
        xRecyclerView.setAdapter(mAdapter);
        // Calling refresh() on the list leads to the onRefresh listener below, so tapping the
        // empty view reloads the first page.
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

        Log.e("TAG", "InOrderToFragment");

        // Reloads the first page by calling getData directly, without going through refresh() on
        // the list.
        rxManage.on("refresh_userInfo", new Action1<Object>() {
            @Override
            public void call(Object o) {
                getData(true);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the page the user is looking at reloads on resume.
        if (getUserVisibleHint()) {
            xRecyclerView.refresh();
        }
    }

    private void onLoadFinish() {
        xRecyclerView.refreshComplete();
        xRecyclerView.loadMoreComplete();
    }

    @Override
    public void refreshData() {
        xRecyclerView.refresh();
    }

    private void getData(final boolean isRefresh) {

        HashMap<String, String> map = new HashMap<>();
        // With no logged-in user, the request goes out without a userid.
        if (XiaKeXingApp.getUserInfo() != null) {
            map.put("userid", XiaKeXingApp.getUserInfo().getUserid());
        }
        map.put("status", "1");
        map.put("pagesize", "" + pagesize);
        // A refresh always asks for page 1, and load-more asks for the page after pageindex: with
        // pages 1 and 2 shown it asks for 3. A failed request leaves pageindex alone, so a retry
        // asks for the same page.
        map.put("pageindex", "" + (isRefresh ? 1 : pageindex + 1));
        addNetwork(Api.getInstance().service.getOrderData(map),
                new Action1<InOrderModel>() {
                    @Override
                    public void call(InOrderModel model) {

                        // Stops both spinners first, whatever the result code.
                        onLoadFinish();

                        if (model.getResult() == 0) {
                            if (isRefresh) {
                                pageindex = 1;
                                Log.e("refresh", "refresh");
                                mAdapter.refreshData(model.getOrderonlist());
                            } else {
                                pageindex++;
                                mAdapter.addList(model.getOrderonlist());
                            }

                            // Load-more stays on only while fewer rows are shown than the server's
                            // total. With a total of 25 and pages of 10, it stays on at 20 rows
                            // and turns off once all 25 are in.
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
                        // Attached after every response that arrives, but not on the error path
                        // below.
                        xRecyclerView.setEmptyView(empty);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onLoadFinish();
                        showToast(throwable.getMessage());
                    }
                });
    }
}
