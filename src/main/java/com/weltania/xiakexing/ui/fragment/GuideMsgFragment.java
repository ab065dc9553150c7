/*
 * Shows the current user's messages in a pull-to-refresh list that pages through the server ten
 * items at a time. getMsg builds the request parameters. Its success callback either replaces or
 * appends the adapter's rows, moves pageindex, then turns load-more on or off by comparing the row
 * count with the server's total. refreshData and pull-to-refresh both fetch page 1, and only
 * refreshData shows the loading dialog.
 */
package com.weltania.xiakexing.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.weltania.xiakexing.R;
import com.weltania.xiakexing.XiaKeXingApp;
import com.weltania.xiakexing.adapter.MyMsgAdapter;
import com.weltania.xiakexing.base.BaseViewPagerFragment;
import com.weltania.xiakexing.model.MyMsgModel;
import com.weltania.xiakexing.net.Api;
import com.weltania.xiakexing.ui.widget.TitleBackView;

import java.util.HashMap;

import rx.functions.Action1;

/**
 * 引导人个人中心的我的消息页面
 */

public class GuideMsgFragment extends BaseViewPagerFragment {

    protected TitleBackView title;
    protected XRecyclerView recycler;
    protected LinearLayout layoutEmpty;

    private MyMsgAdapter adapter;

    private int pagesize = 10;
    /**
     * Number of the last page merged into the adapter; a refresh resets it to 1 and each
     * successful load-more adds one.
     */
    private int pageindex = 1;

    @Override
    protected void refreshData() {
        getMsg(true, true);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_guide_msg;
    }

    @Override
    public void initDatas() {
        adapter = new MyMsgAdapter(mContext);
    }

    @Override
    public void initView(View view) {
        title = view.findViewById(R.id.title);
        recycler = view.findViewById(R.id.recycler);
        layoutEmpty = view.findViewById(R.id.layout_empty);

    }

    @Override
    public void initAction() {
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        recycler.setAdapter(adapter);
        recycler.setRefreshProgressStyle(22);
        recycler.setLoadingMoreProgressStyle(4);
        // Kept off here; the first successful response decides whether more pages exist.
        recycler.setLoadingMoreEnabled(false);
        recycler.setPullRefreshEnabled(true);
        recycler.setEmptyView(layoutEmpty);
        layoutEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the empty view starts the list's own refresh, which reaches onRefresh
                // below and reloads page 1 without the dialog.
                recycler.refresh();
            }
        });
        recycler.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                getMsg(false, true);
            }

            @Override
            public void onLoadMore() {
                getMsg(false, false);
            }
        });
    }

    private void getMsg(boolean isShow, final boolean isRefresh) {
        if (isShow) {
            showLoadDialog();
        }
        final HashMap<String, String> params = new HashMap<>();
        if (XiaKeXingApp.getUserInfo() != null) {
            // Without a logged-in user the request goes out with no userid entry.
            params.put("userid", XiaKeXingApp.getUserInfo().getUserid());
        }
        params.put("pagesize", pagesize + "");
        // Example: after a refresh pageindex is 1, so a load-more asks for page 2; a failed
        // request leaves pageindex alone, so the next load-more asks for the same page again.
        params.put("pageindex", (isRefresh ? 1 : pageindex + 1) + "");
        // User status 0 is sent as client type "0"; any other status becomes "1".
        params.put("ClientType", XiaKeXingApp.getUserStatus() == 0 ? "0" : "1");
        addNetwork(Api.getInstance().service.getMsg(params), new Action1<MyMsgModel>() {
            @Override
            public void call(MyMsgModel myMsgModel) {
                hideLoadDialog();
                // Both indicators are stopped because the callback does not know which gesture
                // started the request.
                recycler.loadMoreComplete();
                recycler.refreshComplete();

                if (myMsgModel.getResult() == 0) {
                    if (isRefresh) {
                        adapter.refresh(myMsgModel.getDatalist());
                        pageindex = 1;
                    } else {
                        adapter.add(myMsgModel.getDatalist());
                        pageindex++;
                    }

                    // Example: with 10 rows shown and a count of 23, load-more is switched on;
                    // once two more pages bring the adapter to 23 rows, it is switched off.
                    if (adapter.getItemCount() >= myMsgModel.getCount()) {
                        recycler.setLoadingMoreEnabled(false);
                    } else {
                        recycler.setLoadingMoreEnabled(true);
                    }

                } else {
                    showToast("服务器异常");
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                hideLoadDialog();
                recycler.loadMoreComplete();
                recycler.refreshComplete();
                showToast(throwable.getMessage());
            }
        });
    }

}
