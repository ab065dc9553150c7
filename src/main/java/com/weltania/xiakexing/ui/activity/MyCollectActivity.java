/*
 * Shows the signed-in user's collected projects as a paged, pull-to-refresh list and lets the user
 * open or un-collect each one. initDatas reads the user id and builds the adapter and confirm
 * dialog that initView then wires into the XRecyclerView. Pull-to-refresh, a tap on the empty view
 * and the update_collect event all reload page 1 through getData, while load-more asks for the
 * page after pageindex. getData's callbacks fill or extend the adapter, move pageindex and switch
 * load-more; a long press leads through the dialog to deleteMyCollect, which drops the row when
 * the server returns result 0.
 */
package com.weltania.xiakexing.ui.activity;

import android.os.Bundle;
import android.support.annotation.StyleRes;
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
import com.weltania.xiakexing.adapter.MyCollectAdapter;
import com.weltania.xiakexing.base.BaseActivity;
import com.weltania.xiakexing.model.MyCollectListModel;
import com.weltania.xiakexing.model.MyCollectModel;
import com.weltania.xiakexing.model.NoDataModel;
import com.weltania.xiakexing.model.UserInfoModel;
import com.weltania.xiakexing.net.Api;
import com.weltania.xiakexing.ui.widget.ChooseDialog;
import com.weltania.xiakexing.ui.widget.TitleBackView;

import java.util.HashMap;

import rx.functions.Action1;

public class MyCollectActivity extends BaseActivity {
    @BindView(R.id.titleView)
    TitleBackView titleView;
    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;
    @BindView(R.id.list_item_empty)
    LinearLayout empty;
    private MyCollectAdapter adapter;
    private ChooseDialog dialog;

    private UserInfoModel userInfoModel;
    private String userId;
    /**
     * pageindex holds the last page successfully shown, not the next one to fetch; pagesize is not
     * put into either request built here.
     */
    private int pagesize = 10, pageindex = 1;

    @Override
    public void setTheme(@StyleRes int resid) {
        // The passed resid is ignored: user status 1 gets GuideTheme and every other status gets
        // TouristTheme.
        super.setTheme(XiaKeXingApp.getUserStatus() == 1 ? R.style.GuideTheme:R.style.TouristTheme);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_my_collect;
    }

    @Override
    public void initDatas() {
        // When no user info is stored, userId stays null and that null goes into both request maps
        // as userid.
        userInfoModel = XiaKeXingApp.getUserInfo();
        if (userInfoModel != null) {
            userId = userInfoModel.getUserid();
        }
        // Both objects must exist before initView runs, since it binds the adapter and the
        // long-press handler reuses this single dialog.
        dialog = new ChooseDialog(mContext, R.style.my_dialog);
        adapter = new MyCollectAdapter(mContext);
    }

    @Override
    public void initView() {
        titleView.setTitle_txt("我的收藏");
        xRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        xRecyclerView.setItemAnimator(new DefaultItemAnimator());
        xRecyclerView.setRefreshProgressStyle(22);//设置下刷新样式与头部
        xRecyclerView.setLoadingMoreProgressStyle(4);//设置上拉加载更多样式与底部
        xRecyclerView.setAdapter(adapter);
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                getData(1, true);
            }

