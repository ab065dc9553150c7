/*
 * Gathers the profile fields a user sends to become a guide, prefilled from the cached user
 * profile, and posts them to the server. initView relies on state that initDatas sets: the cached
 * profile, the date picker and today's date. setInfoView copies the profile into the rows and into
 * string fields such as weChatNumText and languagesText. onClick opens an editor screen or a
 * dialog for one row, and onActivityResult writes each returned BACK_KEY value into both the row
 * and its field. addGuideInfo sends those fields, and on success it caches the returned profile
 * and finishes with RESULT_OK.
 */
package com.weltania.xiakexing.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.weltania.xiakexing.R;
import com.weltania.xiakexing.XiaKeXingApp;
import com.weltania.xiakexing.base.BaseActivity;
import com.weltania.xiakexing.model.UserInfoModel;
import com.weltania.xiakexing.model.UserModel;
import com.weltania.xiakexing.net.Api;
import com.weltania.xiakexing.ui.view.MyInfoView;
import com.weltania.xiakexing.ui.widget.BottomDialog;
import com.weltania.xiakexing.ui.widget.TitleBackView;
import com.weltania.xiakexing.ui.widget.datapicker.DatePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import rx.functions.Action1;

/**
 * Used to:  成为导游信息填写页面
 */
public class BeComeGuideInfoActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.titleView)
    TitleBackView titleView;
    @BindView(R.id.weiChat_view)
    MyInfoView weiChatView;
    @BindView(R.id.real_name)
    MyInfoView realNameView;
    @BindView(R.id.sex_view)
    MyInfoView sexView;
    @BindView(R.id.birthday_view)
    MyInfoView birthdayView;
    @BindView(R.id.identity_view)
    MyInfoView identityView;
    @BindView(R.id.language_view)
    MyInfoView languageView;
    @BindView(R.id.guide_auth_view)
    MyInfoView guideAuthView;
    @BindView(R.id.person_intro_view)
    MyInfoView personIntroView;
    @BindView(R.id.intro_edit_View)
    TextView introEditView;

    @BindView(R.id.btn_become_guide_submit)
    TextView submit;

    /**
     * One bottom dialog is reused for the sex choice; its two buttons get new listeners on every
     * open.
     */
    private BottomDialog dialog;
    private DatePicker datePicker;
    /**
     * Today's date with a 1-based month; it caps the birthday picker and is its default selection.
     */
    private int mCurrentYear;
    private int mCurrentMonth;
    private int mCurrentDay;
    //选中的语言列表
    private ArrayList<String> mCurrentLanguageList;
    /**
     * Only read by initDatas to fill the three fields above.
     */
    private Calendar curDate;
    //回传参数
    public static final String BACK_KEY = "backData";
    /**
     * Every editor bundle carries this key with NO_TO_NET; the value comes back through
     * onActivityResult and is sent later by addGuideInfo.
     */
    public static final String IS_TO_NET = "toNet";
    public static final int NO_TO_NET = 10;
    public static final String BACK_REAL_NAME = "back_realName";
    public static final String BACK_IDENTIFY_IMG = "back_identifyImg";

    /**
     * Taken from the cached profile and sent as "userid"; it stays null when no profile is cached.
     */
    private String userId;
    private UserInfoModel userInfoModel;

    /**
     * 微信号
     */
    private String weChatNumText = "";
    /**
     * 真实姓名
     */
    private String realNameText = "";
    /**
     * 真实姓名图片
     */
    private String realNameImage = "";
    /**
     * 性别
     */
    private String sexText = "";
    /**
     * 生日
     */
    private String birthdayText = "";
    /**
     * 工作
     */
    private String jobText = "";
    /**
     * 语言
     */
    private String languagesText = "";
    /**
     * 个人简介
     */
    private String resumeText = "";
    /**
     * 导游证图片
     */
    private String guideImage = "";

    /**
     * 页面请求码
     */
    public static final int name_requestCode = 101;
    /**
     * Each request code tells onActivityResult which row's editor returned, so every code must
     * stay distinct.
     */
    public static final int job_requestCode = 102;
    public static final int intro_requestCode = 103;
    public static final int language_requestCode = 104;
    public static final int guide_auth_requestCode = 105;
    public static final int weChat_requestCode = 106;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_guide_info;
    }

    @Override
    public void initDatas() {
        dialog = new BottomDialog(mContext, R.style.my_dialog);
        datePicker = new DatePicker(this);
        // 取当前时间的年月日
        curDate = Calendar.getInstance();
        curDate.setTime(new Date());
        mCurrentYear = curDate.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so March gives 2 and becomes 3, matching the 1–12 months
        // passed everywhere else to datePicker.
        mCurrentMonth = curDate.get(Calendar.MONTH) + 1;
        mCurrentDay = curDate.get(Calendar.DAY_OF_MONTH);
        userInfoModel = XiaKeXingApp.getUserInfo();
        // Without a cached profile, the page opens LoadingActivity and leaves instead of filling
        // any fields.
        if (userInfoModel == null) {
            goActivity(null, LoadingActivity.class);
            onBackPressed();
        } else {
            userId = userInfoModel.getUserid();
        }
    }

    @Override
    public void initView() {
        titleView.setTitle_txt("个人信息");
        //初始化用户选中多语言列表
        mCurrentLanguageList = new ArrayList<>();
        // setInfoView adds the saved languages into mCurrentLanguageList, so the list has to be
        // created first.
        setInfoView(userInfoModel);
        //设置时间权限范围
        datePicker.setSelectMax(mCurrentYear, mCurrentMonth, mCurrentDay);
        datePicker.setRange(1900, mCurrentYear);
        //更新pickerView上的显示
        datePicker.setSelectedItem(mCurrentYear, mCurrentMonth, mCurrentDay);
        // Picking a date shows it, keeps it for addGuideInfo as yyyy-MM-dd and closes the picker.
        datePicker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // The parts are joined as the picker delivers them, and this string is sent
                // unchanged as "birthday".
                birthdayText = year + "-" + month + "-" + day;
                birthdayView.setInfoNoContent(false);
                birthdayView.setInfoContent(year + "年" + month + "月" + day + "日");
                datePicker.dismiss();
            }
        });
    }

    /**
     * Fills every row from the saved profile, seeds the fields that addGuideInfo later sends, and
     * attaches the click listeners. An empty value shows a placeholder, marked with
     * setInfoNoContent(true).
     */
    private void setInfoView(UserInfoModel model) {
        //微信号
        weChatNumText = model.getWechat();
        // weChatNumText keeps the raw value, which may be null; onClick turns an empty or null
        // value into "" for the editor.
        if (TextUtils.isEmpty(model.getWechat())) {
            weiChatView.setInfoContent("未绑定");
            weiChatView.setInfoNoContent(true);
        } else {
            weiChatView.setInfoContent(model.getWechat() + "");
            weiChatView.setInfoNoContent(false);
        }

        //真实姓名
        realNameText = model.getRealname();
        // The last image in the list is taken as the current one; for example, three images give
        // index 2.
        if (userInfoModel.getIdentityimage() != null && userInfoModel.getIdentityimage().size() > 0) {
            realNameImage = userInfoModel.getIdentityimage().get(userInfoModel.getIdentityimage().size() - 1).getUrl();
        }
        if (TextUtils.isEmpty(model.getRealname())) {
            realNameView.setInfoContent("未认证");
            realNameView.setInfoNoContent(true);
        } else {
            realNameView.setInfoContent(model.getRealname() + "");
            realNameView.setInfoNoContent(false);
        }
        //性别
        if (TextUtils.isEmpty(model.getSex())) {
            sexView.setInfoContent("未选择");
            sexView.setInfoNoContent(true);
        } else {
            // Any non-empty value other than "男" is shown and stored as "女".
            if (model.getSex().equals("男" + "")) {
                sexView.setInfoContent("男" + "");
                sexText = "男";
            } else {
                sexView.setInfoContent("女" + "");
                sexText = "女";
            }
            sexView.setInfoNoContent(false);
        }
        //出生年月
        if (TextUtils.isEmpty(model.getBirthday())) {
            birthdayView.setInfoContent("未选择");
            birthdayView.setInfoNoContent(true);
            datePicker.setSelectedItem(mCurrentYear, mCurrentMonth, mCurrentDay);
        } else {
            // A "yyyy-MM-dd" value such as "1990-05-07" moves the picker to 1990, 5, 7 and becomes
            // birthdayText.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date birthDate = dateFormat.parse(userInfoModel.getBirthday());
                Calendar birthCal = Calendar.getInstance();
                birthCal.setTime(birthDate);
                datePicker.setSelectedItem(birthCal.get(Calendar.YEAR), birthCal.get(Calendar.MONTH) + 1, birthCal.get(Calendar.DAY_OF_MONTH));
                birthdayView.setInfoNoContent(false);
                birthdayView.setInfoContent(userInfoModel.getBirthday());
                birthdayText = userInfoModel.getBirthday();
            } catch (ParseException e) {
                // On a parse failure the raw text is still shown, but birthdayText stays "" and
                // the picker falls back to today.
                birthdayView.setInfoNoContent(false);
                birthdayView.setInfoContent(userInfoModel.getBirthday());
                datePicker.setSelectedItem(mCurrentYear, mCurrentMonth, mCurrentDay);
                e.printStackTrace();
            }
        }

        //工作
        jobText = model.getJob();
        if (TextUtils.isEmpty(model.getJob())) {
            identityView.setInfoContent("未填写");
            identityView.setInfoNoContent(true);
        } else {
            identityView.setInfoContent(model.getJob());
            identityView.setInfoNoContent(false);
        }
        //多语言
        if (model.getLangue() != null) {
            String languages = model.getLangue();
            languagesText = languages;
            String[] langue = model.getLangue().split(";");
            for (String language : langue) {
                if (!TextUtils.isEmpty(language)) {
                    mCurrentLanguageList.add(language);
                }
            }
            languageView.setInfoContent(languages);
            languageView.setInfoNoContent(false);
        } else {
            languageView.setInfoContent("未填写");
            languageView.setInfoNoContent(true);
        }
        // As with the identity image, the newest certificate image is the last element.
        if (userInfoModel.getGuidecerimage() != null && userInfoModel.getGuidecerimage().size() > 0) {
            guideImage = userInfoModel.getGuidecerimage().get(userInfoModel.getGuidecerimage().size() - 1).getUrl();
        }
        //导游认证
        if (userInfoModel.getIsauthguide() == 0) {
            if (TextUtils.isEmpty(guideImage)) {
                guideAuthView.setInfoContent("未认证");
                guideAuthView.setInfoNoContent(true);
            } else {
                guideAuthView.setInfoContent("认证中");
                guideAuthView.setInfoNoContent(false);
            }
        } else {
            guideAuthView.setInfoContent("已认证");
            guideAuthView.setInfoNoContent(false);
        }
        //个人简介
        if (TextUtils.isEmpty(userInfoModel.getResume())) {
            introEditView.setText("");
            introEditView.setTextColor(getResources().getColor(R.color.color_9a9a9a));
            introEditView.setVisibility(View.GONE);
        } else {
            introEditView.setText(userInfoModel.getResume());
            resumeText = userInfoModel.getResume();
            introEditView.setTextColor(getResources().getColor(R.color.color_9a9a9a));
            introEditView.setVisibility(View.VISIBLE);
        }

        // Listeners are attached only after the rows are filled, so no click can reach a row that
        // still holds stale content.
        weiChatView.setOnClickListener(this);
        realNameView.setOnClickListener(this);
        sexView.setOnClickListener(this);
        birthdayView.setOnClickListener(this);
        identityView.setOnClickListener(this);
        languageView.setOnClickListener(this);
        guideAuthView.setOnClickListener(this);
        personIntroView.setOnClickListener(this);
        introEditView.setOnClickListener(this);

        submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // A fresh bundle is built per click, but the name and guide-certification screens are
        // opened with null instead.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.weiChat_view:
                //微信号绑定
                bundle.putString("hinttext", "请输入微信号");
                if (TextUtils.isEmpty(weChatNumText)) {
                    bundle.putString("edittext", "");
                } else {
                    bundle.putString("edittext", weChatNumText);
                }
                bundle.putString("title", "绑定微信");
                bundle.putInt("type", EditTextActivity.WEIXIN);
                bundle.putInt(IS_TO_NET, NO_TO_NET);
                goActivityForResult(bundle, EditTextActivity.class, weChat_requestCode);
                break;
            case R.id.real_name:
                //认证姓名
                goActivityForResult(null, AuthNameActivity.class, name_requestCode);
                break;
            case R.id.sex_view:
                //选择性别
                dialog.setTxt("男" + "", "女" + "");
                dialog.setTopListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sexView.setInfoContent("男" + "");
                        sexText = "男";
                        sexView.setInfoNoContent(false);
                        dialog.dismiss();
                    }
                });
                dialog.setBottomListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sexView.setInfoContent("女" + "");
                        sexText = "女";
                        sexView.setInfoNoContent(false);
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
            case R.id.birthday_view:
                //选择年月日
                datePicker.show();
                break;
            case R.id.identity_view:
                //选择工作
                bundle.putString("type", "job");
                bundle.putString("value", jobText);
                bundle.putInt(IS_TO_NET, NO_TO_NET);
                goActivityForResult(bundle, InputInfoActvity.class, job_requestCode);
                break;
            case R.id.language_view:
                //多语言
                bundle.putStringArrayList("language", mCurrentLanguageList);
                bundle.putInt(IS_TO_NET, NO_TO_NET);
                goActivityForResult(bundle, LanguageListActivity.class, language_requestCode);
                break;
            case R.id.guide_auth_view:
                //导游认证
                goActivityForResult(null, GuideAuthActivity.class, guide_auth_requestCode);
                break;
            // With no break here, this case falls through, so the header row and the intro text
            // open the same editor.
            case R.id.person_intro_view:
                //个人介绍
            case R.id.intro_edit_View:
                bundle.putString("type", "intro");
                // The editor starts from the visible intro text, which after any result equals
                // resumeText.
                bundle.putString("value", introEditView.getText().toString());
                bundle.putInt(IS_TO_NET, NO_TO_NET);
                goActivityForResult(bundle, InputInfoActvity.class, intro_requestCode);
                break;
            case R.id.btn_become_guide_submit:
                //提交导游信息
                addGuideInfo();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results leave every field unchanged; under RESULT_OK, data is
        // expected to carry BACK_KEY.
        if (resultCode == RESULT_OK) {
            if (requestCode == weChat_requestCode) {
                //回填微信号
                weChatNumText = data.getStringExtra(BACK_KEY);
                weiChatView.setInfoContent(weChatNumText);
                weiChatView.setInfoNoContent(false);
            } else if (requestCode == name_requestCode) {
                //回填真实姓名
                realNameText = data.getStringExtra(BACK_KEY);
                realNameView.setInfoContent(realNameText);
                realNameView.setInfoNoContent(false);
            } else if (requestCode == job_requestCode) {
                //回填职业
                jobText = data.getStringExtra(BACK_KEY);
                identityView.setInfoContent(jobText);
                identityView.setInfoNoContent(false);
            } else if (requestCode == intro_requestCode) {
                //回填个人介绍
                if (introEditView.getVisibility() == View.GONE) {
                    introEditView.setVisibility(View.VISIBLE);
                }
                resumeText = data.getStringExtra(BACK_KEY);
                introEditView.setText(resumeText);
                introEditView.setTextColor(getResources().getColor(R.color.color_9a9a9a));
            } else if (requestCode == language_requestCode) {
                //回填多国语言
                mCurrentLanguageList.clear();
                languagesText = "";
                mCurrentLanguageList.addAll(data.getStringArrayListExtra(BACK_KEY));
                for (int i = 0; i < mCurrentLanguageList.size(); i++) {
                    if(i==mCurrentLanguageList.size()-1){
                        languagesText += mCurrentLanguageList.get(i);
                    }else{
                        languagesText += mCurrentLanguageList.get(i) + ";";
                    }
                }
                languageView.setInfoContent(languagesText);
                languageView.setInfoNoContent(false);
            } else if (requestCode == guide_auth_requestCode) {
                guideAuthView.setInfoNoContent(false);
                guideAuthView.setInfoContent("认证中");
            }
        }
    }

    /**
     * Sends each field as it currently stands, including nulls copied from the profile, and
     * includes none of the image URLs.
     */
    private void addGuideInfo() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", userId);
        map.put("wechat", weChatNumText);
        map.put("realyName", realNameText);
        map.put("sex", sexText);
        map.put("birthday", birthdayText);
        map.put("language", languagesText);
        map.put("job", jobText);
        map.put("resume", resumeText);
        showLoadDialog();
        addNetwork(Api.getInstance().service.becomeGuideInfo(map), new Action1<UserModel>() {
            @Override
            public void call(UserModel infoModel) {
                hideLoadDialog();
                // A result of 0 with a profile caches it and closes the page with RESULT_OK; a
                // result of 0 without a profile only hides the loader; any other result shows the
                // server's message.
                if (infoModel.getResult() == 0) {
                    if (infoModel.getUserinfo() != null) {
                        userInfoModel = infoModel.getUserinfo();
                        XiaKeXingApp.setUserInfo(userInfoModel);
                        setResult(RESULT_OK);
                        finish();
                    }
                } else {
                    showToast(infoModel.getMsg());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Any request failure hides the loader and shows a generic network error, and the
                // page stays open so the user can submit again.
                hideLoadDialog();
                showToast(R.string.net_error_toast);
            }
        });
    }
}
