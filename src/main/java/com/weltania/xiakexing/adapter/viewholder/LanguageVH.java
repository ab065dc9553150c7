/*
 * Holds one row of a language list: update shows the language name, adds a default suffix for one
 * specific entry, and shows or hides the check mark.
 */
package com.weltania.xiakexing.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.weltania.xiakexing.R;

public class LanguageVH extends RecyclerView.ViewHolder {

    private ImageView checkedImage;

    private TextView languageText;

    public LanguageVH(View itemView) {
        super(itemView);
        languageText = itemView.findViewById(R.id.language_view);
        checkedImage = itemView.findViewById(R.id.iv_checked);
    }

    public void update(String text, boolean isSelect) {
        // text must be non-null, because equals is called on it. Only that exact literal gets
        // "(默认)" appended.
        if(text.equals("中文")){
            languageText.setText(text +"(默认)");
        }else {
            languageText.setText(text);
        }
        // GONE rather than INVISIBLE, so an unselected row reserves no space for the mark.
        if (isSelect) {
            checkedImage.setVisibility(View.VISIBLE);
        } else {
            checkedImage.setVisibility(View.GONE);
        }
    }
}
