/*
 * Lets a user pick a guide certificate photo, upload it and register it as their guide
 * certification. Tapping the photo area or the preview opens a bottom dialog offering the camera
 * or the album. The TakePhoto helper returns the cropped image to takeSuccess, which stores its
 * local path in imageUrl and previews it. Submitting calls uploadImage, which uploads the local
 * file and keeps the first returned URL in guidecerImageUrl. It then calls editAuthGuide, which
 * posts that URL with the user id, updates the cached user info, returns RESULT_OK and finishes.
 * Camera and album permission requests go through invoke and onRequestPermissionsResult, which
 * share invokeParam.
 */
package com.weltania.xiakexing.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.weltania.xiakexing.R;
import com.weltania.xiakexing.XiaKeXingApp;
import com.weltania.xiakexing.base.BaseActivity;
import com.weltania.xiakexing.model.FileUploadModel;
import com.weltania.xiakexing.model.ImageItem;
import com.weltania.xiakexing.model.NoDataModel;
import com.weltania.xiakexing.model.UserInfoModel;
import com.weltania.xiakexing.net.Api;
import com.weltania.xiakexing.net.ApiUploadFiles;
import com.weltania.xiakexing.ui.widget.BottomDialog;
import com.weltania.xiakexing.ui.widget.TitleBackView;
import com.weltania.xiakexing.ui.widget.takephoto.TakeHelper;
import com.weltania.xiakexing.ui.widget.takephoto.app.TakePhoto;
import com.weltania.xiakexing.ui.widget.takephoto.app.TakePhotoImpl;
import com.weltania.xiakexing.ui.widget.takephoto.model.InvokeParam;
import com.weltania.xiakexing.ui.widget.takephoto.model.TContextWrap;
import com.weltania.xiakexing.ui.widget.takephoto.model.TResult;
import com.weltania.xiakexing.ui.widget.takephoto.permission.InvokeListener;
import com.weltania.xiakexing.ui.widget.takephoto.permission.PermissionManager;
import com.weltania.xiakexing.ui.widget.takephoto.permission.TakePhotoInvocationHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 认证导游
 */
