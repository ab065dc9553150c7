/*
 * Static screen: supplies the activity_contact_us layout and leaves the data and view setup hooks
 * empty.
 */
package com.weltania.xiakexing.ui.activity;

import com.weltania.xiakexing.R;
import com.weltania.xiakexing.base.BaseActivity;

public class ContactUsActivity extends BaseActivity {

    @Override
    public int getLayoutResId() {
        return R.layout.activity_contact_us;
    }

    @Override
    public void initDatas() {

    }

    @Override
    public void initView() {

    }
}
