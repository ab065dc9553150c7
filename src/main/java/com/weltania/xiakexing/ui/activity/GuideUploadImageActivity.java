/*
 * Lets the user set an avatar and a list of life photos from the camera or the gallery, uploads
 * any local images, and saves the resulting remote URLs to the user's profile. initDatas seeds the
 * state from the stored user info, the photo helper reports each pick through takeSuccess, and the
 * submit button runs uploadHead, then uploadImage, then completePic. Each of those steps calls the
 * next only after its own upload succeeds. The photo list is also the adapter's data and ends with
 * a camera placeholder string while it has fewer than five entries. Photo calls pass through a
 * permission proxy that can hold a request until the user answers.
 */
package com.weltania.xiakexing.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.weltania.xiakexing.R;
import com.weltania.xiakexing.XiaKeXingApp;
import com.weltania.xiakexing.adapter.GuideImageAdapter;
import com.weltania.xiakexing.base.BaseActivity;
import com.weltania.xiakexing.model.FileUploadModel;
import com.weltania.xiakexing.model.ImageItem;
import com.weltania.xiakexing.model.UserModel;
import com.weltania.xiakexing.net.Api;
import com.weltania.xiakexing.net.ApiUploadFiles;
import com.weltania.xiakexing.ui.view.MyInfoView;
import com.weltania.xiakexing.ui.widget.BottomDialog;
import com.weltania.xiakexing.ui.widget.TitleBackView;
import com.weltania.xiakexing.ui.widget.takephoto.TakeHelper;
import com.weltania.xiakexing.ui.widget.takephoto.app.TakePhoto;
import com.weltania.xiakexing.ui.widget.takephoto.app.TakePhotoImpl;
import com.weltania.xiakexing.ui.widget.takephoto.model.InvokeParam;
import com.weltania.xiakexing.ui.widget.takephoto.model.TContextWrap;
import com.weltania.xiakexing.ui.widget.takephoto.model.TImage;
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

public class GuideUploadImageActivity extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener {
    @BindView(R.id.title)
    TitleBackView title;

    /**
     * Path shown in the avatar view: a local file path after a new pick, otherwise the stored
     * remote avatar URL.
     */
    private String headUrl = "";
    /**
     * Remote avatar URL sent as "avatar". It changes only when the stored avatar is loaded or a
     * local avatar upload returns a URL.
     */
    private String headResult = "";
    private String imageResult = "";
    @BindView(R.id.head_icon)
    MyInfoView headIcon;

    @BindView(R.id.user_photo)
    RecyclerView userPhoto;

    @BindView(R.id.submit)
    Button submit;

    private TakePhoto takePhoto;
    private InvokeParam invokeParam;
    private GuideImageAdapter adapter;

    /**
     * Photo entries in display order: remote URLs, local paths from new picks, and possibly the
     * marker "R.drawable.ic_launcher_camera" as the last entry, which the code finds by string
     * equality.
     */
    private List<String> imageUrl;
    private BottomDialog dialog;

    private static final int TYPE_HEAD = 1;
    private static final int TYPE_MUTI = 2;
    /**
     * Set by whichever tile opened the dialog, so takeSuccess knows whether a pick replaces the
     * avatar or adds to the photo list.
     */
    private int imageType;

    private List<String> uploadImages;

    @Override
    public void setTheme(@StyleRes int resid) {
        // The requested resid is ignored. User status 1 gets the guide theme and any other status
        // gets the tourist theme.
        super.setTheme(XiaKeXingApp.getUserStatus() == 1 ? R.style.GuideTheme : R.style.TouristTheme);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The photo helper is created and restores what onSaveInstanceState stored before the base
        // class runs its own onCreate.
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

        // handlePermissionsResult receives the invokeParam that invoke() kept while the permission
        // was pending, so the photo call that needed it can be resumed.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_guide_upload_image;
    }

    @Override
    public void initDatas() {
        adapter = new GuideImageAdapter(mContext);
        imageUrl = new ArrayList<>();
        dialog = new BottomDialog(mContext, R.style.my_dialog);

        uploadImages = new ArrayList<>();
        if (XiaKeXingApp.getUserInfo() != null) {
            if (!TextUtils.isEmpty(XiaKeXingApp.getUserInfo().getHeadimg())) {
                // A stored avatar fills both the displayed path and the result URL, so a submit
                // without a new avatar pick skips the avatar upload.
                headResult = XiaKeXingApp.getUserInfo().getHeadimg();
                headUrl = headResult;
            }
            if (XiaKeXingApp.getUserInfo().getLifePhotos() != null) {
                List<ImageItem> photoList = XiaKeXingApp.getUserInfo().getLifePhotos();
                for (ImageItem imageItem : photoList) {
                    imageUrl.add(imageItem.getUrl());
                }
            }
        }
        // The placeholder is added only below five entries. For example, three stored photos give
        // [url1, url2, url3, placeholder], while five or more stored photos get no placeholder.
        if (imageUrl.size() < 5) {
            imageUrl.add("R.drawable.ic_launcher_camera");
        }
    }