public class GuideAuthActivity extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener {

    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.rl_identification_photo)
    RelativeLayout rlAddImageLayout;
    @BindView(R.id.titleView)
    TitleBackView titleView;
    @BindView(R.id.iv_id_guide_photo)
    ImageView ivIdGuidePhoto;
    @BindView(R.id.tv_tip_img)
    TextView tv_tip_img;

    /**
     * Shared by both photo entry points; each tap sets its texts and both listeners again before
     * showing it.
     */
    private BottomDialog dialog;

    /**
     * Local path of the image picked in this screen, set only by takeSuccess; while it is empty,
     * submitting only shows a toast.
     */
    private String imageUrl = "";
    /**
     * Remote URL of the certificate image: first the last entry of the cached user's list, then
     * the URL returned by the upload, which editAuthGuide sends as "autoimage".
     */
    private String guidecerImageUrl = "";
    private UserInfoModel userInfoModel;
    /**
     * Stays empty when no cached user info exists.
     */
    private String userId = "";
    public static final String IMG_URL_KEY = "urlKey";
    private TakePhoto takePhoto;
    /**
     * Held only while a permission request is pending (WAIT), so the call can be resumed once the
     * user answers.
     */
    private InvokeParam invokeParam;

    /**
     * The requested resid is ignored: user status 1 gets GuideTheme and any other status gets
     * TouristTheme.
     */
    @Override
    public void setTheme(@StyleRes int resid) {
        super.setTheme(XiaKeXingApp.getUserStatus() == 1 ? R.style.GuideTheme : R.style.TouristTheme);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Creating and restoring the TakePhoto instance before the base setup means the takePhoto
        // field already exists when onActivityResult reads it directly.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Turns the system answer into a permission type, then lets the manager resume or drop the
        // call saved in invokeParam by invoke.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_guide_auth;
    }

    @Override
    public void initDatas() {
        dialog = new BottomDialog(mContext, R.style.my_dialog);
        userInfoModel = XiaKeXingApp.getUserInfo();
        if (userInfoModel != null) {
            userId = userInfoModel.getUserid();
            // Uses the last element as the current certificate; with three images, index 2 is
            // taken. A null or empty list leaves the URL empty.
            if (userInfoModel.getGuidecerimage() != null && userInfoModel.getGuidecerimage().size() > 0) {
                guidecerImageUrl = userInfoModel.getGuidecerimage().get(userInfoModel.getGuidecerimage().size() - 1).getUrl();
            }
        }
    }

    @Override
    public void initView() {
        titleView.setTitle_txt("导游认证");

        // Tapping the add-photo area offers camera-with-crop (top) or album-with-crop (bottom);
        // either choice dismisses the dialog and the result arrives in takeSuccess.
        rlAddImageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.setTxt("拍照", "从相册选取");
                dialog.setTopListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳转拍照裁剪
                        TakeHelper.pickByTakeCrop(getTakePhoto());
                        dialog.dismiss();
                    }
                });
                dialog.setBottomListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳转相册选择裁剪
                        TakeHelper.pickBySelectCrop(getTakePhoto());
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

        // Tapping the preview opens the same two choices, so an already chosen photo can be
        // replaced.
        ivIdGuidePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.setTxt("拍照", "从相册选取");
                dialog.setTopListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳转拍照裁剪
                        TakeHelper.pickByTakeCrop(getTakePhoto());
                        dialog.dismiss();
                    }
                });
                dialog.setBottomListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳转相册选择裁剪
                        TakeHelper.pickBySelectCrop(getTakePhoto());
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

        //提交
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks only the locally picked path, so a certificate already on file without a
                // new pick still cannot be resubmitted.
                if (TextUtils.isEmpty(imageUrl)) {
                    showToast("请选择个人照片");
                } else {
                    uploadImage();
                }
            }
        });

        // Shows the existing certificate when one is cached; otherwise the layout's default stays
        // in place.
        if (!TextUtils.isEmpty(guidecerImageUrl)) {
            Glide.with(this).load(guidecerImageUrl)
                    .placeholder(R.mipmap.detail_guide_img)
                    .error(R.mipmap.detail_guide_img).into(ivIdGuidePhoto);
        }
    }

    private void editAuthGuide() {

        // Reached from the upload callback, so this is empty only if the server returned an empty
        // URL.
        if (TextUtils.isEmpty(guidecerImageUrl)) {
            showToast("请选择证件图片");
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("userid", userId);
            params.put("autoimage", guidecerImageUrl);

            showLoadDialog();
            addNetwork(Api.getInstance().service.setGuideIdentifyImg(params), new Action1<NoDataModel>() {
                @Override
                public void call(NoDataModel noDataModel) {
                    hideLoadDialog();
                    // A result of 0 means success; the whole response is handed back to the caller
                    // under "back_identifyImg".
                    if (noDataModel.getResult() == 0) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("back_identifyImg", noDataModel);
                        intent.putExtras(bundle);
                        setResult(RESULT_OK, intent);


                        // Keeps the cached profile in step with the server: overwrite the last
                        // certificate URL if a list exists, otherwise store a new one-item list.
                        if (userInfoModel.getGuidecerimage() != null && userInfoModel.getGuidecerimage().size() > 0) {
                            userInfoModel.getGuidecerimage().get(userInfoModel.getGuidecerimage().size() - 1).setUrl(guidecerImageUrl);
                            XiaKeXingApp.setUserInfo(userInfoModel);
                        } else {
                            List<ImageItem> imageLists = new ArrayList<>();
                            ImageItem imageItem = new ImageItem("1", guidecerImageUrl, "1");
                            imageLists.add(imageItem);
                            userInfoModel.setGuidecerimage(imageLists);
                            XiaKeXingApp.setUserInfo(userInfoModel);
                        }

                        finish();
                    } else {
                        // A failure with an empty message shows nothing, and the screen stays
                        // open.
                        if (!TextUtils.isEmpty(noDataModel.getMsg())) {
                            showToast(noDataModel.getMsg());
                        }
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


    private void uploadImage() {
        // A path that is already a web URL is not uploaded again and editAuthGuide is not called.
        if (imageUrl.startsWith("http://") || imageUrl.startsWith("https://")) {
            showToast("图片已上传");
        } else {
            showLoadDialog();
            // The upload is subscribed on the IO scheduler and its callbacks run on the main
            // thread, so the dialog, toasts and the next request are handled on the UI thread.
            ApiUploadFiles.uploadFiles(imageUrl).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Action1<FileUploadModel>() {
                @Override
                public void call(FileUploadModel fileUploadModel) {
                    hideLoadDialog();
                    if (fileUploadModel.getResult() == 0) {
                        // Success needs result 0 and at least one returned photo; only the first
                        // URL is used.
                        if (fileUploadModel.getPhotolist() != null && fileUploadModel.getPhotolist().size() > 0) {
                            guidecerImageUrl = fileUploadModel.getPhotolist().get(0).getUrl();

                            // Second step: the uploaded URL is registered with the server only
                            // after the upload has succeeded.
                            editAuthGuide();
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
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Uses the field rather than getTakePhoto(), relying on onCreate having created it.
        takePhoto.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 获取TakePhoto实例
     */
    public TakePhoto getTakePhoto() {
        // Created once and reused; the handler wraps the implementation with this activity as its
        // InvokeListener, so invoke below is consulted for permissions.
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public void takeSuccess(TResult result) {
        // An empty original path shows the tip text and hides the preview; otherwise the local
        // file is shown in place of the tip.
        imageUrl = result.getImage().getOriginalPath();
        if (TextUtils.isEmpty(imageUrl)) {
            tv_tip_img.setVisibility(View.VISIBLE);
            ivIdGuidePhoto.setVisibility(View.GONE);
        } else {
            tv_tip_img.setVisibility(View.GONE);
            ivIdGuidePhoto.setVisibility(View.VISIBLE);
            Glide.with(this).load(imageUrl).placeholder(R.mipmap.ic_launcher).
                    error(R.mipmap.ic_launcher).into(ivIdGuidePhoto);
        }
    }

    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // Checks the permissions needed by the requested method; only a WAIT result keeps the call
        // for onRequestPermissionsResult.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    private void authGuide() {
    }
}
