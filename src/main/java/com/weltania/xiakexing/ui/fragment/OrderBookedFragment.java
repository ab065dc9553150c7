/*
 * Shows the guide's paged order list fetched with status "2" from getGuideOrderData, with
 * pull-to-refresh and load-more on an XRecyclerView. Every resume, a tap on the empty view and a
 * "REFRESH_ORDER_LIST" event while the page is visible all go through refresh() on the list, whose
 * listener calls getData. getData's callbacks replace or append rows, manage the empty view and
 * decide whether load-more stays on. pageindex is read to build load-more requests and changed
 * only when a non-empty page arrives.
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

public class OrderBookedFragment extends BaseViewPagerFragment {


    @BindView(R.id.xRecyclerView_booked)
    XRecyclerView xRecyclerView;

    @BindView(R.id.list_item_empty)
    LinearLayout empty;

    private GuideOrderAdapter mAdapter;

    private int pagesize = 10;
    /**
     * Last page with rows that was shown; each refresh that returns rows resets it to 1.
     */
    private int pageindex = 1;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_order_booked;
    }

    @Override
    public void initDatas() {

        mAdapter = new GuideOrderAdapter(mContext);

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
                // Pages that are not visible ignore the event and reload on their next resume
                // instead.
                if (getUserVisibleHint()) {
                    Log.e("TAG", "OrderBooked+xRecyclerView.refresh()");
                    xRecyclerView.refresh();
                }
            }
        });

        // Hides the empty layout's txt child; tapping the whole layout still reloads the list.
        empty.findViewById(R.id.txt).setVisibility(View.GONE);
        empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xRecyclerView.refresh();
            }
        });

    }

    /**
     * Left empty; this screen reloads from onResume and the event above instead.
     */
    @Override
    protected void refreshData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, whether or not the page is visible.
        xRecyclerView.refresh();
    }

    private void getData(final boolean isRefresh) {
        HashMap<String, String> map = new HashMap<>();
        // With no logged-in user, the request carries no userid.
        if (XiaKeXingApp.getUserInfo()!=null) {
            map.put("userid", XiaKeXingApp.getUserInfo().getUserid());
        }
        map.put("status", "2");
        map.put("pagesize", "" + pagesize);
        // A refresh asks for page 1, and load-more asks for pageindex + 1: 3 after pages 1 and 2.
        map.put("pageindex", "" + (isRefresh ? 1 : pageindex + 1));
        addNetwork(Api.getInstance().service.getGuideOrderData(map), new Action1<InOrderModel>() {
            @Override
            public void call(InOrderModel model) {
                onLoadFinish();
                if (model.getResult() == 0) {
                    // A null or empty order list leaves pageindex as it is and attaches the empty
                    // view; on a refresh it also clears the rows, so no order that left is shown.
                    if (model.getOrderonlist()!=null&&model.getOrderonlist().size()>0) {
                        if (isRefresh){
                            pageindex=1;
                            Log.e("refresh", "refresh");
                            mAdapter.refresh(model.getOrderonlist());
                        }
                            else {
                            pageindex++;
                            mAdapter.addData(model.getOrderonlist());
                                }

                    }else {
                        // An empty load-more keeps the rows already shown and only attaches the
                        // empty view.
                        if (isRefresh) mAdapter.refresh(null);
                        xRecyclerView.setEmptyView(empty);
                    }
                    // This also runs for empty responses: with a total of 0 and no rows, 0 >= 0
                    // turns load-more off.
                    if (mAdapter.getItemCount() >= model.getOrdercount()) {
                        xRecyclerView.setLoadingMoreEnabled(false);
                    } else {
                        xRecyclerView.setLoadingMoreEnabled(true);
                    }
                } else {
                    // A non-zero result attaches the empty view and toasts the server message
                    // without checking it for emptiness.
                    xRecyclerView.setEmptyView(empty);
                    showToast(model.getMsg());
                }

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Both spinners stop before the empty view is attached, as on the success path.
                onLoadFinish();
                xRecyclerView.setEmptyView(empty);
                showToast(throwable.getMessage());
            }
        });
    }

    private void onLoadFinish(){
        xRecyclerView.refreshComplete();
        xRecyclerView.loadMoreComplete();
    }

}
