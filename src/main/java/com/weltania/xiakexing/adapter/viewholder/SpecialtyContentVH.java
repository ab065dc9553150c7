/*
 * Shows one specialty feature text in a list row, with "-" when the text is null or empty.
 */
package com.weltania.xiakexing.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.weltania.xiakexing.R;
import com.weltania.xiakexing.model.FeatureModel;

public class SpecialtyContentVH extends RecyclerView.ViewHolder {
    private TextView contentText ;

    public SpecialtyContentVH(Context context, View itemView) {
        super(itemView);
        contentText = itemView.findViewById(R.id.tv_specialty_content);
    }

    /**
     * content must not be null, since getFeature is called for the log line before the empty
     * check.
     */
    public void updateView(int position , FeatureModel content){
        Log.e("TAG", "FeatureModel:" + content.getFeature());
        if(!TextUtils.isEmpty(content.getFeature())){
            contentText.setText(content.getFeature());
        }else{
            contentText.setText("-");
        }
    }
}
