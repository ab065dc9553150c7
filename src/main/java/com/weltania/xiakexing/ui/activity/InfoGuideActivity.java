/*
 * Shows the signed-in user's guide profile as rows and lets each row be edited. initDatas takes a
 * snapshot of the app-held user info, and setInfo then fills every row from it; setInfo needs
 * initDatas to have run first. Most rows open a child screen for a result, and onActivityResult
 * re-reads the app-held user info to redraw just that row. Avatar, sex and birthday are instead
 * sent straight to the server by editUserInfo, which stores the returned user and reruns setInfo.
 * Photo capture goes through a TakePhoto proxy whose permission checks are routed through invoke
 * and onRequestPermissionsResult.
 */
package com.weltania.xiakexing.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.weltania.xiakexing.R;
import com.weltania.xiakexing.XiaKeXingApp;
import com.weltania.xiakexing.base.BaseActivity;
import com.weltania.xiakexing.model.FileUploadModel;
import com.weltania.xiakexing.model.NoDataModel;
import com.weltania.xiakexing.model.UserInfoModel;
import com.weltania.xiakexing.model.UserModel;
import com.weltania.xiakexing.net.Api;
import com.weltania.xiakexing.net.ApiPostJpushId;
import com.weltania.xiakexing.net.ApiUploadFiles;
import com.weltania.xiakexing.ui.view.MyInfoView;
import com.weltania.xiakexing.ui.widget.BottomDialog;
import com.weltania.xiakexing.ui.widget.TitleBackView;
import com.weltania.xiakexing.ui.widget.datapicker.DatePicker;
import com.weltania.xiakexing.ui.widget.takephoto.TakeHelper;
import com.weltania.xiakexing.ui.widget.takephoto.app.TakePhoto;
import com.weltania.xiakexing.ui.widget.takephoto.app.TakePhotoImpl;
import com.weltania.xiakexing.ui.widget.takephoto.model.InvokeParam;
import com.weltania.xiakexing.ui.widget.takephoto.model.TContextWrap;
import com.weltania.xiakexing.ui.widget.takephoto.model.TResult;
import com.weltania.xiakexing.ui.widget.takephoto.permission.InvokeListener;
import com.weltania.xiakexing.ui.widget.takephoto.permission.PermissionManager;
import com.weltania.xiakexing.ui.widget.takephoto.permission.TakePhotoInvocationHandler;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import rx.functions.Action1;

/**
 * Acts as the click handler for every row, the receiver of photo results, and the permission gate
 * that the TakePhoto proxy calls before it runs.
 */
public class InfoGuideActivity extends BaseActivity implements View.OnClickListener, TakePhoto.TakeResultListener, InvokeListener {
    /**
     * 标题栏
     */
    protected TitleBackView titleView;
    /**
     * 头像
     */
    protected MyInfoView iconHead;
    /**
     * 昵称
     */
    protected MyInfoView nickname;
    /**
     * Created in initDatas; its year range and preselected date are reset on each setInfo call,
     * and a pick is sent to the server as a birthday edit.
     */
    private DatePicker datePicker;
    /**
     * 登录方式
     */
    protected MyInfoView login;
    /**
     * 性别
     */
    protected MyInfoView sex;
    /**
     * 所在地
     */
    protected MyInfoView location;
    /**
     * 生日
     */
    protected MyInfoView dateBirth;
    /**
     * 身份说明
     */
    protected MyInfoView identity;
    /**
     * 语言
     */
    protected MyInfoView languageView;
    /**
     * 导游身份验证
     */
    protected MyInfoView guideAuth;
    /**
     * 自我介绍
     */
    protected MyInfoView personIntro;
    /**
     * 姓名
     */
    protected MyInfoView name;
    /**
     * 手机号
     */
    protected MyInfoView phoneNub;
    /**
     * 邮箱验证
     */
    protected MyInfoView mail;
    /**
     * 微信号
     */
    protected MyInfoView weixin;
    /**
     * 退出登录
     */
    protected Button exit;

    /**
     * Created lazily by getTakePhoto, which onCreate calls, so the direct field read in
     * onActivityResult finds it already set.
     */
    private TakePhoto takePhoto;
    /**
     * Shared by the avatar source choice and the sex choice; each use resets both texts and both
     * listeners before show, so whichever set them last decides what a tap does.
     */
    private BottomDialog dialog;
    /**
     * Stored only when invoke gets a WAIT result, so onRequestPermissionsResult can hand the
     * pending take-photo call back to PermissionManager.
     */
    private InvokeParam invokeParam;

