/*
 * Shows the logged-in user's offline projects (status 4) as a paged list with pull-to-refresh and
 * load-more. initAction uses the adapter made in initDatas, so initDatas must run first.
 * Pull-to-refresh, a tap on the empty view, refreshData and the "project_on_or_off" event all end
 * in getRefreshData(1), which replaces the rows. Load-more calls getMoreData with the next page,
 * which appends rows. The pageIndex field is shared by both loads, and onLoadFinish stops the
 * spinners after every reply.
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

/**
 * 项目 -- 离线中
 */

public class ProjectOfflineFragment extends BaseViewPagerFragment {

    @BindView(R.id.xRecyclerView_offline)
    XRecyclerView xRecyclerViewOffline;
    @BindView(R.id.list_item_empty)
    LinearLayout empty;
    private GuideProjectAdapter mAdapter;
    private UserInfoModel userInfoModel;
    /**
     * Stays null when XiaKeXingApp.getUserInfo() returns null, and that null is put into the
     * request map as userid.
     */
    private String userId;   //从登录类中获取
    /**
     * Last page that brought rows. Load-more asks for pageIndex + 1, and only a non-empty reply
     * advances it, so a failed load-more asks for the same page again.
     */
    private int pageIndex = 1;  //请求参数 页数
    private TextView tv_tip;


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_project_offline;
    }

    @Override
    public void initDatas() {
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
        xRecyclerViewOffline.setLayoutManager(new LinearLayoutManager(mContext));
        xRecyclerViewOffline.setItemAnimator(new DefaultItemAnimator());
        xRecyclerViewOffline.setRefreshProgressStyle(22);
        xRecyclerViewOffline.setLoadingMoreProgressStyle(4);
        xRecyclerViewOffline.setAdapter(mAdapter);
        // Refresh always asks for page 1, while load-more asks for the page after pageIndex.
        xRecyclerViewOffline.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                //刷新
                getRefreshData(1);
            }

            @Override
            public void onLoadMore() {
                //加载
                getMoreData(pageIndex + 1);
            }
        });
        //空布局文字设置
        empty.findViewById(R.id.txt).setVisibility(View.GONE);
        tv_tip = empty.findViewById(R.id.tv_tip);
        tv_tip.setText("暂无相关项目");
        // A tap on the empty view retries the page-1 load, which is the way back after an error
        // left the list empty.
        empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xRecyclerViewOffline.refresh();
            }
        });

        // 项目的上下线  刷新列表
        rxManage.on("project_on_or_off", new Action1<Object>() {
            @Override
            public void call(Object o) {
                // Any post of "project_on_or_off", as when a project goes online or offline,
                // reloads this tab from page 1 through the list's refresh.
                xRecyclerViewOffline.refresh();
            }
        });

        empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xRecyclerViewOffline.refresh();
            }
        });
    }

    @Override
    protected void refreshData() {
        // Goes through the list's refresh so the refresh spinner shows and onRefresh runs, instead
        // of calling getRefreshData directly.
        xRecyclerViewOffline.refresh();
    }

    /**
     * 获取刷新数据
     */

    private void getRefreshData(int pagenum) {

        HashMap<String, String> params = new HashMap<>();
        params.put("userid", userId);
        params.put("status", "4");   //3已上线 4离线中
        params.put("pageindex", pagenum + "");

        addNetwork(Api.getInstance().service.getGuideProject(params), new Action1<GuideProjectListModel>() {
            @Override
            public void call(GuideProjectListModel guideProjectListModel) {
                // Ends the spinner before the reply is read, so neither an error result nor an
                // empty page leaves the list stuck loading.
                onLoadFinish();
                if (guideProjectListModel.getResult() == 0) {
                    // A null list changes nothing: no empty view, the old items stay, and
                    // load-more stays as it was. An empty list shows the empty view and clears the
                    // rows, so a project that left this tab is not shown on.
                    if (guideProjectListModel.getProjectList() != null) {
                        if (guideProjectListModel.getProjectList().size() > 0) {
                            mAdapter.refresh(guideProjectListModel.getProjectList());
                            // Resets paging to page 1 and turns load-more back on, because
                            // getMoreData switches it off when a page comes back null or empty.
                            pageIndex = 1;
                            xRecyclerViewOffline.setLoadingMoreEnabled(true);
                        } else {
                            mAdapter.refresh(null);
                            xRecyclerViewOffline.setEmptyView(empty);
                        }
                    }
                } else {
                    // A non-zero result keeps any rows already shown, sets the empty view and
                    // shows the server's message.
                    xRecyclerViewOffline.setEmptyView(empty);
                    showToast(guideProjectListModel.getMsg());
                }

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // A network failure keeps the current rows, sets the empty view and shows the
                // generic network-error text.
                onLoadFinish();
                xRecyclerViewOffline.setEmptyView(empty);
                showToast(R.string.net_error_toast);
            }
        });

    }

    /**
     * 加载更多
     */

    private void getMoreData(int pagenum) {

        HashMap<String, String> params = new HashMap<>();
        params.put("userid", userId);
        params.put("status", "4");   //3已上线 4离线中
        params.put("pageindex", pagenum + "");

        addNetwork(Api.getInstance().service.getGuideProject(params), new Action1<GuideProjectListModel>() {
            @Override
            public void call(GuideProjectListModel guideProjectListModel) {
                onLoadFinish();

                if (guideProjectListModel.getResult() == 0) {
                    // A null list counts the same as an empty one here: either switches load-more
                    // off until the next refresh turns it back on.
                    if (guideProjectListModel.getProjectList() != null && guideProjectListModel.getProjectList().size() > 0) {
                        mAdapter.addMore(guideProjectListModel.getProjectList());
                        // Advances only after rows were appended. For example, pageIndex 1
                        // requests page 2 and becomes 2, so the next load-more asks for page 3.
                        pageIndex++;
                    } else {
                        //如果没有更多数据
                        xRecyclerViewOffline.setLoadingMoreEnabled(false);
                    }
                } else {
                    // A non-zero result or a network failure leaves pageIndex and load-more
                    // unchanged.
                    showToast(guideProjectListModel.getMsg());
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
     * Stops both indicators, so one helper serves refresh and load-more replies alike.
     */
    private void onLoadFinish() {
        xRecyclerViewOffline.refreshComplete();
        xRecyclerViewOffline.loadMoreComplete();
    }
}
