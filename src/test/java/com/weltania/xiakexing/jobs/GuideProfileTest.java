/*
 * Exercises the guide's profile editors and the entries of the guide's personal tab. openProfile
 * goes from the guide home through the personal tab and the name row to InfoGuideActivity.
 * pickPhoto takes the place of the system album and crop screens by answering the screen's two
 * for-result requests with image files it writes itself. The first test edits job, resume, sex,
 * nickname, certificate and avatar, then deletes the stored user info and logs in again to check
 * that every value came back from the server. The second test opens each personal-tab entry and
 * returns, opens the message tab, and finally switches back to tourist mode.
 */
package com.weltania.xiakexing.jobs;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.weltania.baselibrary.base.RxManage;
import com.weltania.xiakexing.R;
import com.weltania.xiakexing.XiaKeXingApp;
import com.weltania.xiakexing.model.ImageItem;
import com.weltania.xiakexing.ui.activity.EditTextActivity;
import com.weltania.xiakexing.ui.activity.FeedbackActivity;
import com.weltania.xiakexing.ui.activity.GuideAuthActivity;
import com.weltania.xiakexing.ui.activity.GuideHomeActivity;
import com.weltania.xiakexing.ui.activity.GuideUploadImageActivity;
import com.weltania.xiakexing.ui.activity.InfoGuideActivity;
import com.weltania.xiakexing.ui.activity.InputInfoActvity;
import com.weltania.xiakexing.ui.activity.MainActivity;
import com.weltania.xiakexing.ui.activity.MyCollectActivity;
import com.weltania.xiakexing.ui.activity.MyCommentManagerActivity;
import com.weltania.xiakexing.ui.activity.PaymentListActivity;
import com.weltania.xiakexing.ui.activity.WebActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The guide's profile screen and the other entries of the guide's personal tab. */
public class GuideProfileTest extends GuideModeTest {

    private void openProfile() throws Exception {
        openGuideHome();
        click(R.id.guide_my_info);
        click(R.id.name);
        waitForScreen(InfoGuideActivity.class);
    }

    /** Picks an image from the album and lets the crop screen return it, as the system's screens would. */
    private void pickPhoto(Activity screen) throws Exception {
        // The storage read permission is granted before the dialog's bottom button is pressed, so
        // the album request is started without a permission prompt in the way.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        dialogView(R.id.bottom_dialog_bottom).performClick();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // The first request for a result is the album pick; it is answered with the file URI of a
        // PNG written just for it.
        ShadowActivity.IntentForResult pick = app.getNextStartedActivityForResult();
        File photo = new File(screen.getCacheDir(), "certificate.png");
        writeImage(photo);
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Once the pick is answered, the screen asks for a crop, which is recognised by the
        // standard crop action.
        ShadowActivity.IntentForResult crop = app.getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The crop output is an empty file whose name starts with CROP_ under cacheDir/takephoto.
        // The test fills the first such file as the crop screen would, then answers with no data,
        // so the screen has to read the image from that file.
        File[] made = new File(screen.getCacheDir(), "takephoto").listFiles(f -> f.getName().startsWith("CROP_") && f.length() == 0);
        writeImage(made[0]);
        shadowOf(screen).receiveResult(crop.intent, Activity.RESULT_OK, null);
        host.settle();
    }

    private static void writeImage(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 40 by 30 bitmap compressed as PNG at quality 100 gives a small valid image file.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void editorsSaveAndShowJobResumeSexNicknameCertificateAndAvatar() throws Exception {
        openProfile();
        click(R.id.identity);
        waitForScreen(InputInfoActvity.class);
        type(R.id.et_input_text, "摄影向导");
        click(R.id.submit);
        waitForScreen(InfoGuideActivity.class);
        waitForText("摄影向导");

        click(R.id.person_intro);
        waitForScreen(InputInfoActvity.class);
        type(R.id.et_intro_text, "擅长雪山与古城人文摄影。");
        click(R.id.submit);
        waitForScreen(InfoGuideActivity.class);
        waitForText("擅长雪山与古城人文摄影。");

        click(R.id.sex);
        // In the sex dialog the bottom button picks 女, which the profile then shows.
        dialogView(R.id.bottom_dialog_bottom).performClick();
        waitForText("女");

        click(R.id.nickname);
        waitForScreen(EditTextActivity.class);
        type(R.id.edit, "木哥");
        click(R.id.sure);
        waitForScreen(InfoGuideActivity.class);
        waitForText("木哥");

        click(R.id.guide_auth);
        GuideAuthActivity auth = waitForScreen(GuideAuthActivity.class);
        click(R.id.rl_identification_photo);
        pickPhoto(auth);
        click(R.id.btn_submit);
        InfoGuideActivity profile = waitForScreen(InfoGuideActivity.class);
        assertTrue(isShown("认证中"));

        // the personal tab hears of the new avatar
        boolean[] told = {false};
        // Subscribed before the avatar changes, so the refresh_userInfo event cannot be missed;
        // told is a one-element array so the lambda can set it.
        RxManage listener = new RxManage();
        listener.on("refresh_userInfo", o -> told[0] = true);
        view(R.id.icon_head).findViewById(R.id.img).performClick();
        pickPhoto(profile);
        // Both must hold: the stored user's head image is now an uploaded file, and the personal
        // tab was told to refresh. The listener is cleared afterwards so it does not outlive this
        // test.
        waitFor(() -> XiaKeXingApp.getUserInfo().getHeadimg().contains("/upload/") && told[0]);
        listener.clear();

        // saved on the server: a new login brings them back
        host.finishAll();
        // With every screen closed and the stored user info deleted, openProfile logs in again, so
        // whatever is shown next comes from the server.
        XiaKeXingApp.deleteUserInfo();
        openProfile();
        for (String text : new String[]{"摄影向导", "擅长雪山与古城人文摄影。", "女", "木哥"}) {
            assertTrue(text, isShown(text));
        }
        assertTrue(XiaKeXingApp.getUserInfo().getHeadimg().contains("/upload/"));
        List<ImageItem> certificates = XiaKeXingApp.getUserInfo().getGuidecerimage();
        // The certificate just submitted is the last in the list and must point at an upload.
        assertTrue(certificates.get(certificates.size() - 1).getUrl().contains("/upload/"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void everyEntryOfThePersonalTabOpens() throws Exception {
        openGuideHome();
        click(R.id.guide_my_info);
        waitForText("阿木");
        // Each title is paired with the screen it should open; 联系客服 and 关于我们 both open
        // WebActivity.
        Object[][] entries = {{"评论管理", MyCommentManagerActivity.class}, {"我的收藏", MyCollectActivity.class},
                {"收款账户", PaymentListActivity.class}, {"生活照片", GuideUploadImageActivity.class},
                {"联系客服", WebActivity.class}, {"意见反馈", FeedbackActivity.class}, {"关于我们", WebActivity.class}};
        for (Object[] entry : entries) {
            clickText((String) entry[0]);
            // The unchecked cast is needed because the pairs are kept as Object arrays.
            waitForScreen((Class<? extends Activity>) entry[1]);
            host.back();
            waitForScreen(GuideHomeActivity.class);
        }
        click(R.id.msg);
        // The message tab shows the seeded 新订单 message.
        waitForText("新订单");

        click(R.id.guide_my_info);
        // 切换游客 returns to the tourist home and sets the user status to 0.
        clickText("切换游客");
        waitForScreen(MainActivity.class);
        assertEquals(0, XiaKeXingApp.getUserStatus());
    }
}