    /**
     * Request codes must all differ, because onActivityResult routes on them, and any code not
     * listed here falls through to the photo helper.
     */
    private final int nickName_requestCode = 1001;
    private final int job_requestCode = 10002;
    private final int intro_requestCode = 10003;
    private final int language_requestCode = 10004;
    private final int guide_auth_requestCode = 10005;
    private final int mail_requestCode = 10006;
    private final int weChat_requestCode = 10007;
    private final int realName_requestCode = 10008;
    private final int selectCity_requestCode = 10009;
    private final int updatePhone_requestCode = 10010;
    /**
     * Local copy of the user. It is replaced after each RESULT_OK return and each successful edit,
     * and set to null on logout just before finish.
     */
    private UserInfoModel userInfoModel;
    /**
     * The non-empty pieces of the semicolon-separated language string, passed to
     * LanguageListActivity as the current selection.
     */
    private ArrayList<String> mCurrentLanguageList;
    /**
     * Selectors for the single field that editUserInfo adds to its request next to userid.
     */
    private static final int EDIT_HEADIMG = 0;
    private static final int EDIT_SEX = 1;
    private static final int EDIT_BIRTH = 2;
    /**
     * URL of the most recently uploaded avatar, taken from the first entry of the upload response.
     */
    private String imgUrl = "";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The photo helper is created and given the saved state before super.onCreate, so it
        // exists before anything later in the lifecycle reaches it.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Mirrors onCreate so the photo helper's state survives the activity being recreated.
        this.getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Converts the framework result into a permission type, then passes the saved invokeParam
        // so the take-photo call that invoke parked can be handled.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(InfoGuideActivity.this, type, invokeParam, this);
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // Wraps the real implementation in a proxy bound to this activity as InvokeListener,
            // so its calls can be checked through invoke first.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_info_guide;
    }

    @Override
    public void initDatas() {
        dialog = new BottomDialog(mContext, R.style.my_dialog);
        datePicker = new DatePicker(this);
        // setInfo and the click handlers dereference this without a null check, so a signed-in
        // user must exist when this screen opens.
        userInfoModel = XiaKeXingApp.getUserInfo();
        mCurrentLanguageList = new ArrayList<>();
    }

    @Override
    public void initView() {
        titleView = findViewById(R.id.titleView);
        iconHead = findViewById(R.id.icon_head);
        nickname = findViewById(R.id.nickname);
        login = findViewById(R.id.login);
        sex = findViewById(R.id.sex);
        location = findViewById(R.id.location);
        dateBirth = findViewById(R.id.date_birth);
        identity = findViewById(R.id.identity);
        languageView = findViewById(R.id.language_view);
        guideAuth = findViewById(R.id.guide_auth);
        personIntro = findViewById(R.id.person_intro);
        name = findViewById(R.id.name);
        phoneNub = findViewById(R.id.phone_nub);
        mail = findViewById(R.id.mail);
        weixin = findViewById(R.id.weixin);
        exit = findViewById(R.id.exit);
    }

    @Override
    public void initAction() {
        super.initAction();
        // Title text meaning "personal information".
        titleView.setTitle_txt("个人信息");
        iconHead.setOnClickListener(this);
        nickname.setOnClickListener(this);
        login.setOnClickListener(this);
        sex.setOnClickListener(this);
        location.setOnClickListener(this);
        dateBirth.setOnClickListener(this);
        identity.setOnClickListener(this);
        languageView.setOnClickListener(this);
        guideAuth.setOnClickListener(this);
        personIntro.setOnClickListener(this);
        name.setOnClickListener(this);
        phoneNub.setOnClickListener(this);
        mail.setOnClickListener(this);
        weixin.setOnClickListener(this);
        exit.setOnClickListener(this);
        // setInfo must come before setInfoAction: it fills the rows and sets the date picker's
        // range and selection before the pick listener is attached.
        setInfo();
        setInfoAction();
    }

    private void setInfo() {
        iconHead.setImg(userInfoModel.getHeadimg());
        // The exit button is hidden again every time setInfo runs, including after each successful
        // edit.
        exit.setVisibility(View.GONE);
        // Every text row follows the same rule: an empty or null value shows "未填写" with the
        // no-content flag on; otherwise it shows the value with the flag off.
        if (TextUtils.isEmpty(userInfoModel.getNickname())) {
            nickname.setInfoNoContent(true);
            nickname.setInfoContent("未填写");
        } else {
            nickname.setInfoNoContent(false);
            nickname.setInfoContent(userInfoModel.getNickname());
        }

        // 登录方式不能修改（0：手机号，1：微信）
        if (userInfoModel.getLoginType() == 0) {
            login.setInfoNoContent(false);
            login.setInfoContent("手机");
        } else {
            login.setInfoNoContent(false);
            login.setInfoContent("微信");
        }

        if (TextUtils.isEmpty(userInfoModel.getSex())) {
            sex.setInfoNoContent(true);
            sex.setInfoContent("未填写");
        } else {
            sex.setInfoNoContent(false);
            // Only the exact value "男" shows 男; any other non-empty value shows 女.
            if (userInfoModel.getSex().equals("男")) {
                sex.setInfoContent("男");
            } else {
                sex.setInfoContent("女");
            }

        }

        if (TextUtils.isEmpty(userInfoModel.getFromaddress())) {
            location.setInfoNoContent(true);
            location.setInfoContent("未填写");
        } else {
            location.setInfoNoContent(false);
            location.setInfoContent(userInfoModel.getFromaddress());
        }
        if (TextUtils.isEmpty(userInfoModel.getResume())) {
            personIntro.setInfoNoContent(true);
            personIntro.setInfoContent("未填写");
        } else {
            personIntro.setInfoNoContent(false);
            personIntro.setInfoContent(userInfoModel.getResume());
        }

        if (TextUtils.isEmpty(userInfoModel.getJob())) {
            identity.setInfoNoContent(true);
            identity.setInfoContent("未填写");
        } else {
            identity.setInfoNoContent(false);
            identity.setInfoContent(userInfoModel.getJob());
        }

        if (TextUtils.isEmpty(userInfoModel.getLangue())) {
            languageView.setInfoContent("未填写");
            languageView.setInfoNoContent(true);
        } else {
            // Splits on ";" and skips empty pieces, so "英语;;日语;" gives [英语, 日语]. The list is
            // cleared first so repeated setInfo calls don't duplicate entries, while the row shows
            // the raw string.
            String langue[] = userInfoModel.getLangue().split(";");
            mCurrentLanguageList.clear();
            for (String l : langue) {
                if (!TextUtils.isEmpty(l))
                    mCurrentLanguageList.add(l);
            }
            languageView.setInfoNoContent(false);
            languageView.setInfoContent(userInfoModel.getLangue());
        }


        // Picker years run from 1900 up to the current year.
        Date date = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        datePicker.setRange(1900, c.get(Calendar.YEAR));

        if (TextUtils.isEmpty(userInfoModel.getBirthday())) {
            dateBirth.setInfoNoContent(true);
            dateBirth.setInfoContent("未填写");
            // With no birthday the picker preselects today; MONTH is zero-based in Calendar, so
            // March (2) becomes 3.
            datePicker.setSelectedItem(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
        } else {
            // Expects year-month-day, for example "1990-05-07", which preselects 1990, 5, 7.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date birthDate = simpleDateFormat.parse(userInfoModel.getBirthday());
                Calendar bc = Calendar.getInstance();
                bc.setTime(birthDate);
                datePicker.setSelectedItem(bc.get(Calendar.YEAR), bc.get(Calendar.MONTH) + 1, bc.get(Calendar.DAY_OF_MONTH));
                dateBirth.setInfoNoContent(false);
                dateBirth.setInfoContent(userInfoModel.getBirthday());
            } catch (ParseException e) {
                dateBirth.setInfoNoContent(false);
                dateBirth.setInfoContent(userInfoModel.getBirthday());
                datePicker.setSelectedItem(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
                e.printStackTrace();
            }


        }
        // Only status 4 turns the no-content flag off; values outside 0 to 4 match no case and
        // leave the row unchanged.
        switch (userInfoModel.getAuthentication()) {
            case 0:
                guideAuth.setInfoNoContent(true);
                guideAuth.setInfoContent("未认证");
                break;
            case 1:
                guideAuth.setInfoNoContent(true);
                guideAuth.setInfoContent("待审核");
                break;
            case 2:
                guideAuth.setInfoNoContent(true);
                guideAuth.setInfoContent("认证中");
                break;
            case 3:
                guideAuth.setInfoNoContent(true);
                guideAuth.setInfoContent("未通过");
                break;
            case 4:
                guideAuth.setInfoNoContent(false);
                guideAuth.setInfoContent("已认证");
                break;
        }

        if (TextUtils.isEmpty(userInfoModel.getRealname())) {
            name.setInfoNoContent(true);
            name.setInfoContent("未填写");
        } else {
            name.setInfoNoContent(false);
            name.setInfoContent(userInfoModel.getRealname());
        }

        if (TextUtils.isEmpty(userInfoModel.getMobile())) {
            phoneNub.setInfoNoContent(true);
            phoneNub.setInfoContent("未填写");
        } else {
            phoneNub.setInfoNoContent(false);
            phoneNub.setInfoContent(userInfoModel.getMobile());
        }

        if (TextUtils.isEmpty(userInfoModel.getEmail())) {
            mail.setInfoNoContent(true);
            mail.setInfoContent("未认证");
        } else {
            mail.setInfoNoContent(false);
            mail.setInfoContent("已认证");
        }

        if (TextUtils.isEmpty(userInfoModel.getWechat())) {
            weixin.setInfoNoContent(true);
            weixin.setInfoContent("未绑定");
        } else {
            weixin.setInfoNoContent(false);
            weixin.setInfoContent(userInfoModel.getWechat());
        }


    }


    private void setInfoAction() {
        iconHead.setImgListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The top button shoots a photo with crop and the bottom one picks from the
                // gallery with crop; either outcome returns through takeSuccess, takeFail or
                // takeCancel.
                dialog.setTxt("拍照", "从相册选取");
                dialog.setTopListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TakeHelper.pickByTakeCrop(getTakePhoto());
                        dialog.dismiss();
                    }
                });
                dialog.setBottomListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TakeHelper.pickBySelectCrop(getTakePhoto());
                        dialog.dismiss();
                    }
                });
                dialog.show();

            }
        });


        datePicker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // Joins the picker's strings as year-month-day, the order the yyyy-MM-dd parse in
                // setInfo reads back.
                editUserInfo(EDIT_BIRTH, year + "-" + month + "-" + day);
                datePicker.dismiss();
            }
        });


    }

    /**
     * Reads userid from the app-held info while building the request, so the exit branch's later
     * deleteUserInfo does not affect it; both callbacks ignore the outcome.
     */
    private void logout() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", XiaKeXingApp.getUserInfo().getUserid());
        addNetwork(Api.getInstance().service.logout(params), new Action1<NoDataModel>() {
            @Override
            public void call(NoDataModel model) {

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });

    }

    @Override
    public void onClick(View view) {
        // Row taps either open a child screen with a request code, which returns through
        // onActivityResult, or show the shared dialog or date picker.
        if (view.getId() == R.id.nickname) {
            //修改昵称
            Bundle bundle = new Bundle();
            bundle.putString("hinttext", "请输入昵称");
            // A missing nickname is passed as "" so the editor always receives a non-null string.
            if (TextUtils.isEmpty(userInfoModel.getNickname())) {
                bundle.putString("edittext", "");
            } else {
                bundle.putString("edittext", userInfoModel.getNickname());
            }
            bundle.putString("title", "修改昵称");
            bundle.putInt("type", EditTextActivity.EDITNICKNAME);
            goActivityForResult(bundle, EditTextActivity.class, nickName_requestCode);

        } else if (view.getId() == R.id.login) {
            //登录方式
        } else if (view.getId() == R.id.sex) {
            //性别
            dialog.setTxt("男", "女");
            // Sex choices reuse the shared dialog and send the edit to the server at once, without
            // a child screen.
            dialog.setTopListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    editUserInfo(EDIT_SEX, "男");
                    dialog.dismiss();
                }
            });
            dialog.setBottomListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    editUserInfo(EDIT_SEX, "女");
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else if (view.getId() == R.id.location) {
            //所在地
            Bundle bundle = new Bundle();
            // The city picker starts from 中国.
            bundle.putString("name", "中国");
            goActivityForResult(bundle, SelectCityActivity.class, selectCity_requestCode);

        } else if (view.getId() == R.id.date_birth) {
            //生日
            datePicker.show();

        } else if (view.getId() == R.id.identity) {
            //身份说明
            Bundle bundle = new Bundle();
            // InputInfoActvity serves both job and intro; the "type" extra tells them apart and
            // "value" carries the current text or "".
            bundle.putString("type", "job");
            bundle.putString("value", TextUtils.isEmpty(userInfoModel.getJob()) ? "" : userInfoModel.getJob());
            goActivityForResult(bundle, InputInfoActvity.class, job_requestCode);
        } else if (view.getId() == R.id.language_view) {
            //语言
            Bundle bundle = new Bundle();
            // Passes the list parsed from the language string, so the picker starts with the
            // current choices.
            bundle.putStringArrayList("language", mCurrentLanguageList);
            goActivityForResult(bundle, LanguageListActivity.class, language_requestCode);
        } else if (view.getId() == R.id.guide_auth) {
            //导游身份验证
            goActivityForResult(null, GuideAuthActivity.class, guide_auth_requestCode);
        } else if (view.getId() == R.id.person_intro) {
            //自我介绍
            Bundle bundle = new Bundle();
            bundle.putString("type", "intro");
            bundle.putString("value", TextUtils.isEmpty(userInfoModel.getResume()) ? "" : userInfoModel.getResume());
            goActivityForResult(bundle, InputInfoActvity.class, intro_requestCode);
        } else if (view.getId() == R.id.name) {
            //姓名
            Bundle bundle = new Bundle();
            bundle.putString("hinttext", "请输入您的真实姓名");
            if (TextUtils.isEmpty(userInfoModel.getRealname())) {
                bundle.putString("edittext", "");
            } else {
                bundle.putString("edittext", userInfoModel.getRealname());
            }
            // AuthNameActivity gets only hint and current text, with no title or type keys.
            goActivityForResult(bundle, AuthNameActivity.class, realName_requestCode);

        } else if (view.getId() == R.id.phone_nub) {
            //手机号
            if (!TextUtils.isEmpty(userInfoModel.getMobile())) {
                Bundle bundle = new Bundle();
                bundle.putString("phone", userInfoModel.getMobile());
                goActivityForResult(bundle, UpdatePhoneActivity.class, updatePhone_requestCode);
            } else {
                goActivityForResult(null, UpdatePhoneActivity.class, updatePhone_requestCode);
            }
        } else if (view.getId() == R.id.mail) {
            //邮箱验证
            Bundle bundle = new Bundle();
            bundle.putString("hinttext", "请输入邮箱地址");
            if (TextUtils.isEmpty(userInfoModel.getEmail())) {
                bundle.putString("edittext", "");
            } else {
                bundle.putString("edittext", userInfoModel.getEmail());
            }
            bundle.putString("title", "验证邮箱");
            bundle.putInt("type", EditTextActivity.EMAIL);
            goActivityForResult(bundle, EditTextActivity.class, mail_requestCode);

        } else if (view.getId() == R.id.weixin) {
            //绑定微信
            Bundle bundle = new Bundle();
            bundle.putString("hinttext", "请输入微信号");
            if (TextUtils.isEmpty(userInfoModel.getWechat())) {
                bundle.putString("edittext", "");
            } else {
                bundle.putString("edittext", userInfoModel.getWechat());
            }
            bundle.putString("title", "绑定微信");
            bundle.putInt("type", EditTextActivity.WEIXIN);
            goActivityForResult(bundle, EditTextActivity.class, weChat_requestCode);

        } else if (view.getId() == R.id.exit) {
            //退出登录
            //调用退出方法
            logout();
            // The order matters: logout has already built its request from the app-held user, then
            // both copies of the user are cleared before the push id is posted and the refresh
            // event is sent.
            userInfoModel = null;
            XiaKeXingApp.deleteUserInfo();
            ApiPostJpushId.postJpushId();
            rxManage.post("refresh_userInfo", "");
            finish();

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Only RESULT_OK reaches the switch. Child screens are read through the app-held user
            // info rather than the returned intent, so it is re-read before any row is drawn.
            userInfoModel = XiaKeXingApp.getUserInfo();
            switch (requestCode) {
                case nickName_requestCode:
                    nickname.setInfoContent(userInfoModel.getNickname());
                    nickname.setInfoNoContent(false);
                    break;
                case job_requestCode:
                    identity.setInfoContent(userInfoModel.getJob());
                    identity.setInfoNoContent(false);
                    break;
                case intro_requestCode:
                    personIntro.setInfoContent(userInfoModel.getResume());
                    personIntro.setInfoNoContent(false);
                    break;
                case language_requestCode:
                    mCurrentLanguageList.clear();
                    String languages = userInfoModel.getLangue();
                    // Same splitting as setInfo: empty pieces between or after semicolons are
                    // skipped.
                    String[] languageArr = languages.split(";");
                    for (String language : languageArr) {
                        if (!TextUtils.isEmpty(language)) {
                            mCurrentLanguageList.add(language);
                        }

                    }

                    languageView.setInfoNoContent(false);
                    languageView.setInfoContent(languages);
                    break;
                // Shows 认证中 directly instead of reading the status from the refreshed user.
                case guide_auth_requestCode:
                    guideAuth.setInfoNoContent(false);
                    guideAuth.setInfoContent("认证中");
                    break;
                case mail_requestCode:
                    mail.setInfoContent(userInfoModel.getEmail());
                    mail.setInfoNoContent(false);
                    break;
                case weChat_requestCode:
                    weixin.setInfoContent(userInfoModel.getWechat());
                    weixin.setInfoNoContent(false);
                    break;
                case realName_requestCode:
                    Log.e(TAG, userInfoModel.getRealname());
                    name.setInfoContent(userInfoModel.getRealname());
                    name.setInfoNoContent(false);
                    break;
                case selectCity_requestCode:
                    location.setInfoNoContent(false);
                    location.setInfoContent(userInfoModel.getFromaddress());
                    break;
                case updatePhone_requestCode:
                    phoneNub.setInfoNoContent(false);
                    phoneNub.setInfoContent(userInfoModel.getMobile());
                    break;
                default:
                    // Codes not listed above belong to the photo helper's capture and crop flow,
                    // which ends in takeSuccess, takeFail or takeCancel.
                    takePhoto.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        }
    }


    @Override
    public void takeSuccess(TResult result) {
        // Uploads the image at its original path; a successful upload then saves its URL as the
        // avatar.
        uploadHeaderIcon(result.getImage().getOriginalPath());
    }

    @Override
    public void takeFail(TResult result, String msg) {
        Log.i(TAG, "takeFail:" + msg);
    }

    @Override
    public void takeCancel() {
        Log.i(TAG, getResources().getString(R.string.msg_operation_canceled));
    }


    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // Checks the permission that the invoked method needs; WAIT means a system request is
        // pending, so the param is kept until onRequestPermissionsResult.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    /**
     * 上传图片
     */
    protected void uploadHeaderIcon(String filePath) {
        // Both callbacks hide the loading dialog, so it never stays up after the request ends.
        showLoadDialog();
        addNetwork(ApiUploadFiles.uploadFiles(filePath), new Action1<FileUploadModel>() {
                    @Override
                    public void call(FileUploadModel fileUploadModel) {
                        hideLoadDialog();
                        // Result 0 with a non-empty photo list uses the first URL; result 0 with
                        // an empty or null list shows a failure toast, and a non-zero result shows
                        // the server's message.
                        if (fileUploadModel.getResult() == 0) {
                            if (fileUploadModel.getPhotolist() != null && fileUploadModel.getPhotolist().size() > 0) {
                                imgUrl = fileUploadModel.getPhotolist().get(0).getUrl();
                                editUserInfo(EDIT_HEADIMG, imgUrl);
                            } else {
                                showToast("图片上传失败");
                            }

                        } else {
                            showToast(fileUploadModel.getMsg());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        hideLoadDialog();
                        showToast(throwable.getMessage());
                    }
                });

    }

    /**
     * Sends userid plus one field chosen by editType; an unknown type sends userid alone.
     */
    private void editUserInfo(int editType, String param) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", userInfoModel.getUserid());
        switch (editType) {
            case EDIT_HEADIMG:
                params.put("headimg", param);
                break;
            case EDIT_SEX:
                params.put("sex", param);
                break;
            case EDIT_BIRTH:
                params.put("birthday", param);
                break;
        }
        showLoadDialog();
        addNetwork(Api.getInstance().service.editUserInfo(params), new Action1<UserModel>() {
            @Override
            public void call(UserModel userModel) {
                hideLoadDialog();
                if (userModel.getResult() == 0 && userModel.getUserinfo() != null) {
                    // An edit counts as successful only when result is 0 and a user comes back.
                    // Both the local and app-held copies are then replaced, and setInfo redraws
                    // every row.
                    userInfoModel = userModel.getUserinfo();
                    XiaKeXingApp.setUserInfo(userModel.getUserinfo());
                    // The personal tab redraws its avatar on this event, as after the tourist
                    // profile's change.
                    if (editType == EDIT_HEADIMG) {
                        rxManage.post("refresh_userInfo", null);
                    }
                    setInfo();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // A network error only closes the loading dialog; the rows keep their previous
                // values.
                hideLoadDialog();
            }
        });
    }


}
