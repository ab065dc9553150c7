/*
 * Shows the signed-in user's messages in a pull-to-refresh list that is fetched from the server
 * one page at a time. initAction needs the adapter from initDatas and the views from initView. It
 * wires the list and then calls refresh, whose listener runs getMsg. The response callback
 * replaces or appends the adapter's rows, moves pageindex, and turns load-more on only while the
 * list holds fewer rows than the server's total count. Tapping the empty view starts the same
 * refresh again.
 */
package com.weltania.xiakexing.ui.activity;

import android.support.annotation.StyleRes;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.weltania.xiakexing.R;
import com.weltania.xiakexing.XiaKeXingApp;
import com.weltania.xiakexing.adapter.MyMsgAdapter;
import com.weltania.xiakexing.base.BaseActivity;
import com.weltania.xiakexing.model.MyMsgModel;
import com.weltania.xiakexing.net.Api;
import com.weltania.xiakexing.ui.widget.TitleBackView;

import java.util.HashMap;

import rx.functions.Action1;

/**
 * 我的消息
 */
public class MyMsgActivity extends BaseActivity {

    protected TitleBackView title;
    protected XRecyclerView recycler;
    protected LinearLayout layoutEmpty;

    /**
     * Rows requested per page. With 10, a server count of 25 needs three pages to load in full.
     */
    private int pagesize = 10;
    /**
     * Last page held by the adapter. It is reset to 1 on refresh and raised after each appended
     * page, so a load-more asks for pageindex + 1.
     */
    private int pageindex = 1;

    private MyMsgAdapter adapter;

    @Override
    public void setTheme(@StyleRes int resid) {
        // The requested style is ignored: user status 0 gets the tourist theme and any other
        // status gets the guide theme.
        resid = XiaKeXingApp.getUserStatus() == 0 ? R.style.TouristTheme : R.style.GuideTheme;
        super.setTheme(resid);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_my_msg;
    }

    @Override
    public void initDatas() {
        adapter = new MyMsgAdapter(mContext);
    }

    @Override
    public void initView() {
        title = findViewById(R.id.title);
        recycler = findViewById(R.id.recycler);
        layoutEmpty = findViewById(R.id.layout_empty);
    }

    @Override
    public void initAction() {
        super.initAction();
        title.setTitle_txt("我的消息");
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        recycler.setAdapter(adapter);
        recycler.setRefreshProgressStyle(22);
        recycler.setLoadingMoreProgressStyle(4);
        // Load-more stays off until a response shows that the server has more rows than the list
        // holds.
        recycler.setLoadingMoreEnabled(false);
        recycler.setPullRefreshEnabled(true);
        // When the adapter has no rows, this layout is shown instead, and tapping it retries the
        // load.
        recycler.setEmptyView(layoutEmpty);
        layoutEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        // Starts the first load through the refresh listener, so the opening fetch follows the
        // same path as a pull-to-refresh.
        recycler.refresh();
    }

    /**
     * isShow only controls the blocking dialog. isRefresh asks for page 1 and replaces the rows;
     * otherwise it asks for the page after pageindex and appends.
     */
    private void getMsg(boolean isShow, boolean isRefresh) {
        if (isShow) showLoadDialog();

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userid", XiaKeXingApp.getUserInfo().getUserid());
        params.put("pagesize", pagesize + "");
        // After two appended pages pageindex is 2, so the next load-more sends 3. A refresh always
        // sends 1.
        params.put("pageindex", ((isRefresh ? 1 : (pageindex + 1)) + ""));
        // Matches the theme choice: status 0 sends "0" and any other status sends "1".
        params.put("ClientType", XiaKeXingApp.getUserStatus() == 0 ? "0" : "1");
        addNetwork(
                Api.getInstance().service.getMsg(
                        params
                ),
                new Action1<MyMsgModel>() {
                    @Override
                    public void call(MyMsgModel myMsgModel) {
                        hideLoadDialog();
                        // Both indicators are cleared because the callback does not record which
                        // gesture started the request.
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
                            // For example, with a count of 25, two pages give 20 rows, so
                            // load-more stays on. Once the list reaches 25 rows, it is switched
                            // off.
                            if (adapter.getItemCount() >= myMsgModel.getCount()) {
                                recycler.setLoadingMoreEnabled(false);
                            } else {
                                recycler.setLoadingMoreEnabled(true);
                            }
                        } else {
                            // A non-zero result leaves the rows and pageindex as they were, so the
                            // same page is asked for again next time.
                            showToast("服务器异常");
                        }
                    }
                },
                new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        hideLoadDialog();
                        recycler.loadMoreComplete();
                        // On a failed request the rows and pageindex are kept, and the throwable's
                        // message is shown.
                        recycler.refreshComplete();
                        showToast(throwable.getMessage());
                    }
                }
        );
    }

}
