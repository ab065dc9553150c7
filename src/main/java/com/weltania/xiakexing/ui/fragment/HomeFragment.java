/*
 * Shows the home page: a horizontal banner of ad images on top and a list of hot guides below.
 * refreshData calls getHomeData, which fetches the home payload, feeds the ad image URLs to the
 * banner and replaces the adapter rows with the hot guide list. The guide entry does not navigate
 * by itself; it posts a "toguide" event on rxManage for other code to act on. The hot-find title
 * opens HotFindActivity.
 */
package com.weltania.xiakexing.ui.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.weltania.baselibrary.view.FullyLinearLayoutManager;
import com.weltania.xiakexing.R;
import com.weltania.xiakexing.adapter.HotFindAdapter;
import com.weltania.xiakexing.base.BaseViewPagerFragment;
import com.weltania.xiakexing.model.AdItemModel;
import com.weltania.xiakexing.model.HomeModel;
import com.weltania.xiakexing.net.Api;
import com.weltania.xiakexing.ui.activity.HotFindActivity;
import com.weltania.xiakexing.ui.widget.HorizontalScrollLayout;

import java.util.ArrayList;
import java.util.HashMap;

import rx.functions.Action1;

public class HomeFragment extends BaseViewPagerFragment {

    private RecyclerView recyclerView;
    private HorizontalScrollLayout topview;
    private LinearLayout toGuide;
    private RelativeLayout find_title;

    private HotFindAdapter adapter;
    /**
     * Each call builds a new fragment; no instance is cached.
     */
    public static Fragment getInstance() {
        return new HomeFragment();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initDatas() {

        adapter = new HotFindAdapter(mContext);
    }

    @Override
    public void initView(View view) {

        topview = view.findViewById(R.id.topview);
        toGuide = view.findViewById(R.id.toguide);
        recyclerView = view.findViewById(R.id.recycler);

        find_title = view.findViewById(R.id.find_title);
    }

    @Override
    public void initAction() {

        recyclerView.setLayoutManager(new FullyLinearLayoutManager(mContext));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        toGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posts an empty string under the "toguide" key; code listening for that key
                // decides what happens next.
                rxManage.post("toguide", new String());
            }
        });
        

        topview.setListener(new HorizontalScrollLayout.OnImageClickListener() {
            @Override
            public void onClick(int position) {

            }
        });
        
        find_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext,HotFindActivity.class);
                startActivity(intent);
            }
        });
    }

    private void getHomeData() {
        showLoadDialog();
        // The request is sent with no parameters.
        HashMap<String,String> params = new HashMap<>();
        addNetwork(Api.getInstance().service.getHomeData(params), new Action1<HomeModel>() {
            @Override
            public void call(HomeModel homeModel) {
                hideLoadDialog();

                // A null response only closes the dialog and leaves the screen as it was.
                if(null != homeModel){


                    if(homeModel.getResult() != 0){
                        Toast.makeText(mContext,"返回结果异常",Toast.LENGTH_SHORT).show();
                    }else {

                        // Only the ads' image URLs are passed on, in server order; a missing ad
                        // list keeps the current banner.
                        if(null != homeModel.getAdlist()){
                            ArrayList<String> list = new ArrayList<String>();
                            for(AdItemModel adItemModel : homeModel.getAdlist()){
                                list.add(adItemModel.getImgurl());
                            }
                            topview.setData(list);

                        }

                        // Runs on every successful result, even when the ad list is absent.
                        adapter.refresh(homeModel.getHotguidelist());

                    }

                }

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                hideLoadDialog();
                // Errors are only logged; the "" prefix makes a null message print as the text
                // null.
                Log.e("network","" + throwable.getMessage());
            }
        });


    }

    @Override
    public void refreshData() {

        getHomeData();
    }
}
