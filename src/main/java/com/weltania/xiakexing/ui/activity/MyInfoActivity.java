/*
 * Shows and edits the signed-in user's profile. Each row is filled from the UserInfoModel kept by
 * XiaKeXingApp. Tapping a row either opens another screen for a result or changes the value
 * directly. Screens started with goActivityForResult come back through onActivityResult, which
 * re-reads the stored user and redraws only that row. Sex, birthday and head image changes go
 * through editUserInfo, which sends one field to the server and, on success, stores the reply and
 * redraws every row. A head image first passes through TakePhoto (capture or pick, with permission
 * checks via invoke and onRequestPermissionsResult); uploadHeaderIcon then uploads the file and
 * hands the returned URL to editUserInfo.
 */
package com.weltania.xiakexing.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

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
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import rx.functions.Action1;

/**
 * Acts as both TakePhoto's result listener and its InvokeListener, so photo outcomes arrive in
 * takeSuccess, takeFail or takeCancel, and permission checks arrive in invoke.
 */
public class MyInfoActivity extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener {

    @BindView(R.id.title)
    TitleBackView title;
    @BindView(R.id.icon_head)
    MyInfoView iconHead;
    @BindView(R.id.nickname)
    MyInfoView nickname;
    @BindView(R.id.login)
    MyInfoView login;
    @BindView(R.id.sex)
    MyInfoView sex;
    @BindView(R.id.location)
    MyInfoView location;
    @BindView(R.id.date_birth)
    MyInfoView dateBirth;
    @BindView(R.id.name)
    MyInfoView name;
    @BindView(R.id.phone_nub)
    MyInfoView phoneNub;
    @BindView(R.id.mail)
    MyInfoView mail;
    @BindView(R.id.weixin)
    MyInfoView weixin;
    @BindView(R.id.exit)
    Button exit;

    /**
     * Local copy of the stored user. It is replaced from XiaKeXingApp after each OK result,
     * replaced by the server reply after a successful editUserInfo, and set to null on logout.
     */
    private UserInfoModel userInfoModel;
    /**
     * Today's date with the month 1-based, set in initDatas and used as the upper limit and
     * default selection of the birthday picker.
     */
    private int mCurrentYear;
    private int mCurrentMonth;
    private int mCurrentDay;
    /**
     * Request codes passed to goActivityForResult and matched in onActivityResult's switch. They
     * must stay final with constant initializers to remain valid case labels. They must also
     * differ from each other and from any code TakePhoto uses, because only unmatched codes fall
     * through to TakePhoto.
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
     * Created lazily by getTakePhoto; since onCreate calls it first, it is non-null for the rest
     * of the activity's life.
     */
    private TakePhoto takePhoto;
    /**
     * Stored only when a permission check returns WAIT, so the paused TakePhoto call can be
     * resumed in onRequestPermissionsResult.
     */
    private InvokeParam invokeParam;
    /**
     * One bottom dialog shared by the head image and sex rows. Each click installs fresh top and
     * bottom listeners before showing it, so the last row tapped decides what the buttons do.
     */
    private BottomDialog dialog;
    /**
     * Selects which single field editUserInfo sends to the server.
     */
    private static final int EDIT_HEADIMG = 0;
    private static final int EDIT_SEX = 1;
    private static final int EDIT_BIRTH = 2;
    /**
     * Holds the moment initDatas ran; setUserInfoViewData falls back to this date when no birthday
     * is stored or it cannot be parsed.
     */
    private Calendar calendar;
    private DatePicker datePicker;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        //获得TakePhoto实例
        getTakePhoto().onCreate(savedInstanceState);
        // TakePhoto is created and given the saved bundle before super.onCreate, so state it wrote
        // in onSaveInstanceState is restored first.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        //获得TakePhoto实例
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Turns the grant results into a permission type, then lets PermissionManager resume or
        // drop the TakePhoto call that invoke saved in invokeParam.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions,
                grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    /**
     * 获取TakePhoto实例
     */
    public TakePhoto getTakePhoto() {
        // Built once. The TakePhotoImpl is wrapped by a handler bound to this activity as
        // InvokeListener, and the result is cast back to TakePhoto.
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_my_info;
    }

