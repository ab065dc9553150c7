/*
 * Shows the splash screen and then opens one of three screens, chosen by a stored flag and the
 * user status. Two handler messages gate navigation: each sets its own flag, and intentActivity
 * runs once both flags are true. That method then finishes the splash. getVersion asks the server
 * for version data; sentMsg turns the reply into an optional or forced update dialog. Outcomes
 * that do not block startup post the net message again.
 */
package com.weltania.xiakexing.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.weltania.baselibrary.Util.AppUtil;
import com.weltania.xiakexing.R;
import com.weltania.xiakexing.XiaKeXingApp;
import com.weltania.xiakexing.base.BaseActivity;
import com.weltania.xiakexing.model.VersionDataModel;
import com.weltania.xiakexing.model.VersionModel;
import com.weltania.xiakexing.net.Api;
import com.weltania.xiakexing.net.ApiPostJpushId;
import com.weltania.xiakexing.service.DownloadService;
import com.weltania.xiakexing.ui.widget.ChooseDialog;
import com.weltania.xiakexing.util.SPUtil;

import java.util.HashMap;

import rx.functions.Action1;

/**
 * Navigation waits for two messages: net, sent at once, and delay, sent 3 s later. Whichever
 * arrives second triggers intentActivity.
 */
public class SplashActivity extends BaseActivity {

    private boolean isFirst;

    /**
     * These codes are compared with versionDataModel.getUpdate() in sentMsg; any value that
     * matches neither of the two branches posts net.
     */
    private static final int NO_UPDATE = 0;
    private static final int CAN_CHOOSE_UPDATE = 1;
    private static final int MUST_UPDATE = 1;

    /**
     * These are the Message.what codes; they differ (1 and 2), so the handler can tell the
     * messages apart.
     */
    private int net = 1;
    private int delay = 2;
    private ChooseDialog dialog;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so these
     * flags are read and written only on the main thread.
     */
    private boolean netSuccess = false;
    private boolean delayDone = false;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == net) {
                // A net message that arrives after the delay has passed navigates straight away.
                netSuccess = true;
                if (delayDone) {
                    intentActivity();
                }
            } else if (msg.what == delay) {
                delayDone = true;
                if (netSuccess) {
                    intentActivity();
                }
            }
        }
    };


    @Override
    public int getLayoutResId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initDatas() {
        dialog = new ChooseDialog(mContext, R.style.my_dialog);
        // The stored boolean "first_pref" decides in intentActivity between LauncherActivity and
        // the status-based screens.
        isFirst = SPUtil.getBoolean("first_pref", "first_pref");
    }

    @Override
    public void initAction() {
        super.initAction();
        // The delay message keeps the splash up for at least 3 s. net is sent at once here, so the
        // delay decides when navigation happens.
        handler.sendEmptyMessageDelayed(delay, 3000);
        handler.sendEmptyMessage(net);
        // The push id is posted alongside the splash timer, and navigation does not wait for it.
        ApiPostJpushId.postJpushId();
    }

    @Override
    protected void onDestroy() {
        // A splash left before its 3 s opens nothing afterwards.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void getVersion() {
        HashMap<String, String> requestParams = new HashMap<>();
        // The version code and name are sent as strings, built by appending them to "".
        requestParams.put("versionCode", "" + AppUtil.getVersionCode(mContext));
        requestParams.put("versionName", "" + AppUtil.getVersionName(mContext));
        requestParams.put("productFlavors", AppUtil.getChannelName(mContext));
        Log.e("TAG", "productFlavors:" + AppUtil.getChannelName(mContext));
        addNetwork(Api.getInstance().service.getVersion(requestParams),
                new Action1<VersionModel>() {
                    @Override
                    public void call(VersionModel versionModel) {
                        // Only result 0 with version data goes to sentMsg, which may hold
                        // navigation behind a dialog.
                        if (versionModel.getResult() == 0) {
                            if (versionModel.getVersiondata() != null) {
                                sentMsg(versionModel.getVersiondata());
                            } else if (TextUtils.isEmpty(versionModel.getMsg())) {
                                showToast(versionModel.getMsg());
                                handler.sendEmptyMessage(net);
                            }
                        } else {
                            if (TextUtils.isEmpty(versionModel.getMsg())) {
                                showToast(versionModel.getMsg());
                                handler.sendEmptyMessage(net);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On a network error a toast is shown and net is posted, so the splash can
                        // still move on.
                        showToast(R.string.net_error_toast);
                        handler.sendEmptyMessage(net);
                    }
                });
    }

    private void intentActivity() {
        // A false flag sends the user to LauncherActivity; otherwise status 0 opens MainActivity
        // and any other status opens GuideHomeActivity.
        if (!isFirst) {
            goActivity(null, LauncherActivity.class);
        } else {
            if (XiaKeXingApp.getUserStatus() == 0) {
                Log.e("TAG", "isFirst=" + isFirst);
                goActivity(null, MainActivity.class);
            } else {
                goActivity(null, GuideHomeActivity.class);
                Log.e("TAG", "isFirst=" + isFirst);
            }
        }
        // Finishing removes the splash from the back stack.
        finish();
    }

    private void sentMsg(final VersionDataModel versionDataModel) {
        if (versionDataModel.getUpdate() == CAN_CHOOSE_UPDATE) {
            dialog.setFirstText(versionDataModel.getTitletext());
            dialog.setSecondText(versionDataModel.getDescribe());
            dialog.setFirstSecondTextSize(16, 14);
            dialog.setButtonText("立即更新", "稍后再说");
            dialog.setOnDialogListener(new ChooseDialog.OnDialogClickListener() {
                @Override
                public void onLeftClick() {
                    // The "立即更新" button only starts DownloadService with the URL; it posts no net
                    // message, so navigation keeps waiting.
                    Intent intent = new Intent(mContext, DownloadService.class);
                    intent.putExtra("downloadUrl", versionDataModel.getUrl());
                    startService(intent);
                }

                @Override
                public void onRightClick() {
                    // "稍后再说" posts net, and startup continues.
                    handler.sendEmptyMessage(net);
                }
            });
            dialog.show();
        } else if (versionDataModel.getUpdate() == MUST_UPDATE) {
            dialog.setFirstText(versionDataModel.getTitletext());
            dialog.setSecondText(versionDataModel.getDescribe());
            dialog.setFirstSecondTextSize(16, 14);
            dialog.setButtonText("立即更新", "退出");
            dialog.setOnDialogListener(new ChooseDialog.OnDialogClickListener() {
                @Override
                public void onLeftClick() {
                    Intent intent = new Intent(mContext, DownloadService.class);
                    intent.putExtra("downloadUrl", versionDataModel.getUrl());
                    startService(intent);
                }

                @Override
                public void onRightClick() {
                    // "退出" closes the splash without opening any other screen.
                    finish();
                }
            });
            dialog.show();
        } else {
            // Any other update value needs no dialog and lets startup continue.
            handler.sendEmptyMessage(net);
        }
    }

}
