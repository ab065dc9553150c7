/*
 * Shows a payment message: the content view receives the message text from the serializable "item"
 * extra under a fixed title.
 */
package com.weltania.xiakexing.ui.activity;

import android.support.annotation.StyleRes;
import android.widget.TextView;

import com.weltania.xiakexing.R;
import com.weltania.xiakexing.XiaKeXingApp;
import com.weltania.xiakexing.base.BaseActivity;
import com.weltania.xiakexing.model.MyMsgModel;
import com.weltania.xiakexing.ui.widget.TitleBackView;

/**
 * 支付消息。
 */
public class MsgPayActivity extends BaseActivity {

    protected TitleBackView title;
    protected TextView content;
    private MyMsgModel.Item item;

    @Override
    public void setTheme(@StyleRes int resid) {
        // Ignores resid and picks TouristTheme for user status 0, GuideTheme for any other status.
        super.setTheme(XiaKeXingApp.getUserStatus() == 0 ? R.style.TouristTheme : R.style.GuideTheme);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_msg_pay;
    }

    @Override
    public void initDatas() {
        // Without extras the item stays null and initView fills only the title.
        if (getIntent().getExtras() != null) {
            item = (MyMsgModel.Item) getIntent().getExtras().getSerializable("item");
        }
    }

    @Override
    public void initView() {
        title = findViewById(R.id.title);
        content = findViewById(R.id.content);

        title.setTitle_txt("支付消息");
        if (item != null) {
            content.setText(item.getMsgcontent());
        }
    }
}
