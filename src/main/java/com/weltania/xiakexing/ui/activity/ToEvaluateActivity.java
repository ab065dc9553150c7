/*
 * Lets a user rate and review the project of one order, optionally with photos. initDatas reads
 * the order number from the TRADENUM extra and seeds the photo list with two marker strings.
 * initView wires the rating bar, the photo dialog and the submit button, then getOrderDetail loads
 * the order into model and fills the header. Submitting runs uploadImage, which checks the text,
 * uploads any picked photos off the main thread and joins their URLs into imageUrl; toEvaluate
 * then posts the review. New photos arrive in takeSuccess, which rebuilds imageList with the
 * markers kept at its end.
 */
package com.weltania.xiakexing.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.weltania.xiakexing.R;
import com.weltania.xiakexing.XiaKeXingApp;
import com.weltania.xiakexing.adapter.GuideImageNumAdapter;
import com.weltania.xiakexing.base.BaseActivity;
import com.weltania.xiakexing.model.FileUploadModel;
import com.weltania.xiakexing.model.NoDataModel;
import com.weltania.xiakexing.model.OrderOnListModel;
import com.weltania.xiakexing.net.Api;
import com.weltania.xiakexing.net.ApiUploadFiles;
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

/**
 * 评论界面
 */
public class ToEvaluateActivity extends BaseActivity implements TakePhoto.TakeResultListener,
        InvokeListener {
    @BindView(R.id.titleView)
    TitleBackView titleView;
    @BindView(R.id.iv_project_image)
    ImageView iv_project_image;
    @BindView(R.id.tv_title)
    TextView tv_title;// 标题
    @BindView(R.id.tv_name)
    TextView tv_name;//组织者
    @BindView(R.id.tv_area)
    TextView tv_area;//区域
    @BindView(R.id.tv_comment)
    TextView tv_comment;//条数
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    @BindView(R.id.et_comment)
    EditText et_comment;
    @BindView(R.id.btn_up_load)
    Button btn_up_load;
    @BindView(R.id.tv_score)
    TextView tv_score;// 分数
    @BindView(R.id.images)
    RecyclerView images;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    /**
     * Trimmed review text. uploadImage sets it before any request, and toEvaluate reads it later,
     * possibly after an upload has finished.
     */
    private String commentContent;

    /**
     * The rating listener sets this for display, but toEvaluate reads the rating bar again before
     * sending, so the value sent always comes from the bar.
     */
    private float score;
    private String userId;
    /**
     * Created lazily by getTakePhoto.
     */
    private TakePhoto takePhoto;
    /**
     * Stored by invoke when a permission check returns WAIT. onRequestPermissionsResult hands it
     * back to PermissionManager so the pending photo action can be dealt with.
     */
    private InvokeParam invokeParam;
    private BottomDialog dialog;
    private GuideImageNumAdapter adapter;
    /**
     * Shown by the adapter. It holds paths of picked photos followed by the marker strings
     * "R.drawable.ic_launcher_camera" (when present) and "phone_number", which is always last.
     * uploadImage strips the markers before uploading.
     */
    private List<String> imageList;
    private int index = 0;
    /**
     * Uploaded photo URLs joined with ";", rebuilt by each successful upload. toEvaluate sends it
     * only when it is non-empty.
     */
    private String imageUrl;
    /**
     * Order number from the TRADENUM extra. getOrderDetail sends it.
     */
    private String tradenum;
    public static final String TRADENUM = "tradenum";
    /**
     * The loaded order. It stays null until getOrderDetail gets result 0. toEvaluate and
     * setProjectInfo read their project fields from it.
     */
    private OrderOnListModel model;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The TakePhoto instance is created and given the saved state before super.onCreate runs.
        getTakePhoto().onCreate(savedInstanceState);//该方法用于在Activity的onCreate中中获取takePhtot实例
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {//该方法用于保存Uri，防止activity被系统kill时出现拍照或裁切图片失败的现象
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //以下代码为处理Android6.0、版本动态权限所需
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permission type from the grant results, together with the invokeParam kept by
        // invoke, goes back to PermissionManager, which decides what happens to the waiting photo
        // action.
        PermissionManager.handlePermissionsResult(ToEvaluateActivity.this, type, invokeParam, this);
    }

    /**
     * Creates the TakePhoto once and returns the same instance on every later call. The
     * TakePhotoImpl is wrapped by TakePhotoInvocationHandler bound to this activity. The activity
     * is passed both as host and as the TakeResultListener whose take* methods are below.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_to_evaluate;
    }

    @Override
    public void initDatas() {
        dialog = new BottomDialog(mContext, R.style.my_dialog);
        adapter = new GuideImageNumAdapter(mContext);
        imageList = new ArrayList<>();
        // The grid starts with just the two markers. takeSuccess relies on "phone_number" being
        // the last entry.
        imageList.add("R.drawable.ic_launcher_camera");
        imageList.add("phone_number");
        if (getIntent().getExtras() != null) {
            // tradenum stays null when the activity is started without extras.
            tradenum = getIntent().getExtras().getString(TRADENUM);
        }
    }

    @Override
    public void initView() {

        titleView.setTitle_txt("写点评");
        // The photo grid has four columns.
        images.setLayoutManager(new GridLayoutManager(mContext, 4));
        images.setAdapter(adapter);
        adapter.setList(imageList);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Shows the rating as a float string, e.g. a rating of 3.5 is shown as "3.5".
                score = rating;
                tv_score.setText(rating + "");
            }
        });
        adapter.setListener(new GuideImageNumAdapter.OnAddImageLisenter() {
            @Override
            public void onClick() {//add a photo
                // The dialog's top button takes a photo with the camera; the bottom one picks from
                // the album.
                dialog.setTxt("拍照", "从相册选取");
                dialog.setTopListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TakeHelper.pickByTake(getTakePhoto());
                        dialog.dismiss();
                    }
                });
                dialog.setBottomListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The album limit is 7 minus the list size, and the list counts the
                        // markers too. With no photos (just two markers) up to 5 can be picked.
                        // With 3 photos plus both markers, up to 2.
                        TakeHelper.pickBySelectMore(getTakePhoto(), 7 - imageList.size());
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        btn_up_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent until the order has loaded.
                if (model != null) {
                    uploadImage();
                }
            }
        });
        // The order is requested as soon as the view is set up. Its result fills the header and
        // sets model, which submitting needs.
        getOrderDetail();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera and album results must reach TakePhoto for the photo flow to complete.
        takePhoto.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reads model, so it runs only after getOrderDetail has stored an order. Glide shows
     * detail_guide_img if the project image fails to load. An empty title, guide name or location
     * shows "-", while an empty comment count hides that line instead.
     */
    private void setProjectInfo() {
        Glide.with(mContext).load(model.getProjectshowimageurl())
                .error(R.mipmap.detail_guide_img).into(iv_project_image);
        if (!TextUtils.isEmpty(model.getProjecttitle()))
            tv_title.setText(model.getProjecttitle());
        else
            tv_title.setText("-");
        if (!TextUtils.isEmpty(model.getGuidename()))
            tv_name.setText(model.getGuidename());
        else
            tv_name.setText("-");
        if (!TextUtils.isEmpty(model.getProjectlocation()))
            tv_area.setText(model.getProjectlocation());
        else
            tv_area.setText("-");
        if (!TextUtils.isEmpty(model.getProjectcomments()))
            tv_comment.setText(model.getProjectcomments() + "条评论");
        else
            tv_comment.setVisibility(View.GONE);

    }

    /**
     * Posts the review using model and commentContent. It is reached only from uploadImage, after
     * the loading dialog was shown, and both of its callbacks hide that dialog.
     */
    private void toEvaluate() {

        score = ratingBar.getRating();
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", XiaKeXingApp.getUserInfo().getUserid());
        params.put("projectid", model.getProjectid());
        params.put("tradenum", model.getTradenum());
        params.put("score", score + "");
        params.put("commentContent", commentContent);
        // The images key is sent only when an upload produced URLs.
        if (!TextUtils.isEmpty(imageUrl))
            params.put("images", imageUrl);

        addNetwork(Api.getInstance().service.comment(params), new Action1<NoDataModel>() {
            @Override
            public void call(NoDataModel model) {
                hideLoadDialog();
                if (model.getResult() == 0) {
                    showToast("评论成功");
                    Bundle bundle= new Bundle();
                    // Inside this callback the parameter model is the response and hides the
                    // field, so the order's id is read through ToEvaluateActivity.this.model.
                    bundle.putString("projectId",ToEvaluateActivity.this.model.getProjectid());
                    // On success the project's DetailActivity is opened with its id and this
                    // screen is closed.
                    goActivity(bundle, DetailActivity.class);
                    onBackPressed();
                } else {
                    showToast(model.getMsg());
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
     * 上传图片
     */
    private void uploadImage() {
        // Entry point for submit. When photos exist it uploads them before toEvaluate; otherwise
        // it calls toEvaluate directly. The loading dialog shown below is hidden either by a
        // failure branch here or by toEvaluate's callbacks.
        if (imageList == null || imageList.size() == 0)
            return;
        // The text is checked first, so an empty comment returns before anything is sent.
        commentContent = et_comment.getText().toString().trim();
        if (TextUtils.isEmpty(commentContent)) {
            showToast("请输入您的评价");
            return;
        }


        // The photos are the list without both markers, which stay for another try after a
        // failure. A size of 0 means no photo was picked and the comment is posted without an
        // upload.
        List<String> photos = new ArrayList<>(imageList);
        if (photos.contains("R.drawable.ic_launcher_camera")) {
            photos.remove("R.drawable.ic_launcher_camera");
        }
        if (photos.contains("phone_number")) {
            photos.remove("phone_number");
        }
        showLoadDialog();
        if (photos.size() == 0) {
            toEvaluate();
            return;
        }

        // The upload runs on an io thread and its result is delivered on the main thread, so the
        // callbacks can update views and show toasts.
        ApiUploadFiles.uploadFiles(photos)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<FileUploadModel>() {
                    @Override
                    public void call(FileUploadModel fileUploadModel) {
                        // Success needs result 0 and a non-empty photolist. Any other outcome
                        // hides the dialog and shows a toast. imageList is untouched, so the user
                        // can press submit again.
                        if (fileUploadModel.getResult() == 0) {
                            if (fileUploadModel.getPhotolist() != null && fileUploadModel.getPhotolist().size() > 0) {
                                // Reset first so a repeated attempt does not append to the URLs of
                                // an earlier one.
                                imageUrl = "";
                                for (FileUploadModel.FileModel fileModel : fileUploadModel.getPhotolist()) {
                                    // Appends each URL with a trailing ";", e.g. two files give
                                    // "a;b;".
                                    imageUrl += (fileModel.getUrl() + ";");
                                }
                                // toEvaluate hides the loading dialog when its own request ends.
                                toEvaluate();
                            } else {
                                hideLoadDialog();
                                showToast("上传照片失败");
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

    /**
     * Loads the order for the current user and tradenum. Only result 0 stores it in model and
     * fills the header; any other result just shows the server message.
     */
    private void getOrderDetail() {
        showLoadDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", XiaKeXingApp.getUserInfo().getUserid());
        params.put("tradenum", tradenum);

        addNetwork(Api.getInstance().service.getOrderDetail(params), new Action1<OrderOnListModel>() {
            @Override
            public void call(OrderOnListModel model) {
                hideLoadDialog();
                if (model.getResult() == 0) {
                    ToEvaluateActivity.this.model = model;
                    setProjectInfo();
                } else {
                    showToast(model.getMsg());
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
     * 拍照回调
     */
    @Override
    public void takeSuccess(TResult result) {
        Log.e("timetake", System.currentTimeMillis() + "");
        Log.e("imagesize", imageList.size() + "");
        // Rebuilds imageList after new photos. It drops the last entry to remove "phone_number",
        // which holds because that marker is always appended last. It then removes the camera
        // marker, appends the compressed paths, re-adds the camera marker only while fewer than 5
        // entries are listed, and appends "phone_number" again. E.g. 2 photos plus 2 new gives 4
        // paths, both markers and size 6; 5 paths leave out the camera marker, also size 6.
        if (imageList.contains("phone_number"))
            imageList.remove(imageList.size() - 1);
        if (imageList.contains("R.drawable.ic_launcher_camera"))
            imageList.remove("R.drawable.ic_launcher_camera");
        for (TImage image : result.getImages())
            imageList.add(image.getCompressPath());   //压缩路径
        // Both markers are already removed at this point, so the size counts photo paths only.
        if (imageList.size() < 5) {
            imageList.add("R.drawable.ic_launcher_camera");
        }
        imageList.add("phone_number");
        Log.e("imagesize", imageList.size() + "");
        adapter.setList(imageList);
        Log.e("timetake", System.currentTimeMillis() + "");
        Log.i(TAG, "takeSuccess：" + result.getImage().getCompressPath());
    }

    @Override
    public void takeFail(TResult result, String msg) {
        // Failures and cancels are only logged, and imageList and the grid stay as they were.
        Log.i(TAG, "takeFail:" + msg);
    }

    @Override
    public void takeCancel() {
        Log.i(TAG, getResources().getString(R.string.msg_operation_canceled));
    }

    /**
     * InvodeListener接口回调
     */
    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        // WAIT means a permission request is pending, so the call is remembered for
        // onRequestPermissionsResult to pass back to PermissionManager.
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }
}
