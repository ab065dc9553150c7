/*
 * Shows a paged list of the current user's guide projects, queried with status "2".
 * Pull-to-refresh always asks for page 1 and replaces the adapter's rows. Load-more asks for the
 * page after pageIndex and appends. pageIndex is the one piece of state the two requests share: it
 * holds the last page that came back with rows. The empty view is attached when a refresh brings
 * no rows or fails, and tapping it starts another refresh.
 */
package com.weltania.xiakexing.ui.fragment;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.weltania.xiakexing.R;
import com.weltania.xiakexing.XiaKeXingApp;
import com.weltania.xiakexing.adapter.GuideProjectAdapter;
import com.weltania.xiakexing.base.BaseViewPagerFragment;
import com.weltania.xiakexing.model.GuideProjectListModel;
import com.weltania.xiakexing.model.UserInfoModel;
import com.weltania.xiakexing.net.Api;

import java.util.HashMap;

import rx.functions.Action1;

public class ProjectVerifyingFragment extends BaseViewPagerFragment {
    @BindView(R.id.xRecyclerView_verifying)
    XRecyclerView xRecyclerViewVerifying;
    private GuideProjectAdapter mAdapter;
    /**
     * Read once in initDatas; if no user info exists then, it stays null and that null is what
     * goes into the "userid" parameter.
     */
    private String userId;
    private UserInfoModel userInfoModel;
    /**
     * Last page loaded with rows, e.g. after a refresh (1) and two non-empty load-mores it is 3,
     * so the next load-more asks for page 4.
     */
    private int pageIndex = 1;
    private TextView tv_tip;
    @BindView(R.id.list_item_empty)
    LinearLayout empty;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_project_verifying;
    }

    @Override
    public void initDatas() {
        // The adapter must exist here, because initAction hands it to the list.
        mAdapter = new GuideProjectAdapter(mContext);
        userInfoModel = XiaKeXingApp.getUserInfo();
        if (userInfoModel != null) {
            userId = userInfoModel.getUserid();
        }
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void initAction() {
        xRecyclerViewVerifying.setLayoutManager(new LinearLayoutManager(mContext));
        xRecyclerViewVerifying.setItemAnimator(new DefaultItemAnimator());
        xRecyclerViewVerifying.setRefreshProgressStyle(22);
        xRecyclerViewVerifying.setLoadingMoreProgressStyle(4);
        xRecyclerViewVerifying.setAdapter(mAdapter);
        // Refresh always requests page 1; load-more requests the page after pageIndex, which only
        // a non-empty answer advances.
        xRecyclerViewVerifying.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                getRefreshData(1);
            }

            @Override
            public void onLoadMore() {
                getMoreData(pageIndex + 1);
            }
        });
        // Hides the layout's "txt" child and fills in the tip text; tapping the empty view
        // refreshes, which the listener above routes to getRefreshData(1).
        empty.findViewById(R.id.txt).setVisibility(View.GONE);
        tv_tip = empty.findViewById(R.id.tv_tip);
        tv_tip.setText("暂无相关项目");
        empty.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                xRecyclerViewVerifying.refresh();
            }
        });
    }

    @Override
    protected void refreshData() {
        // Goes through the list's own refresh so the header shows while the loading listener
        // fetches page 1.
        xRecyclerViewVerifying.refresh();

    }

    /**
     * 下拉刷新数据
     *
     * @param pagenum
     */
    private void getRefreshData(int pagenum) {
        // Same query as getMoreData apart from the page number, sent as a decimal string.
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", userId);
        map.put("status", "2");
        map.put("pageindex", pagenum + "");
        addNetwork(Api.getInstance().service.getGuideProject(map), new Action1<GuideProjectListModel>() {
            @Override
            public void call(GuideProjectListModel model) {
                // Both callbacks stop the header and footer first, so the list never stays in a
                // loading state whatever the outcome.
                onLoadFinish();
                if (model.getResult() == 0) {
                    // An empty first page clears the rows and attaches the empty view; rows turn
                    // load-more on again.
                    if (model.getProjectList() != null && model.getProjectList().size() > 0) {
                        mAdapter.refresh(model.getProjectList());
                        // Resetting to 1 makes the next load-more ask for page 2; load-more is
                        // switched back on because an earlier empty page may have turned it off.
                        pageIndex = 1;
                        xRecyclerViewVerifying.setLoadingMoreEnabled(true);
                    } else {
                        mAdapter.refresh(null);
                        xRecyclerViewVerifying.setEmptyView(empty);
                    }
                } else {
                    // A non-zero result keeps the rows already shown, attaches the empty view and
                    // shows the server's message.
                    xRecyclerViewVerifying.setEmptyView(empty);
                    showToast(model.getMsg());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                onLoadFinish();
                // On a network failure the adapter rows stay as they were, and a generic error
                // toast is shown.
                xRecyclerViewVerifying.setEmptyView(empty);
                showToast(R.string.net_error_toast);
            }
        });
    }

    /**
     * 上拉加载数据
     *
     * @param pagenum
     */
    private void getMoreData(int pagenum) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", userId);
        map.put("status", "2");
        map.put("pageindex", pagenum + "");
        addNetwork(Api.getInstance().service.getGuideProject(map), new Action1<GuideProjectListModel>() {
            @Override
            public void call(GuideProjectListModel model) {
                onLoadFinish();
                if (model.getResult() == 0) {
                    if (model.getProjectList() != null && model.getProjectList().size() > 0) {
                        mAdapter.addMore(model.getProjectList());
                        // Advancing only on rows means a load-more that fails or returns an error
                        // asks for the same page next time.
                        pageIndex++;
                    } else {
                        // An empty page counts as the end of the list, until the next refresh
                        // with rows.
                        xRecyclerViewVerifying.setLoadingMoreEnabled(false);
                    }
                } else {
                    // An error result leaves pageIndex and the load-more state unchanged.
                    showToast(model.getMsg());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                onLoadFinish();
                showToast(R.string.net_error_toast);
            }
        });
    }

    /**
     * 停止刷新与加载更多
     */
    private void onLoadFinish() {
        // Ends both states, because each callback of both requests calls this whatever kind of
        // load started it.
        xRecyclerViewVerifying.refreshComplete();
        xRecyclerViewVerifying.loadMoreComplete();
    }
}
