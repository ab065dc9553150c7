/*
 * Lists guides in a pull-to-refresh, load-more XRecyclerView with a filter panel. Views are found
 * in initView, the adapter and panel animations are set up in initDatas, and initAction wires the
 * list, the filter submit and the "hideview" event. Every request goes through getGuideList. It
 * writes paging and a fixed destination into one shared params map, and that map also keeps the
 * filter's last choices, so filters persist across refreshes and pages. The fragment registers
 * itself with a MainActivity host on attach and exposes isShow for the panel's open state.
 */
package com.weltania.xiakexing.ui.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.weltania.baselibrary.Util.PhoneUtil;
import com.weltania.xiakexing.R;
import com.weltania.xiakexing.adapter.GuideAdapter;
import com.weltania.xiakexing.base.BaseViewPagerFragment;
import com.weltania.xiakexing.model.HotFindModel;
import com.weltania.xiakexing.net.Api;
import com.weltania.xiakexing.ui.activity.MainActivity;
import com.weltania.xiakexing.ui.view.FilterView;
import com.weltania.xiakexing.ui.widget.RecycleViewDivider;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

public class GuideFragment extends BaseViewPagerFragment {
    private XRecyclerView guideList;
    private GuideAdapter adapter;
    private TextView filter;
    /**
     * Shared by every request: filter keys stay until a later submit overwrites them, and paging
     * keys are rewritten on each call.
     */
    private HashMap<String,String> params;
    private FilterView filterLayout;
    private Animation animationOut;
    private Animation animationIn;
    private EditText editText;
    /**
     * Starts at 0 before any load. A successful refresh sets it to 1 and each successful load-more
     * adds one, so a load-more before any refresh asks for page 1.
     */
    private int pageindex = 0;

    public static Fragment getInstance() {
        return new GuideFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Only a MainActivity host is told about this fragment; other hosts are left alone.
        if (activity instanceof MainActivity){
            ((MainActivity) activity).setFragment(this);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_guide;
    }

    @Override
    public void initDatas() {
        params = new HashMap<>();
        adapter = new GuideAdapter(mContext);
        animationOut = AnimationUtils.loadAnimation(mContext,R.anim.down_to_up);
        // The XML animation's duration and interpolator are replaced with 500 ms and ease-in-out.
        animationOut.setDuration(500);
        animationOut.setInterpolator(new AccelerateDecelerateInterpolator());
        animationOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The panel becomes GONE only when the exit animation ends, so it stays visible
                // while sliding away.
                filterLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animationIn = AnimationUtils.loadAnimation(mContext,R.anim.up_to_down);
        animationIn.setDuration(500);
        animationIn.setInterpolator(new AccelerateDecelerateInterpolator());
    }

    @Override
    public void initView(View view) {
         filter = view.findViewById(R.id.filter);
        guideList = view.findViewById(R.id.guide_list);
        filterLayout = view.findViewById(R.id.filter_layout);
    }

    @Override
    public void initAction() {
        guideList.setLayoutManager(new LinearLayoutManager(mContext));
        guideList.setItemAnimator(new DefaultItemAnimator());
        guideList.setRefreshProgressStyle(22);
        guideList.setLoadingMoreProgressStyle(4);
        guideList.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL,
                PhoneUtil.dip2px(mContext, 1), mContext.getResources().getColor(R.color.division_line), true));
        guideList.setAdapter(adapter);
        guideList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                getGuideList(true,false);
            }

            @Override
            public void onLoadMore() {
                getGuideList(false,false);
            }
        });
        rxManage.on("hideview", new Action1<Object>() {
            @Override
            public void call(Object o) {
                // Closes the filter panel whenever any sender posts "hideview".
                if (filterLayout != null){
                    filterLayout.setHide();
                }
            }
        });
        filterLayout.setListener(new FilterView.OnSubmitListener() {
            @Override
            public void onSubmit(Map<String, String> map) {
                // Filter values are merged into the shared params. "sex" is dropped first, since
                // the filter leaves it out when no sex is selected.
                params.remove("sex");
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    params.put(entry.getKey(),entry.getValue());
                }
                // A submit reloads from page one and passes isShow true, so the load dialog covers
                // the request.
                getGuideList(true,true);
            }
        });
    }

    /**
     * isRefresh chooses between page 1 with the rows replaced and the next page with rows
     * appended. isShow only decides whether the load dialog opens; both callbacks close it either
     * way.
     */
    private void getGuideList(final boolean isRefresh , boolean isShow){
        if (isShow){
            showLoadDialog();
        }
        params.put("destination","丽江");
        params.put("pagesize","10");
        // Example: with pageindex 3 a load-more sends "4"; a refresh sends "1", and pageindex is
        // reset once the reply succeeds.
        params.put("pageindex",isRefresh?1+"":(pageindex+1)+"");
        addNetwork(Api.getInstance().service.getGuideList(params),
                new Action1<HotFindModel>() {
                    @Override
                    public void call(HotFindModel hotFindModel) {
                        hideLoadDialog();
                        onLoadFinish();
                        if (hotFindModel.getResult() == 0){
                            if (isRefresh){
                                pageindex = 1;
                                adapter.refresh(hotFindModel.getGuidelist());
                            }else {
                                pageindex = pageindex + 1;
                                adapter.addAll(hotFindModel.getGuidelist());
                            }
                            // Load-more turns off once the adapter holds at least the reported
                            // guide count, for example 20 rows against a count of 20.
                            if (adapter.getItemCount()>=hotFindModel.getGuidecount()){
                                guideList.setLoadingMoreEnabled(false);
                            }else {
                                guideList.setLoadingMoreEnabled(true);
                            }
                        }else {
                            // A non-zero result shows a fixed message instead of the server's, and
                            // keeps the current rows and page.
                            Toast.makeText(mContext,"返回结果异常",Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        hideLoadDialog();
                        onLoadFinish();
                        Toast.makeText(mContext,throwable.getMessage(),Toast.LENGTH_SHORT).show();
                    }
                });
    }

    public boolean isShow(){
        // False until initView has found the panel.
        return filterLayout != null ? filterLayout.isShow() : false;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void refreshData() {
        // A pager refresh hands off to the filter panel instead of reloading the list here.
        filterLayout.setParams();
    }

    /**
     * Closes whichever of the refresh header or load-more footer is running; called on success and
     * on failure.
     */
    private void onLoadFinish() {
        guideList.refreshComplete();
        guideList.loadMoreComplete();
    }
}
