/*
 * Shows a comment message from the serializable "item" extra and lets the skip view open
 * ToEvaluateActivity with that message's order number.
 */
package com.weltania.xiakexing.ui.activity;

import android.os.Bundle;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.TextView;

import com.weltania.xiakexing.R;
import com.weltania.xiakexing.XiaKeXingApp;
import com.weltania.xiakexing.base.BaseActivity;
import com.weltania.xiakexing.model.MyMsgModel;
import com.weltania.xiakexing.ui.widget.TitleBackView;

/**
 * 评论消息。
 */
public class MsgCommentActivity extends BaseActivity {

    protected TitleBackView title;
    protected TextView content;
    protected TextView skip;
    private MyMsgModel.Item item;

    @Override
    public void setTheme(@StyleRes int resid) {
        // The theme follows the user status, whatever resid was requested: 0 gives TouristTheme,
        // anything else GuideTheme.
        super.setTheme(XiaKeXingApp.getUserStatus() == 0 ? R.style.TouristTheme : R.style.GuideTheme);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_msg_comment;
    }

    @Override
    public void initDatas() {
        if (getIntent().getExtras() != null) {
            item = (MyMsgModel.Item) getIntent().getExtras().getSerializable("item");
        }
    }

    @Override
    public void initView() {
        title = findViewById(R.id.title);
        content = findViewById(R.id.content);
        skip = findViewById(R.id.skip);

        title.setTitle_txt("评论消息");
        // The skip listener is attached only when an item arrived, so without one tapping skip
        // does nothing.
        if (item != null) {
            content.setText(item.getMsgcontent());
            // 评论
            skip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The order number travels under the key tradenum, the same key
                    // MsgOrderActivity uses when opening ToEvaluateActivity.
                    bundle.putString("tradenum", item.getOrdernumber());
                    goActivity(bundle, ToEvaluateActivity.class);
                }
            });
        }
    }
}
