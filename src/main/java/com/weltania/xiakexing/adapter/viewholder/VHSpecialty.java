/*
 * Shows a ProjectFeatureModel's feature list as rows in a nested RecyclerView. The list view, its
 * vertical LinearLayoutManager and the SpecialtyAdapter are created once in the constructor, and
 * each bind passes the adapter the new list.
 */
package com.weltania.xiakexing.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.weltania.baselibrary.base.BaseModel;
import com.weltania.xiakexing.R;
import com.weltania.xiakexing.adapter.SpecialtyAdapter;
import com.weltania.xiakexing.base.BaseViewHolder;
import com.weltania.xiakexing.model.ProjectFeatureModel;

/**
 * 项目特色展示
 */

public class VHSpecialty extends BaseViewHolder {

    /**
     * Public, so code holding this holder can reach the nested list directly.
     */
    public RecyclerView recyclerView;
    private SpecialtyAdapter adapter;

    /**
     * The adapter is built once here and reused, so later binds only swap its data.
     */
    public VHSpecialty(Context context, View itemView) {
        super(itemView);
        recyclerView = itemView.findViewById(R.id.recycler_specialty_content);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new SpecialtyAdapter(context);
        recyclerView.setAdapter(adapter);

    }

    /**
     * A model of any other type leaves the rows from the last bind untouched.
     */
    @Override
    public void updateView(int position, BaseModel model) {
        if (model instanceof ProjectFeatureModel) {
            ProjectFeatureModel projectFeatureModel = (ProjectFeatureModel) model;
            // A null or empty feature list clears the rows, so a recycled holder shows no features
            // from its previous model.
            if (projectFeatureModel.getFeature() != null && projectFeatureModel.getFeature().size() > 0) {
                adapter.refreshData(projectFeatureModel.getFeature());
            } else {
                adapter.refreshData(null);
            }
        }
    }
}
