/*
 * Binds one project row in a guide's project list and handles its actions. update() shows the
 * title and a status label, and the status code decides which of the reason text, the edit button
 * and the release button appear. The edit button opens WebActivity on the project editing URL from
 * the string resources. The release button calls setProjectUpLoad(), which sends the guide's user
 * id and the project id to the server off the main thread and, on success, shows a toast and posts
 * a project_on_or_off RxManage event.
 */
package com.weltania.xiakexing.adapter.viewholder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.weltania.baselibrary.base.RxManage;
import com.weltania.xiakexing.R;
import com.weltania.xiakexing.XiaKeXingApp;
import com.weltania.xiakexing.model.GuideProjectModel;
import com.weltania.xiakexing.model.NoDataModel;
import com.weltania.xiakexing.model.UserInfoModel;
import com.weltania.xiakexing.net.Api;
import com.weltania.xiakexing.ui.activity.WebActivity;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class GuideProjectVH extends RecyclerView.ViewHolder {

    private Context context;
    private ImageView projectImage;
    /**
     * All five views come from the item layout, and update() shows or hides editBtn and releaseBtn
     * for each status.
     */
    private TextView projectName, projectStatus, verifyDescription, editBtn, releaseBtn;

    public GuideProjectVH(Context context, View itemView) {
        super(itemView);
        this.context = context;
        this.projectImage = itemView.findViewById(R.id.project_image);
        this.projectName = itemView.findViewById(R.id.projcet_name);
        this.projectStatus = itemView.findViewById(R.id.tv_project_status);
        this.verifyDescription = itemView.findViewById(R.id.tv_project_reason);
        this.editBtn = itemView.findViewById(R.id.tv_edit_btn);
        this.releaseBtn = itemView.findViewById(R.id.tv_release);


    }

    /**
     * A null model leaves the row unchanged and installs no new click listeners.
     */
    public void update(final GuideProjectModel model){

        if(model!=null){
            if(!TextUtils.isEmpty(model.getProjecttitle())){
                projectName.setText(""+model.getProjecttitle());
            }else{
                projectName.setText("-");
            }

            // 0待完成 1待发布 2审核中 3已上线 4已下线 5审核未通过
            verifyDescription.setVisibility(View.GONE);
            editBtn.setVisibility(View.GONE);
            releaseBtn.setVisibility(View.GONE);
            // The reason line and both buttons are hidden first, and each case turns on only what
            // it needs, so a recycled row never keeps buttons from an earlier project. For
            // example, status 1 shows edit and release; status 5 shows the reason line and a
            // re-edit button, with the status text in guide_project_Audit_no_pass; statuses 2 to 4
            // show no buttons.
            switch (model.getProjectstatus()){
                case 0:
                    projectStatus.setText("待完成");
                    projectStatus.setTextColor(context.getResources().getColor(R.color.guide_app_select_color));
                    editBtn.setVisibility(View.VISIBLE);
                    editBtn.setText("编辑");
                    break;
                case 1:
                    projectStatus.setText("待发布");
                    projectStatus.setTextColor(context.getResources().getColor(R.color.guide_app_select_color));
                    editBtn.setVisibility(View.VISIBLE);
                    editBtn.setText("编辑");
                    releaseBtn.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    projectStatus.setText("审核中");
                    projectStatus.setTextColor(context.getResources().getColor(R.color.guide_app_select_color));

                    break;
                case 3:
                    projectStatus.setText("已上线");
                    projectStatus.setTextColor(context.getResources().getColor(R.color.guide_app_select_color));

                    break;
                case 4:
                    projectStatus.setText("已下线");
                    projectStatus.setTextColor(context.getResources().getColor(R.color.guide_app_select_color));

                    break;
                case 5:
                    projectStatus.setText("审核未通过");
                    projectStatus.setTextColor(context.getResources().getColor(R.color.guide_project_Audit_no_pass));
                    verifyDescription.setVisibility(View.VISIBLE);
                    editBtn.setVisibility(View.VISIBLE);
                    editBtn.setText("重新编辑");
                    // An empty reason shows a dash instead of the bare prefix.
                    if(!TextUtils.isEmpty(model.getProjectreason())){
                        verifyDescription.setText("原因："+model.getProjectreason());
                    }else{
                        verifyDescription.setText("-");
                    }

                    break;
            }

            // Listeners are set on every bind whether or not the button is visible. The edit page
            // URL does not depend on the project.
            editBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, WebActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "项目编辑");
                    bundle.putString("url", XiaKeXingApp.getAppString(R.string.project_edit_url));
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });

            releaseBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the projectid of the model captured at this bind.
                    setProjectUpLoad(model.getProjectid());
                }
            });

        }
    }


    /**
     * Asks the server to release the project. Without a logged-in user, the user id is sent as an
     * empty string. Only a result code of 0 counts as success and other codes show nothing, while
     * a failed request shows a network error toast.
     */
    private void setProjectUpLoad(String projectId){

        UserInfoModel userInfoModel = XiaKeXingApp.getUserInfo();
        String userid = "";
        if(userInfoModel!=null){
            userid = userInfoModel.getUserid();
        }

        HashMap<String,String> params  = new HashMap<>();
        params.put("userid",userid);
        params.put("projectid",projectId);

        // The request runs on the io scheduler and its callbacks run on the main thread, where the
        // toasts must be shown.
        Api.getInstance().service.guideProjectUp(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NoDataModel>() {
                    @Override
                    public void call(NoDataModel model) {
                        if(model.getResult() == 0){
                            Toast.makeText(context,"项目已发布",Toast.LENGTH_SHORT).show();
                            // Posts the project_on_or_off event with a null payload through a new
                            // RxManage, the same way FilterItemVH posts its clicks.
                            RxManage rxManage = new RxManage();
                            rxManage.post("project_on_or_off",null);
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Toast.makeText(context,"网络连接失败，请检查网络",Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Mirrors setProjectUpLoad() against guideProjectDown, with the same parameters and threading,
     * a success toast on result 0 and the network toast on failure, but it posts no event.
     */
    private void setProjectDown(String projectId){

        UserInfoModel userInfoModel = XiaKeXingApp.getUserInfo();
        String userid = "";
        if(userInfoModel!=null){
            userid = userInfoModel.getUserid();
        }

        HashMap<String,String> params  = new HashMap<>();
        params.put("userid",userid);
        params.put("projectid",projectId);

        Api.getInstance().service.guideProjectDown(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NoDataModel>() {
                    @Override
                    public void call(NoDataModel model) {
                        if(model.getResult() == 0){
                            Toast.makeText(context,"项目已下线",Toast.LENGTH_SHORT).show();
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Toast.makeText(context,"网络连接失败，请检查网络",Toast.LENGTH_SHORT).show();
                    }
                });

    }


}
