/*
 * Shows a fixed list of ten languages with check marks and returns the ticked ones when the
 * title's right button is tapped. initDatas builds the list, a flag array and the caller's current
 * languages from the extras. initView attaches the adapter and calls setLanguageData, which sets
 * the flags and hands both to the adapter. On confirm, the adapter's flags are read back. In
 * NO_TO_NET mode the names return as "backData"; otherwise saveLanguages joins them with ";" and
 * posts them to editUserInfo.
 */
package com.weltania.xiakexing.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StyleRes;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.weltania.baselibrary.Util.PhoneUtil;
import com.weltania.xiakexing.R;
import com.weltania.xiakexing.XiaKeXingApp;
import com.weltania.xiakexing.adapter.LanguageAdapter;
import com.weltania.xiakexing.base.BaseActivity;
import com.weltania.xiakexing.model.UserModel;
import com.weltania.xiakexing.net.Api;
import com.weltania.xiakexing.ui.widget.RecycleViewDivider;
import com.weltania.xiakexing.ui.widget.TitleBackView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import rx.functions.Action1;

/**
 * @类描述 语言选择
 */

public class LanguageListActivity extends BaseActivity {

    @BindView(R.id.titleView)
    TitleBackView titleView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    public static final String LANGUAGE = "language";
    public static final String BACK_DATA = "back_data";

    /**
     * Caller languages are matched against these entries by exact string equality, and results
     * follow this order.
     */
    private String[] languages = {"中文", "英语", "日语", "韩语", "泰语", "俄语", "德语", "法语", "意大利语", "西班牙语"};

    private List<String> list;
    private boolean[] isChecked;

    private ArrayList<String> mLanguageList;

    private LanguageAdapter adapter;

    private int mToNet = 0;

    @Override
    public void setTheme(@StyleRes int resId) {
        super.setTheme(XiaKeXingApp.getUserStatus() == 1 ? R.style.GuideTheme : R.style.TouristTheme);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_language_list;
    }

    @Override
    public void initDatas() {
        adapter = new LanguageAdapter(mContext);
        list = new ArrayList<>();
        // Replaces the ArrayList made on the line above with a fixed-size list backed by the
        // languages array.
        list = Arrays.asList(languages);
        // One flag per language, all false until setLanguageData runs.
        isChecked = new boolean[list.size()];

        mLanguageList = new ArrayList<>();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mToNet = bundle.getInt("toNet", 0);
            // The caller's current languages start ticked; with none, setLanguageData ticks index 0.
            if (bundle.getStringArrayList(LANGUAGE) != null) {
                mLanguageList.addAll(bundle.getStringArrayList(LANGUAGE));
            }
        }
    }

    @Override
    public void initView() {

        titleView.setTitle_txt("擅长语言");
        titleView.setRight_text("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLanguageList.clear();
                // Reads the adapter's own flags, so the result follows list order, not tap order.
                // For example, ticking 英语 and then 中文 yields [中文, 英语].
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    if (adapter.isChecked[i]) {
                        mLanguageList.add(adapter.getItemData(i));
                    }
                }

                if (mToNet == BeComeGuideInfoActivity.NO_TO_NET) {
                    Intent intent = new Intent();
                    intent.putStringArrayListExtra("backData", mLanguageList);
                    setResult(RESULT_OK, intent);
                    onBackPressed();
                } else {
                    saveLanguages();
                }
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, PhoneUtil.dip2px(mContext, 1.0F), getResources().getColor(R.color.division_line), false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        setLanguageData();
    }

    private void setLanguageData() {
        // Each entry is ticked if any caller value equals it, and caller values not in the list
        // are ignored. With no caller values, only the first entry, 中文, is ticked.
        if (mLanguageList != null && mLanguageList.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                boolean isChecked = false;
                for (String language : mLanguageList) {
                    if (list.get(i).equals(language)) {
                        isChecked = true;
                        break;
                    }
                }
                if (isChecked) {
                    this.isChecked[i] = true;
                } else {
                    this.isChecked[i] = false;
                }
            }
        } else {
            isChecked[0] = true;
        }
        adapter.refresh(list, isChecked);
    }

    private void saveLanguages() {
        showLoadDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", XiaKeXingApp.getUserInfo().getUserid());
        // Joins the names with ";" and no trailing separator: [中文, 英语] becomes "中文;英语", and an
        // empty selection sends "".
        String langue = "";
        for (int i = 0; i < mLanguageList.size(); i++) {
            langue += mLanguageList.get(i);
            if (i != mLanguageList.size() - 1) {
                langue += ";";
            }
        }
        params.put("langue", langue);
        addNetwork(Api.getInstance().service.editUserInfo(params)
                , new Action1<UserModel>() {
            @Override
            public void call(UserModel userModel) {
                hideLoadDialog();
                // A response is applied only when result is 0 and user info is present. Any other
                // response just hides the dialog and keeps the screen open.
                if (userModel.getResult() == 0 && userModel.getUserinfo() != null) {
                    XiaKeXingApp.setUserInfo(userModel.getUserinfo());
                    setResult(RESULT_OK);
                    onBackPressed();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                hideLoadDialog();
                // Shows the throwable's own message, unlike the fixed network-error string used in
                // InputInfoActvity.
                showToast(throwable.getMessage());
            }
        });
    }
}
