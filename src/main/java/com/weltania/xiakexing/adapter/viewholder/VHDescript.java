/*
 * Shows a project description as a nested vertical list backed by ProjcetDescriptAdapter. The
 * inner RecyclerView and its adapter are built once in the constructor. Each bind then hands the
 * model's description list to the adapter through refresh.
 */
package com.weltania.xiakexing.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.weltania.baselibrary.base.BaseModel;
import com.weltania.xiakexing.R;
import com.weltania.xiakexing.adapter.ProjcetDescriptAdapter;
import com.weltania.xiakexing.base.BaseViewHolder;
import com.weltania.xiakexing.model.ProjectDescriptModel;
import com.weltania.xiakexing.ui.view.HtmlTextView;

/**
 * 项目描述vh
 */

public class VHDescript extends BaseViewHolder {
    private Context mContext;

    private HtmlTextView htmlTextView;
    private ProjcetDescriptAdapter adapter;
    private RecyclerView des_recyclerView;

    public VHDescript(Context context,View itemView) {
        super(itemView);
        mContext = context;
        htmlTextView = itemView.findViewById(R.id.htv_description);
        des_recyclerView = itemView.findViewById(R.id.des_recyclerView);
        // The layout manager and adapter are set up here once, so each bind only has to refresh
        // the data.
        des_recyclerView.setItemAnimator(new DefaultItemAnimator());
        des_recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ProjcetDescriptAdapter(context);
        des_recyclerView.setAdapter(adapter);
    }

    @Override
    public void updateView(int position, BaseModel model) {

        // Null or any other model skips the refresh, leaving the previous content in the nested
        // list.
        if(model instanceof ProjectDescriptModel){
            adapter.refresh(((ProjectDescriptModel) model).getProjectDescript());
        }

    }


}
