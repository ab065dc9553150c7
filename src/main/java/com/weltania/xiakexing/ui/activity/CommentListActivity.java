/*
 * Shows a paged list of comments for the project id passed in the launching intent. initAction
 * wires the XRecyclerView and calls refresh(), whose listener loads page 1 through getData(true),
 * while scrolling to the end calls getData(false) for the next page. getData asks the service for
 * page 1 or pageindex + 1. On success it replaces or appends the adapter data, advances pageindex
 * and turns load-more on or off by comparing the adapter size with the server total. Both the
 * success and error paths call onLoadFinish so the refresh and load-more indicators stop.
 */
package com.weltania.xiakexing.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.weltania.baselibrary.Util.PhoneUtil;
import com.weltania.xiakexing.R;
import com.weltania.xiakexing.XiaKeXingApp;
import com.weltania.xiakexing.adapter.CommentListAdapter;
import com.weltania.xiakexing.base.BaseActivity;
import com.weltania.xiakexing.model.CommentModel;
import com.weltania.xiakexing.net.Api;
import com.weltania.xiakexing.ui.widget.RecycleViewDivider;
import com.weltania.xiakexing.ui.widget.TitleBackView;

import java.util.HashMap;

import rx.functions.Action1;

public class CommentListActivity extends BaseActivity {

    /**
     * Intent extra key under which callers pass the project id read in initDatas.
     */
    public final static String PROJECTID = "projectid";

    @BindView(R.id.titleView)
    TitleBackView titleView;
    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;

    private CommentListAdapter mAdapter;

    private int pagesize = 10;
    /**
     * Number of the last page loaded successfully; it changes only in the success callback, so a
     * failed load-more asks for the same page again.
     */
    private int pageindex = 1;
    /**
     * Stays "" when the intent carries no extras, and is then sent unchanged in every request.
     */
    private String projectId = "";

    @Override
    public int getLayoutResId() {
        return R.layout.activity_comment_list;
    }

    @Override
    public void initDatas() {
        mAdapter = new CommentListAdapter(mContext);
        if (getIntent().getExtras() != null) {
            projectId = getIntent().getExtras().getString(PROJECTID);
        }
    }

    @Override
    public void initView() {
        titleView.setTitle_txt("游客评论");
    }

    @Override
    public void initAction() {
        xRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        xRecyclerView.setItemAnimator(new DefaultItemAnimator());

        xRecyclerView.setRefreshProgressStyle(22);

        xRecyclerView.setLoadingMoreProgressStyle(4);

        // Thin separator between items: 1dp high, drawn in the division_line colour.
        xRecyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL,
                PhoneUtil.dip2px(mContext, 1), mContext.getResources().getColor(R.color.division_line), true));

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
        // Starts the pull-to-refresh, which runs onRefresh and so loads the first page as soon as
        // the list is set up.
        xRecyclerView.refresh();
    }

    /**
     * 获取评论列表
     * @param isRefresh true 重新加载第一页，false 加载下一页
     */
    private void getData(final boolean isRefresh) {
        HashMap<String, String> map = new HashMap<>();
        if (XiaKeXingApp.getUserInfo() != null)
            map.put("userid", XiaKeXingApp.getUserInfo().getUserid());
        else map.put("userid", "");
        map.put("projectid", projectId);
        map.put("pagesize", pagesize + "");
        // Refresh always requests "1"; load-more requests the page after the last successful one,
        // e.g. with pageindex 2 it sends "3".
        map.put("pageindex", (isRefresh ? 1 : pageindex + 1) + "");
        addNetwork(Api.getInstance().service.moreComment(map),
                new Action1<CommentModel>() {
                    @Override
                    public void call(CommentModel commentModel) {
                        // Stops both indicators before the result is checked, so they also stop
                        // when the server reports an error.
                        onLoadFinish();
                        if (commentModel.getResult() == 0) {
                            if (isRefresh) {
                                // Resets the counter because the adapter now holds only page 1.
                                pageindex = 1;
                                Log.e("refresh", "refresh");
                                mAdapter.refresh(commentModel.getCommentlist());
                            } else {
                                pageindex++;
                                mAdapter.addData(commentModel.getCommentlist());
                            }
                            // With commentcount 23 and pagesize 10, pages 1, 2 and 3 bring the
                            // adapter to 23 items and load-more is disabled; a later refresh back
                            // to 10 items enables it again.
                            if(mAdapter.getItemCount() >= commentModel.getCommentcount()) {
                                xRecyclerView.setLoadingMoreEnabled(false);
                            } else {
                                xRecyclerView.setLoadingMoreEnabled(true);
                            }
                        } else {
                            // Any non-zero result shows the server message and leaves the adapter
                            // and pageindex untouched.
                            showToast(commentModel.getMsg());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Network or parsing failure: the indicators stop and the exception
                        // message is shown, with paging state unchanged.
                        onLoadFinish();
                        showToast(throwable.getMessage());
                    }
                });
    }

    private void onLoadFinish() {
        xRecyclerView.refreshComplete();
        xRecyclerView.loadMoreComplete();
    }

    /**
     * Any message delivered to this handler only stops the two loading indicators.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            onLoadFinish();
        }
    };
}
