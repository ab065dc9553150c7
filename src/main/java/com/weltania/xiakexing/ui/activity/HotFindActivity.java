/*
 * Shows a paged list of hot-find entries with pull-to-refresh and load-more, fetching ten items
 * per page through getData. pageindex records the last page the adapter holds. A refresh replaces
 * the contents starting from page 1, and load-more appends the next page. Load-more is enabled
 * only while the adapter holds fewer items than the total the server reports.
 */
package com.weltania.xiakexing.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.weltania.xiakexing.R;
import com.weltania.xiakexing.XiaKeXingApp;
import com.weltania.xiakexing.adapter.HotFindAdapter;
import com.weltania.xiakexing.base.BaseActivity;
import com.weltania.xiakexing.model.HotFindModel;
import com.weltania.xiakexing.net.Api;
import com.weltania.xiakexing.ui.widget.TitleBackView;

import java.util.HashMap;

import rx.functions.Action1;

/**
 * 热门发现
 */
public class HotFindActivity extends BaseActivity {
    /**
     * Looked up with findViewById in initView rather than bound by annotation, so they are null
     * before that call.
     */
    protected TitleBackView title;
    protected XRecyclerView list;

    private HotFindAdapter adapter;
    private int pagesize = 10;
    /**
     * Last page loaded. It moves only after a successful response, so a failed load-more asks for
     * the same page again.
     */
    private int pageindex = 1;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_hot_find;
    }

    @Override
    public void initDatas() {
        adapter = new HotFindAdapter(mContext);
    }

    @Override
    public void initView() {
        title = findViewById(R.id.title);
        list = findViewById(R.id.list);
    }

    @Override
    public void initAction() {
        super.initAction();
        title.setTitle_txt("热门发现");

        list.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.layout_list_empty_order, null));

        list.setLayoutManager(new LinearLayoutManager(mContext));
        list.setRefreshProgressStyle(22);
        list.setLoadingMoreProgressStyle(4);
        // Load-more stays off until the first response shows whether more items exist.
        list.setLoadingMoreEnabled(false);
        list.setPullRefreshEnabled(true);
        list.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                getData(false, true);
            }

            @Override
            public void onLoadMore() {
                getData(false, false);
            }
        });

        list.setAdapter(adapter);

        // Only this first load shows the blocking dialog. Pull gestures rely on the list's own
        // indicators.
        getData(true, true);
    }

    private void getData(boolean isShow, final boolean isRefresh) {
        if (isShow) {
            showLoadDialog();
        }
        HashMap<String, String> params = new HashMap<>();
        // The userid parameter is left out entirely when no user is stored.
        if (XiaKeXingApp.getUserInfo() != null) {
            params.put("userid", XiaKeXingApp.getUserInfo().getUserid());
        }
        params.put("pagesize", pagesize + "");
        // A refresh asks for page 1, and load-more asks for the page after pageindex, e.g. page 3
        // when two pages are loaded.
        params.put("pageindex", (isRefresh ? 1 : pageindex + 1) + "");
        addNetwork(Api.getInstance().service.getHotFind(params), new Action1<HotFindModel>() {
            @Override
            public void call(HotFindModel hotFindModel) {
                hideLoadDialog();
                // Both indicators are stopped, whichever gesture started the request.
                list.refreshComplete();
                list.loadMoreComplete();
                if (hotFindModel.getResult() == 0) {
                    if (isRefresh) {
                        adapter.refresh(hotFindModel.getDatalist());
                        pageindex = 1;
                    } else {
                        adapter.add(hotFindModel.getDatalist());
                        pageindex++;
                    }
                    // For example, with datacount 25 and full pages of ten: after page 2 the
                    // adapter holds 20 and load-more stays on, then page 3 brings 25 and turns it
                    // off.
                    if (adapter.getItemCount() >= hotFindModel.getDatacount()) {
                        list.setLoadingMoreEnabled(false);
                    } else {
                        list.setLoadingMoreEnabled(true);
                    }
                } else {
                    // On a non-zero result the list keeps its contents and pageindex is unchanged.
                    showToast("服务器异常");
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                hideLoadDialog();
                list.refreshComplete();
                list.loadMoreComplete();
                showToast(throwable.getMessage());
            }
        });
    }
}