    @Override
    public void initDatas() {
        dialog = new BottomDialog(mContext, R.style.my_dialog);
        datePicker = new DatePicker(this);
        // May be null when no user is stored; setUserInfoViewData then leaves the rows untouched.
        userInfoModel = XiaKeXingApp.getUserInfo();
        Date date = new Date();
        calendar = Calendar.getInstance();
        calendar.setTime(date);
        mCurrentYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so one is added. For example, in March it returns 2 and
        // mCurrentMonth becomes 3, the 1-based form passed to the DatePicker.
        mCurrentMonth = calendar.get(Calendar.MONTH) + 1;
        mCurrentDay = calendar.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initAction() {
        super.initAction();

        title.setTitle_txt("个人信息");
        setUserInfoViewData();

        iconHead.setImgListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Top button takes a new photo and bottom picks one from the album, both with
                // cropping; the outcome comes back through takeSuccess, takeFail or takeCancel.
                dialog.setTxt("拍照", "从相册选取");
                dialog.setTopListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TakeHelper.pickByTakeCrop(getTakePhoto());
                        dialog.dismiss();
                    }
                });
                dialog.setBottomListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TakeHelper.pickBySelectCrop(getTakePhoto());
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        nickname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("hinttext", "请输入昵称");
                // A null or empty nickname is passed as "", so the editor always receives a
                // non-null starting text.
                if (TextUtils.isEmpty(userInfoModel.getNickname())) {
                    bundle.putString("edittext", "");
                } else {
                    bundle.putString("edittext", userInfoModel.getNickname());
                }
                bundle.putString("title", "修改昵称");
                bundle.putInt("type", EditTextActivity.EDITNICKNAME);
                goActivityForResult(bundle, EditTextActivity.class, nickName_requestCode);
            }
        });
        sex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reuses the shared dialog with the two sex labels. Picking one dismisses it and
                // sends that label straight to the server, without an intermediate screen.
                dialog.setTxt("男", "女");
                dialog.setTopListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        editUserInfo(EDIT_SEX, "男");
                    }
                });
                dialog.setBottomListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        editUserInfo(EDIT_SEX, "女");
                    }
                });
                dialog.show();
            }
        });
        location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The chosen city is not read from the returned Intent; onActivityResult takes it
                // from the stored user's fromaddress.
                bundle.putString("name", "中国");
                goActivityForResult(bundle, SelectCityActivity.class, selectCity_requestCode);
            }
        });
        // Limits the birthday to dates between 1900 and today, and preselects today.
        datePicker.setSelectMax(mCurrentYear, mCurrentMonth, mCurrentDay);
        datePicker.setRange(1900, mCurrentYear);
        datePicker.setSelectedItem(mCurrentYear, mCurrentMonth, mCurrentDay);
        datePicker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // Joins the picker's strings with hyphens, in the yyyy-MM-dd form
                // setUserInfoViewData parses. For example, "1990", "05" and "07" become
                // "1990-05-07".
                editUserInfo(EDIT_BIRTH, year + "-" + month + "-" + day);
                datePicker.dismiss();
            }
        });
        dateBirth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePicker.show();
            }
        });
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No extras are passed; the new real name is read back from the stored user in
                // onActivityResult.
                goActivityForResult(null, AuthNameActivity.class, realName_requestCode);
            }
        });
        phoneNub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current number is passed only when one is stored; otherwise the screen
                // starts with no extras.
                if (!TextUtils.isEmpty(userInfoModel.getMobile())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("phone", userInfoModel.getMobile());
                    goActivityForResult(bundle, UpdatePhoneActivity.class, updatePhone_requestCode);
                } else {
                    goActivityForResult(null, UpdatePhoneActivity.class, updatePhone_requestCode);
                }
            }
        });
        mail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("hinttext", "请输入邮箱地址");
                // As with the nickname, an empty email is passed as "". After an OK result this
                // row shows a pending-verification label instead of the address.
                if (TextUtils.isEmpty(userInfoModel.getEmail())) {
                    bundle.putString("edittext", "");
                } else {
                    bundle.putString("edittext", userInfoModel.getEmail());
                }
                bundle.putString("title", "验证邮箱");
                bundle.putInt("type", EditTextActivity.EMAIL);
                goActivityForResult(bundle, EditTextActivity.class, mail_requestCode);
            }
        });
        weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("hinttext", "请输入微信号");
                // An empty WeChat id is passed as "". After an OK result the row shows the id
                // re-read from the stored user.
                if (TextUtils.isEmpty(userInfoModel.getWechat())) {
                    bundle.putString("edittext", "");
                } else {
                    bundle.putString("edittext", userInfoModel.getWechat());
                }
                bundle.putString("title", "绑定微信");
                bundle.putInt("type", EditTextActivity.WEIXIN);
                goActivityForResult(bundle, EditTextActivity.class, weChat_requestCode);
            }
        });
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // logout reads the user id from XiaKeXingApp while building its request, so it
                // must run before deleteUserInfo clears the stored user.
                logout();
                userInfoModel = null;
                XiaKeXingApp.deleteUserInfo();
                ApiPostJpushId.postJpushId();
                // Tells "refresh_userInfo" subscribers that the user is gone, then closes the
                // screen.
                rxManage.post("refresh_userInfo", "");
                finish();
            }
        });
    }

    private void setUserInfoViewData() {
        // Redraws every row from userInfoModel and does nothing when it is null. Empty fields are
        // flagged with setInfoNoContent(true) and shown as not filled in.
        if (userInfoModel != null) {
            iconHead.setImg(userInfoModel.getHeadimg());
            if (TextUtils.isEmpty(userInfoModel.getNickname())) {
                nickname.setInfoNoContent(true);
                nickname.setInfoContent("未填写");
            } else {
                nickname.setInfoNoContent(false);
                nickname.setInfoContent(userInfoModel.getNickname());
            }
            // Login type 0 shows phone; every other value shows WeChat.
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
                // Any non-empty value other than "男" is shown as "女".
                if (userInfoModel.getSex().equals("男")) {
                    sex.setInfoContent("男");
                } else {
                    sex.setInfoContent("女");
                }
            }
            if (TextUtils.isEmpty(userInfoModel.getBirthday())) {
                dateBirth.setInfoNoContent(true);
                dateBirth.setInfoContent("未填写");
                // With no birthday, the picker preselects the date captured in calendar by
                // initDatas.
                datePicker.setSelectedItem(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE));
            } else {

                // Parses the yyyy-MM-dd form the picker writes. For example, "1990-05-07"
                // preselects year 1990, month 5 (Calendar's 4 plus one) and day 7.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date date;
                try {
                    date = sdf.parse(userInfoModel.getBirthday());
                    Calendar c = Calendar.getInstance();
                    c.setTime(date);
                    datePicker.setSelectedItem(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
                    dateBirth.setInfoNoContent(false);
                    dateBirth.setInfoContent(userInfoModel.getBirthday());
                } catch (ParseException e) {
                    dateBirth.setInfoNoContent(false);
                    dateBirth.setInfoContent(userInfoModel.getBirthday());
                    datePicker.setSelectedItem(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE));
                    e.printStackTrace();
                }

            }
            if (TextUtils.isEmpty(userInfoModel.getFromaddress())) {
                location.setInfoNoContent(true);
                location.setInfoContent("未填写");
            } else {
                location.setInfoNoContent(false);
                location.setInfoContent(userInfoModel.getFromaddress());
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
                // Only whether an email is stored is shown, never the address itself.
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
    }

    private void logout() {
        HashMap<String, String> params = new HashMap<>();
        // Takes the user id from the app store rather than userInfoModel. Both the success and
        // error callbacks ignore the reply.
        params.put("userid", XiaKeXingApp.getUserInfo().getUserid());
        addNetwork(Api.getInstance().service.logout(params), new Action1<NoDataModel>() {
            @Override
            public void call(NoDataModel m) {

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are handled. A canceled or failed result is dropped for every request
        // code, including results meant for TakePhoto.
        if (resultCode == RESULT_OK) {
            // Nothing is read from the returned Intent; each row's new value comes from the user
            // re-read from XiaKeXingApp.
            userInfoModel = XiaKeXingApp.getUserInfo();
            switch (requestCode) {
                case nickName_requestCode:
                    nickname.setInfoContent(userInfoModel.getNickname());
                    nickname.setInfoNoContent(false);
                    break;
                case selectCity_requestCode:
                    location.setInfoNoContent(false);
                    location.setInfoContent(userInfoModel.getFromaddress());
                    break;
                case updatePhone_requestCode:
                    phoneNub.setInfoNoContent(false);
                    phoneNub.setInfoContent(userInfoModel.getMobile());
                    break;
                case realName_requestCode:
                    Log.e(TAG, userInfoModel.getRealname());
                    name.setInfoContent(userInfoModel.getRealname());
                    name.setInfoNoContent(false);
                    break;
                case weChat_requestCode:
                    Log.e(TAG, userInfoModel.getWechat());
                    weixin.setInfoContent(userInfoModel.getWechat());
                    weixin.setInfoNoContent(false);
                    break;
                case mail_requestCode:
                    mail.setInfoContent("验证中···");
                    mail.setInfoNoContent(false);
                    break;
                default:
                    // Codes not listed above are handed to TakePhoto, whose outcome reaches this
                    // activity through its listener methods.
                    takePhoto.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void takeSuccess(TResult result) {
        //上传头像
        uploadHeaderIcon(result.getImage().getOriginalPath());
        Log.i(TAG, "takeSuccess：" + result.getImage().getCompressPath());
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
        // Checks the permission the pending TakePhoto method needs. On WAIT the call is saved so
        // onRequestPermissionsResult can complete it once the user answers.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    private void editUserInfo(final int type, String param) {
        HashMap<String, String> params = new HashMap<>();
        // Every request carries the user id plus the one field chosen by type; an unmatched type
        // sends only the user id.
        params.put("userid", userInfoModel.getUserid());
        switch (type) {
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
                // Success means result 0 and a returned user. The reply replaces both the local
                // and the app-stored user, and then every row is redrawn from it.
                if (userModel.getResult() == 0 && userModel.getUserinfo() != null) {

                    userInfoModel = userModel.getUserinfo();
                    XiaKeXingApp.setUserInfo(userModel.getUserinfo());
                    // Only a head image change notifies "refresh_userInfo" subscribers.
                    if (type == EDIT_HEADIMG) {
                        rxManage.post("refresh_userInfo", null);
                    }
                    setUserInfoViewData();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // On error only the loading dialog is hidden; the rows keep their old values.
                hideLoadDialog();
            }
        });
    }

    /**
     * URL of the most recently uploaded head image, taken from the first entry of the upload
     * reply's photo list.
     */
    private String imgUrl = "";

    /**
     * 上传头像功能
     */
    protected void uploadHeaderIcon(String filePath) {
        // Upload and profile update run one after another. This dialog is hidden when the upload
        // answers, and editUserInfo shows its own while it saves the URL.
        showLoadDialog();
        // The upload runs on the io scheduler and its callbacks on the main thread, so views and
        // dialogs can be touched there; leaving the screen ends it.
        addNetwork(ApiUploadFiles.uploadFiles(filePath), new Action1<FileUploadModel>() {
                    @Override
                    public void call(FileUploadModel fileUploadModel) {
                        hideLoadDialog();
                        // Result 0 with at least one photo is success, and its first URL becomes
                        // the new head image. Result 0 with an empty or missing list shows a
                        // generic failure message; any other result shows the server's message.
                        if (fileUploadModel.getResult() == 0) {
                            if (fileUploadModel.getPhotolist() != null && fileUploadModel.getPhotolist().size() > 0) {
                                imgUrl = fileUploadModel.getPhotolist().get(0).getUrl();
                                editUserInfo(EDIT_HEADIMG, imgUrl);
                            } else {
                                showToast("头像上传失败");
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

}
