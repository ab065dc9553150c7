/*
 * Lets the user enter a real name and save it. initView fills the field from optional extras, and
 * the save button runs saveName, which checks the input, posts it through editAuthName and, on
 * success, replaces the stored user and closes. Either kind of failure leaves the screen open with
 * a toast.
 */
package com.weltania.xiakexing.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.weltania.xiakexing.R;
import com.weltania.xiakexing.XiaKeXingApp;
import com.weltania.xiakexing.base.BaseActivity;
import com.weltania.xiakexing.model.UserModel;
import com.weltania.xiakexing.net.Api;
import com.weltania.xiakexing.ui.widget.TitleBackView;

import java.util.HashMap;

import rx.functions.Action1;

/**
 * Real-name entry. InfoGuideActivity passes "hinttext" and "edittext"; MyInfoActivity and
 * BeComeGuideInfoActivity pass nothing. Saving sends the name to identityAuth, stores the returned
 * user in XiaKeXingApp (MyInfoActivity and InfoGuideActivity read it from there) and ends with
 * RESULT_OK, handing the name back as "backData" (read by BeComeGuideInfoActivity).
 */
public class AuthNameActivity extends BaseActivity {

    private EditText etRealName;
    private Button btnSave;

    @Override
    public void setTheme(@StyleRes int resid) {
        // Ignores the requested resid: user status 1 gets GuideTheme and any other value gets
        // TouristTheme.
        super.setTheme(XiaKeXingApp.getUserStatus() == 1 ?
                R.style.GuideTheme : R.style.TouristTheme);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_auth_name;
    }

    @Override
    public void initDatas() {
    }

    @Override
    public void initView() {
        ((TitleBackView) findViewById(R.id.titleView)).setTitle_txt("真实姓名");
        etRealName = findViewById(R.id.et_real_name);
        btnSave = findViewById(R.id.btn_save);
        // Extras are optional; with none, the hint and text keep the layout's defaults, and a
        // missing key gives null, which clears that hint or text.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            etRealName.setHint(extras.getString("hinttext"));
            etRealName.setText(extras.getString("edittext"));
            // Puts the cursor after the prefilled text, e.g. at 3 for a three-character name.
            etRealName.setSelection(etRealName.getText().length());
        }
    }

    @Override
    public void initAction() {
        super.initAction();
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveName();
            }
        });
    }

    private void saveName() {
        // Trimmed, so a name made only of spaces counts as empty and is refused before any
        // request.
        final String name = etRealName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast("请输入您的真实姓名");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", XiaKeXingApp.getUserInfo().getUserid());
        params.put("realname", name);
        // The dialog is not cancelable, so both callbacks below must hide it.
        showLoadDialog();
        addNetwork(Api.getInstance().service.editAuthName(params), new Action1<UserModel>() {
                    @Override
                    public void call(UserModel model) {
                        hideLoadDialog();
                        // A result of 0 is not enough on its own: without userinfo the stored user
                        // is not replaced and the screen stays open.
                        if (model.getResult() == 0 && model.getUserinfo() != null) {
                            XiaKeXingApp.setUserInfo(model.getUserinfo());
                            Intent intent = new Intent();
                            intent.putExtra("backData", name);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            // Appending "" turns the message into a String, so the text overload
                            // of showToast is the one called.
                            showToast(model.getMsg() + "");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        hideLoadDialog();
                        // Network or parse errors show a fixed message; the entered name stays in
                        // the field for another try.
                        showToast(R.string.net_error_toast);
                    }
                }
        );
    }
}
