/*
 * Loads a nested region list from a raw JSON resource and lets the user pick two levels of it,
 * then saves the pair as the user's address on the server. A root CityModel holds the top-level
 * list so the screen can return to it. The level field is shared by the list tap handler and the
 * title's back button: a first tap opens the tapped region's children, and the back button at that
 * level restores the top list. A second tap sends both names to the server through editCity. On a
 * result of 0 it stores the returned user info and closes with RESULT_OK.
 */
package com.weltania.xiakexing.ui.activity;

import android.support.annotation.StyleRes;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.weltania.baselibrary.Util.IOUtil;
import com.weltania.xiakexing.R;
import com.weltania.xiakexing.XiaKeXingApp;
import com.weltania.xiakexing.adapter.SelectCityAdapter;
import com.weltania.xiakexing.base.BaseActivity;
import com.weltania.xiakexing.model.CityModel;
import com.weltania.xiakexing.model.UserInfoModel;
import com.weltania.xiakexing.model.UserModel;
import com.weltania.xiakexing.net.Api;
import com.weltania.xiakexing.ui.widget.TitleBackView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import rx.functions.Action1;

public class SelectCityActivity extends BaseActivity {

    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.title)
    TitleBackView title;

    private SelectCityAdapter adapter;

    private String titleName;
    private CityModel cityModel;
    /**
     * Slot 0 gets the name tapped in the top list and slot 1 the name tapped in the child list;
     * editCity joins them with a space.
     */
    private String[] address = new String[2];
    /**
     * Only 0 (top list shown) and 1 (one region's children shown) are ever assigned.
     */
    private int level = 0;
    private String userId;

    public static final int SELECT_CITY = 1005;
    public static final String NAME = "name";
    public static final String CITY_MODEL = "city_model";

    @Override
    public void setTheme(@StyleRes int resid) {
        // The resid passed in is not used: user status 1 selects GuideTheme and any other status
        // selects TouristTheme.
        super.setTheme(XiaKeXingApp.getUserStatus() == 1 ? R.style.GuideTheme : R.style.TouristTheme);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_select_city;
    }

    @Override
    public void initDatas() {
        if (getIntent().getExtras() != null) {
            titleName = getIntent().getExtras().getString(NAME);
        }
        cityModel = new CityModel();
        String result = IOUtil.convertStreamToJson(getResources().openRawResource(R.raw.provice_city_area));
        // The anonymous TypeToken subclass keeps the generic ArrayList<CityModel> type at runtime
        // so Gson can build CityModel elements.
        Type listType = new TypeToken<ArrayList<CityModel>>() {
        }.getType();
        ArrayList<CityModel> lists = new Gson().fromJson(result, listType);
        // The root model keeps the top-level list so both the back button and the first refresh
        // can show it again.
        cityModel.setChildren(lists);
        cityModel.setName(titleName);
        adapter = new SelectCityAdapter(mContext);

        UserInfoModel userInfoModel = XiaKeXingApp.getUserInfo();
        if (userInfoModel != null) {
            userId = userInfoModel.getUserid();
        }
    }

    @Override
    public void initView() {

    }

    @Override
    public void initAction() {
        super.initAction();
        title.setTitle_txt("选择地区");
        title.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At level 1, back climbs to the top list and header instead of closing the
                // screen.
                if (level == 1) {
                    name.setText(titleName);
                    adapter.refresh(cityModel.getChildren());
                    level = 0;
                } else {
                    finish();
                }
            }
        });
        list.setAdapter(adapter);
        list.setLayoutManager(new LinearLayoutManager(mContext));
        list.setItemAnimator(new DefaultItemAnimator());

        adapter.refresh(cityModel.getChildren());
        name.setText(titleName);

        adapter.setListener(new SelectCityAdapter.OnCityClickListener() {
            @Override
            public void onClick(CityModel item) {
                // Example: a tap on "A" at level 0 sets level 1, shows "A" and lists A's children;
                // a later tap on child "B" stores "B" and calls editCity with both names.
                if (level == 0) {
                    level = 1;
                    address[0] = item.getName();
                    name.setText(address[0]);
                    adapter.refresh(item.getChildren());
                } else {
                    address[1] = item.getName();
                    editCity();
                }
            }
        });
    }

    private void editCity() {
        // The local name shadows the field; names "A" and "B" give "A B".
        String address = this.address[0] + " " + this.address[1];
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("userid", userId);
        requestParams.put("fromaddress", address);
        showLoadDialog();
        addNetwork(Api.getInstance().service.editUserInfo(requestParams),
                new Action1<UserModel>() {
                    @Override
                    public void call(UserModel userModel) {
                        // The loading dialog is hidden on both success and error, so the screen is
                        // never left blocked.
                        hideLoadDialog();
                        // Only result 0 updates the cached user and leaves; any other result keeps
                        // the user on the child list.
                        if (userModel.getResult() == 0) {
                            XiaKeXingApp.setUserInfo(userModel.getUserinfo());
                            setResult(RESULT_OK);
                            onBackPressed();
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        hideLoadDialog();
                    }
                }
        );
    }

}