            @Override
            public void onLoadMore() {
                // Asks for the page after the last one shown; e.g. with pageindex 2 this requests
                // page 3, and pageindex becomes 3 only if that page comes back with rows.
                getData(pageindex + 1, false);
            }
        });
        // Starts the first load through the refresh listener above, so the list is first filled by
        // getData(1, true).
        xRecyclerView.refresh();
        empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty layout retries the page-1 load, including after a failed
                // request.
                xRecyclerView.refresh();
            }
        });
        adapter.setOnItemListener(new MyCollectAdapter.OnItemClickAndLongClickListener() {
            @Override
            public void onItemClick(int position, final MyCollectListModel model) {
                Bundle bundle = new Bundle();
                bundle.putString("projectId", model.getProjectid());
                goActivity(bundle, DetailActivity.class);
            }

            @Override
            public void onLongItemClick(int position, final MyCollectListModel model) {
                dialog.setFirstText("提示");
                dialog.setSecondText("取消收藏此项目");
                dialog.setButtonText("返回", "确定");
                // The listener is replaced on every long press, so the confirm button acts on the
                // row pressed last; the left button does nothing here.
                dialog.setOnDialogListener(new ChooseDialog.OnDialogClickListener() {
                    @Override
                    public void onLeftClick() {
                    }

                    @Override
                    public void onRightClick() {
                        deleteMyCollect(model.getProjectid());
                    }
                });
                dialog.show();
            }
        });

        // An update_collect event reloads from page 1, which on success also resets paging and
        // turns load-more on again.
        rxManage.on("update_collect", new Action1<Object>() {
            @Override
            public void call(Object o) {
                getData(1, true);
            }
        });
    }

    //删除收藏
    private void deleteMyCollect(final String projectId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("projectid", projectId);
        // The value "1" is sent as isCollection with setCollect on this delete path; a non-zero
        // result only hides the loading dialog, leaving the row in place with no message.
        params.put("isCollection", "1");
        params.put("userid", userId);
        showLoadDialog();
        addNetwork(Api.getInstance().service.setCollect(params),
                new Action1<NoDataModel>() {
                    @Override
                    public void call(NoDataModel model) {
                        hideLoadDialog();
                        if (model.getResult() == 0) {
                            showToast("已取消收藏");
                            // The adapter removes the row by project id, not by the position that
                            // was long-pressed.
                            adapter.delete(projectId);
                        }
                    }
                },
                new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        hideLoadDialog();
                        showToast(R.string.net_error_toast);
                    }
                }
        );
    }

    /**
     * index is sent as pageindex and isRefresh picks whether returned rows replace the adapter
     * contents or are appended; both callbacks stop the refresh and load-more indicators first.
     */
    private void getData(final int index, final boolean isRefresh) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userid", userId);
        params.put("pageindex", index + "");
        addNetwork(Api.getInstance().service.getMyCollect(params),
                new Action1<MyCollectModel>() {
                    @Override
                    public void call(MyCollectModel myCollectModel) {
                        onLoadFinish();
                        if (myCollectModel.getResult() == 0) {
                            if (myCollectModel.getDatalist() != null && myCollectModel.getDatalist().size() > 0) {
                                if (isRefresh) {
                                    adapter.refresh(myCollectModel.getDatalist());
                                    // Any successful refresh resets paging to the first page,
                                    // whether it came from pull-to-refresh or the update_collect
                                    // event, and turns load-more on again.
                                    pageindex = 1;
                                    xRecyclerView.setLoadingMoreEnabled(true);
                                } else {
                                    adapter.addMoreData(myCollectModel.getDatalist());
                                    pageindex++;
                                }
                            } else {
                                if (isRefresh) {
                                    adapter.refresh(null);
                                }
                                // An empty page, first or later, turns load-more off until the
                                // next refresh with rows. Only an empty refresh clears the
                                // adapter; an empty load-more keeps the rows already shown.
                                xRecyclerView.setLoadingMoreEnabled(false);
                            }
                        } else {
                            // A non-zero result leaves rows and paging untouched and shows the
                            // server message only when it is non-empty.
                            if (!TextUtils.isEmpty(myCollectModel.getMsg())) {
                                showToast(myCollectModel.getMsg());
                            }
                        }
                        // The empty layout is attached after every response, in the error callback
                        // as well, whatever the result code.
                        xRecyclerView.setEmptyView(empty);
                    }
                },
                new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed request changes neither rows nor paging; it only logs, stops
                        // the indicators and attaches the empty layout.
                        Log.e("TAG", "错误：" + throwable.toString());
                        onLoadFinish();
                        xRecyclerView.setEmptyView(empty);
                    }
                }
        );
    }

    /**
     * Both indicators are stopped on every response because the same handlers serve refresh and
     * load-more, and either one may be running.
     */
    private void onLoadFinish() {
        xRecyclerView.refreshComplete();
        xRecyclerView.loadMoreComplete();
    }

}
