/*
 * Shows a paged list of the signed-in user's comments, with a header giving the overall score and
 * comment count above the rows. A pull to refresh, a call to refreshData or a reply_comment event
 * all reach getData(1) through the XRecyclerView loading listener, and getData replaces the rows.
 * Scrolling to the end calls getMoreData for the page after mPageIndex, which appends rows. Both
 * requests send userid, type fixed at "0" and pageindex, and they share mPageIndex, isHeaderAdded
 * and the adapter. mAdapter from initDatas and topView from initView must exist before initAction
 * and the first response, because both are used without null checks.
 */
package com.weltania.xiakexing.ui.fragment;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.weltania.xiakexing.R;
import com.weltania.xiakexing.XiaKeXingApp;
import com.weltania.xiakexing.adapter.CommentAllAdapter;
import com.weltania.xiakexing.base.BaseViewPagerFragment;
import com.weltania.xiakexing.model.CommentModel;
import com.weltania.xiakexing.model.UserInfoModel;
import com.weltania.xiakexing.net.Api;

import java.util.HashMap;

import rx.functions.Action1;

public class CommentAllFragment extends BaseViewPagerFragment {

    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;
    @BindView(R.id.list_item_empty)
    RelativeLayout emptyView;
    @BindView(R.id.tv_tip)
    TextView emptyTextView;

    private CommentAllAdapter mAdapter;
    /**
     * Stays null when XiaKeXingApp.getUserInfo returned null in initDatas, and the requests then
     * put a null userid into the parameter map.
     */
    private String userId;
    private UserInfoModel userInfoModel;
    private View topView;
    private RatingBar ratingBar;
    private TextView tv_score, tv_comment;
    /**
     * Last page that arrived with rows. A non-empty refresh sets it back to 1 and each non-empty
     * load-more raises it by one, so a failed or empty page leaves it as it was and the next
     * scroll asks for the same page again. For example, after pages 1 and 2 have loaded,
     * onLoadMore requests 3.
     */
    private int mPageIndex = 1;
    /**
     * Guards addHeaderView so that repeated refreshes reuse the one header instead of stacking
     * copies of topView.
     */
    private boolean isHeaderAdded = false;

    @Override
    protected void refreshData() {
        // Goes through the loading listener, so the refresh indicator shows and getData(1) runs
        // just as it does on a pull.
        xRecyclerView.refresh();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_comment_all;
    }

    @Override
    public void initDatas() {
        mAdapter = new CommentAllAdapter(mContext);
        userInfoModel = XiaKeXingApp.getUserInfo();
        if (userInfoModel != null) {
            userId = userInfoModel.getUserid();
        }
    }

    @Override
    public void initView(View view) {
        // Inflated with no parent, so it is built only once here and attached as a list header
        // only when the first non-empty result arrives.
        topView = LayoutInflater.from(mContext).inflate(R.layout.view_comment_top_score, null);
        ratingBar = topView.findViewById(R.id.ratingBar);
        tv_score = topView.findViewById(R.id.tv_score);
        tv_comment = topView.findViewById(R.id.tv_comment_count);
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
                getData(1);
            }

            @Override
            public void onLoadMore() {
                // Asks for the page after the last one that arrived, not a page derived from the
                // number of rows the adapter holds.
                getMoreData(mPageIndex + 1);
            }
        });


        // Each reply_comment event reloads from page 1, so the rows and the score header are
        // fetched again.
        rxManage.on("reply_comment", new Action1<Object>() {
            @Override
            public void call(Object o) {
                xRecyclerView.refresh();
            }
        });

    }

    public void getData(int pageindex) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", userId);
        params.put("type", "0");
        // The page number is sent as a decimal string, so 1 becomes "1".
        params.put("pageindex", pageindex + "");

        addNetwork(Api.getInstance().service.commentManager(params), new Action1<CommentModel>() {
            @Override
            public void call(CommentModel commentModel) {
                // Runs first on every response, so the indicators stop even when the result code
                // is not 0 and nothing else changes.
                onLoadFinish();
                if (commentModel.getResult() == 0) {
                    if (commentModel.getCommentlist() != null && commentModel.getCommentlist().size() > 0) {
                        // Resets paging so that the next load-more asks for page 2.
                        mPageIndex = 1;
                        if (!isHeaderAdded) {
                            xRecyclerView.addHeaderView(topView);
                        }
                        isHeaderAdded = true;
                        // Indicator mode, so touch cannot change the shown score.
                        ratingBar.setIsIndicator(true);
                        ratingBar.setRating(commentModel.getCommentscore());
                        tv_score.setText(commentModel.getCommentscore() + "分");
                        tv_comment.setText(commentModel.getCommentcount() + "条精彩评论");
                        mAdapter.refresh(commentModel.getCommentlist());
                        // Load-more stays on only while the adapter holds fewer items than the
                        // server's total. With a total of 25 and a first page of 10, 10 < 25 keeps
                        // it on, and once 25 are held it turns off.
                        if (mAdapter.getItemCount() >= commentModel.getCommentcount())
                            xRecyclerView.setLoadingMoreEnabled(false);
                        else
                            xRecyclerView.setLoadingMoreEnabled(true);
                    } else {
                        // An empty or null list sets the empty view, and mPageIndex and the header
                        // are left as they were.
                        xRecyclerView.setEmptyView(emptyView);
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                onLoadFinish();
                // A failed refresh also falls back to the empty view and a toast, and mPageIndex
                // is not reset.
                xRecyclerView.setEmptyView(emptyView);
                showToast(R.string.net_error_toast);
            }
        });
    }

    public void getMoreData(int pageindex) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", userId);
        params.put("type", "0");
        params.put("pageindex", pageindex + "");

        addNetwork(Api.getInstance().service.commentManager(params), new Action1<CommentModel>() {
            @Override
            public void call(CommentModel commentModel) {
                onLoadFinish();
                if (commentModel.getResult() == 0) {
                    if (commentModel.getCommentlist() != null && commentModel.getCommentlist().size() > 0) {
                        // Raised only after a non-empty page arrives, so it tracks the last page
                        // actually appended.
                        mPageIndex++;
                        mAdapter.addMoreData(commentModel.getCommentlist());
                        // This only turns load-more off. It is turned back on only by a refresh
                        // that finds fewer items held than the total.
                        if (mAdapter.getItemCount() >= commentModel.getCommentcount())
                            xRecyclerView.setLoadingMoreEnabled(false);
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                onLoadFinish();
                // A failed load-more keeps the rows already shown and only shows a toast.
                showToast(R.string.net_error_toast);
            }
        });
    }

    /**
     * Ends both indicators, so this one helper serves refresh and load-more responses whichever of
     * them started.
     */
    private void onLoadFinish() {
        xRecyclerView.refreshComplete();
        xRecyclerView.loadMoreComplete();
    }

}