    @Override
    public void initView() {
        title.setTitle_txt("完善照片");
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
        userPhoto.setLayoutManager(layoutManager);
        userPhoto.setAdapter(adapter);

        adapter.setList(imageUrl);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Uses the field directly, since onCreate has already created it through getTakePhoto.
        takePhoto.onActivityResult(requestCode, resultCode, data);
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // The helper is wrapped by TakePhotoInvocationHandler bound to this activity, so its
            // calls reach invoke() for a permission check first.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public void initAction() {
        super.initAction();
        headIcon.setImg(headUrl);
        headIcon.setImgListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Avatar picks use the cropping variants, and imageType tells takeSuccess to
                // update the avatar rather than the list.
                imageType = TYPE_HEAD;
                dialog.setTxt("拍照", "从相册选取");
                dialog.setTopListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //拍照
                        TakeHelper.pickByTakeCrop(getTakePhoto());
                        dialog.dismiss();
                    }
                });
                dialog.setBottomListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //从相册选取
                        TakeHelper.pickBySelectCrop(getTakePhoto());
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

        adapter.setListener(new GuideImageAdapter.OnAddOrRemoveImageListener() {
            @Override
            public void onClick() {
                // Photo picks are not cropped. The dialog is shared with the avatar tile, so its
                // two listeners are replaced each time it opens.
                imageType = TYPE_MUTI;
                dialog.setTxt("拍照", "从相册选取");
                dialog.setTopListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //拍照
                        TakeHelper.pickByTake(getTakePhoto());
                        dialog.dismiss();
                    }
                });
                dialog.setBottomListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //从相册选取
                        TakeHelper.pickBySelectMore(getTakePhoto(), (5 - imageUrl.size()) + 1);
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }

            /**
             * 集合的删除已经完成，现在需要根据imageUrl，来判断是否可以显示保存和下一步的按钮
             */
            @Override
            public void changeSubmitBtnStatus() {
                // Submit stays disabled while no avatar is chosen or while the placeholder
                // remains, which means the list is still under five entries. takeSuccess applies
                // the same test.
                if (TextUtils.isEmpty(headUrl) || imageUrl == null || imageUrl.size() == 0 || imageUrl.contains("R.drawable.ic_launcher_camera")) {
                    submit.setEnabled(false);
                } else {
                    submit.setEnabled(true);
                }
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadHead();
            }
        });
    }

    /**
     * 先上传头像
     */
    private void uploadHead() {
        if (TextUtils.isEmpty(headUrl)) {
            showToast("请选择头像");
            return;
        }
        if (imageUrl == null || imageUrl.size() == 0) {
            showToast("请选择个人照片");
            return;
        }

        //判断图片是否是本地图片,如果是本地图片，则先上传，然后再保存
        if (headUrl.startsWith("http://") || headUrl.startsWith("https://")) {
            // A remote avatar needs no upload, because only initDatas puts a URL into headUrl and
            // it also filled headResult then.
            uploadImage();
        } else {
            showLoadDialog();
            // Uploads on the io scheduler and handles the reply on the main thread. The first
            // returned URL becomes headResult. On any failure the dialog is hidden, a toast is
            // shown, and the later steps do not run.
            ApiUploadFiles.uploadFiles(headUrl)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Action1<FileUploadModel>() {
                        @Override
                        public void call(FileUploadModel fileUploadModel) {
                            if (fileUploadModel.getResult() == 0) {
                                if (fileUploadModel.getPhotolist() != null && fileUploadModel.getPhotolist().size() > 0) {
                                    headResult = fileUploadModel.getPhotolist().get(0).getUrl();
                                    uploadImage();
                                } else {
                                    hideLoadDialog();
                                    showToast("上传头像失败");
                                }
                            } else {
                                hideLoadDialog();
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

    private void uploadImage() {
        //上传
        if (imageUrl == null || imageUrl.size() == 0) {
            completePic();
        } else {
            // Takes the placeholder out of the list before uploading, so it is neither uploaded
            // nor saved as a photo.
            if (imageUrl.contains("R.drawable.ic_launcher_camera")) {
                imageUrl.remove("R.drawable.ic_launcher_camera");
            }
            final ArrayList<String> list = new ArrayList<>();
            for (String s : imageUrl) {
                if (!(s.contains("http://")) && !(s.contains("https://"))) {
                    list.add(s);
                }
            }

            // With only remote photos, imageResult is still empty here, so completePic joins the
            // list itself.
            if (list.size() == 0) {
                completePic();
            } else {
                showLoadDialog();
                ApiUploadFiles.uploadFiles(list)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Action1<FileUploadModel>() {
                            @Override
                            public void call(FileUploadModel fileUploadModel) {
                                if (fileUploadModel.getResult() == 0) {
                                    if (fileUploadModel.getPhotolist() != null && fileUploadModel.getPhotolist().size() > 0) {
                                        //移除本地图片路径，以上传成功的网络地址补回；上传失败时本地照片留在列表中
                                        for (String s : list) {
                                            Log.e("TAG", "s:" + s);
                                            if (imageUrl.contains(s)) {
                                                imageUrl.remove(s);
                                            }
                                        }
                                        for (FileUploadModel.FileModel model : fileUploadModel.getPhotolist()) {
                                            imageUrl.add(model.getUrl());
                                        }
                                        for (String str : imageUrl) {
                                            imageResult += str + ";";
                                        }
                                        completePic();
                                    } else {
                                        hideLoadDialog();
                                        showToast("上传个人照片失败");
                                    }
                                } else {
                                    hideLoadDialog();
                                    showToast(fileUploadModel.getMsg());
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                hideLoadDialog();
                                showToast(throwable.getMessage());
                                Log.e(TAG, "" + throwable.getMessage());
                            }
                        });
            }
        }
    }

    /**
     * 完善头像
     */
    private void completePic() {
        showLoadDialog();

        HashMap<String, String> params = new HashMap<>();
        // Without stored user info, the request is still sent with an empty userid.
        if (XiaKeXingApp.getUserInfo() == null) {
            params.put("userid", "");
        } else {
            params.put("userid", XiaKeXingApp.getUserInfo().getUserid());
        }
        params.put("avatar", headResult);

        // 没有新上传的照片时，用已有的网络地址拼接
        if (TextUtils.isEmpty(imageResult) && imageUrl != null) {
            imageResult = "";
            for (String str : imageUrl) {
                imageResult += str + ";";
            }
        }
        Log.e("TAG", "imageResult:" + imageResult);
        params.put("publicityphotos", imageResult);
        // Only a zero result that carries userinfo stores the user and closes the screen. Every
        // other reply leaves the screen open so the user can submit again.
        addNetwork(Api.getInstance().service.completePic(params), new Action1<UserModel>() {
            @Override
            public void call(UserModel userModel) {
                hideLoadDialog();
                if (userModel.getResult() == 0) {
                    if (userModel.getUserinfo() != null) {
                        showToast("上传成功");
                        XiaKeXingApp.setUserInfo(userModel.getUserinfo());
                        // Other screens listening for "refresh_userInfo" reload the stored user,
                        // and the caller gets RESULT_OK, before this one closes.
                        rxManage.post("refresh_userInfo", "");
                        setResult(RESULT_OK);
                        onBackPressed();
                    } else {
                        showToast("获取个人信息错误");
                    }
                } else {
                    showToast(userModel.getMsg());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                hideLoadDialog();
                Log.e(TAG, "" + throwable.getMessage());
                showToast(throwable.getMessage());
            }
        });
    }

    @Override
    public void takeSuccess(TResult result) {
        Log.i(TAG, "takeSuccess：" + result.getImage().getOriginalPath());
        if (imageType == TYPE_HEAD) {
            headUrl = result.getImage().getOriginalPath();
            headIcon.setImg(result.getImage().getOriginalPath());
        } else {
            imageUrl.remove(imageUrl.size() - 1);
            for (TImage tImage : result.getImages()) {
                imageUrl.add(tImage.getOriginalPath());
            }
            if (imageUrl.size() < 5) {
                imageUrl.add("R.drawable.ic_launcher_camera");
            }
            adapter.setList(imageUrl);
        }

        // Recomputes the submit state with the same rule as changeSubmitBtnStatus, for both avatar
        // and photo picks.
        if (TextUtils.isEmpty(headUrl) || imageUrl == null || imageUrl.size() == 0 || imageUrl.contains("R.drawable.ic_launcher_camera")) {
            submit.setEnabled(false);
        } else {
            submit.setEnabled(true);
        }
    }

    @Override
    public void takeFail(TResult result, String msg) {
        // A failed pick only logs, leaving the avatar and list as they were.
        Log.i(TAG, "takeFail:" + msg);
    }

    @Override
    public void takeCancel() {

        // A cancelled pick only logs, leaving the avatar and list as they were.
        Log.i(TAG, getResources().getString(R.string.msg_operation_canceled));
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        // Only a WAIT result is kept, so onRequestPermissionsResult can resume the call after the
        // user answers.
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

}
