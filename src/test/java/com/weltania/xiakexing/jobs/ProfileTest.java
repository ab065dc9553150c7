/*
 * Exercises the tourist profile screen and the guide info screen through their real editors, then
 * checks that the edits survive logout and a new login. edit opens an editor by clicking a row.
 * save clicks the editor's button and waits for another activity to take the top. row then reads
 * the value that the MyInfoView row shows. System screens the app starts for a result (permission
 * request, camera, album, crop) are answered by hand through Robolectric shadows, with a generated
 * PNG written wherever the app asked. The test reads the backend's recorded mails and SMS codes in
 * place of an inbox and a phone, and stopping the backend makes a save fail.
 */
package com.weltania.xiakexing.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.weltania.xiakexing.AppTest;
import com.weltania.xiakexing.R;
import com.weltania.xiakexing.XiaKeXingApp;
import com.weltania.xiakexing.model.UserInfoModel;
import com.weltania.xiakexing.ui.activity.AuthNameActivity;
import com.weltania.xiakexing.ui.activity.EditTextActivity;
import com.weltania.xiakexing.ui.activity.GuideHomeActivity;
import com.weltania.xiakexing.ui.activity.InfoGuideActivity;
import com.weltania.xiakexing.ui.activity.InputInfoActvity;
import com.weltania.xiakexing.ui.activity.LanguageListActivity;
import com.weltania.xiakexing.ui.activity.MainActivity;
import com.weltania.xiakexing.ui.activity.MyInfoActivity;
import com.weltania.xiakexing.ui.activity.SelectCityActivity;
import com.weltania.xiakexing.ui.activity.UpdatePhoneActivity;
import com.weltania.xiakexing.ui.fragment.GuideMyInfoFragment;
import com.weltania.xiakexing.ui.view.MyInfoView;

import com.weltania.xiakexing.ui.fragment.MyInfoFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile screen, each of its editors, and logout. */
public class ProfileTest extends AppTest {

    /**
     * The account is registered with the first number and moved to the second, so the final login
     * proves the change was stored.
     */
    private static final String PHONE = "13933330001";
    private static final String NEW_PHONE = "13933330002";

    private String row(int id) {
        return ((MyInfoView) view(id)).getInfoContent();
    }

    /**
     * Returns whatever is on top after the click, so callers can assert which editor opened.
     */
    private Activity edit(int row) throws Exception {
        click(row);
        return host.current();
    }

    /**
     * The editor is captured before the click, so the wait ends only once a different activity is
     * on top; a save that leaves the editor open never meets it.
     */
    private void save(int button) throws Exception {
        Activity editor = host.current();
        click(button);
        waitFor(() -> host.current() != editor);
    }

    /** Turns a wheel as the user would: its listener hears of the change. */
    private static void spin(NumberPicker wheel, int value) {
        // setValue alone does not notify the change listener, so the listener is called by hand
        // with the old and new values, as a user's spin would do.
        int old = wheel.getValue();
        wheel.setValue(value);
        NumberPicker.OnValueChangeListener listener = shadowOf(wheel).getOnValueChangeListener();
        if (listener != null) {
            listener.onValueChange(wheel, old, value);
        }
    }

    /**
     * Writes a solid-colour 64 by 48 PNG to a temp file; each colour gives different bytes, so
     * every upload is a distinct image.
     */
    private static File image(int color) throws Exception {
        File file = File.createTempFile("album", ".png");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Answers the camera or crop screen the app started: writes the image where it asked, OK. */
    private void answerWithOutput(int color) throws Exception {
        // Takes the next pending started-for-result intent, so calls must come in the same order
        // as the screens the app starts.
        ShadowActivity.IntentForResult started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivityForResult();
        Uri output = started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The image is written through the content resolver to the URI the app put in
        // EXTRA_OUTPUT. The result is then reported as RESULT_OK with no data intent.
        try (OutputStream out = host.current().getContentResolver().openOutputStream(output)) {
            out.write(Files.readAllBytes(image(color).toPath()));
        }
        shadowOf(host.current()).receiveResult(started.intent, Activity.RESULT_OK, null);
    }

    /** Picks the avatar by the dialog's top (camera) or bottom (album) entry and waits until saved. */
    private void avatar(boolean camera, int color) throws Exception {
        // Kept so a new upload can be detected. String.valueOf turns a missing avatar into the
        // text null, so the later comparison also works when no avatar existed before.
        String before = XiaKeXingApp.getUserInfo().getHeadimg();
        view(R.id.icon_head).findViewById(R.id.img).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Camera is the dialog's top entry and album its bottom one.
        dialog.findViewById(camera ? R.id.bottom_dialog_top : R.id.bottom_dialog_bottom).performClick();
        // The system asks the user for the permission the call needs; the user allows it.
        Intent ask = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivityForResult().intent;
        // The permission request screen is started for a result that carries the permission names.
        // Granting those names and returning a granted result lets the app go on to the camera or
        // the album.
        String[] names = ask.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        shadowOf(host.current()).receiveResult(ask, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{PackageManager.PERMISSION_GRANTED}));
        // The camera path writes straight to the output URI. The album path first checks that a
        // pick intent was sent, then returns the file's URI as the data.
        if (camera) {
            answerWithOutput(color);
        } else {
            ShadowActivity.IntentForResult pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
            shadowOf(host.current()).receiveResult(pick.intent, Activity.RESULT_OK,
                    new Intent().setData(Uri.fromFile(image(color))));
        }
        // Whichever path was taken, the app then starts a crop screen, and it is answered the same
        // way.
        answerWithOutput(color); // the crop screen
        // The avatar counts as saved once the stored address changes and points at the local
        // backend.
        waitFor(() -> !String.valueOf(before).equals(XiaKeXingApp.getUserInfo().getHeadimg()));
        assertTrue(XiaKeXingApp.getUserInfo().getHeadimg().startsWith("http://127.0.0.1:18080/"));
    }

    /** A new tourist's profile screen, opened from the personal centre. */
    private void profile() throws Exception {
        // Finishing every screen after registration makes the personal centre open fresh for the
        // new user.
        registerTourist(PHONE);
        host.finishAll();
        personalCentre();
        fragmentView(MyInfoFragment.class, R.id.name).performClick();
        host.settle();
        assertTrue(host.current() instanceof MyInfoActivity);
    }

    @Test
    public void everyFieldIsEditedShownAndKeptThenLogout() throws Exception {
        profile();

        // Camera first, then album, in different colours, so the second upload has to replace the
        // first.
        avatar(true, Color.RED);
        avatar(false, Color.BLUE);

        assertTrue(edit(R.id.nickname) instanceof EditTextActivity);
        type(R.id.edit, "周游");
        save(R.id.sure);
        assertEquals("周游", row(R.id.nickname));

        edit(R.id.mail);
        type(R.id.edit, "zhou@example.com");
        save(R.id.sure);
        // The email row shows it as pending verification rather than set, and the backend has
        // recorded a mail to that address.
        assertEquals("验证中···", row(R.id.mail));
        assertEquals("zhou@example.com", Backend.lastMail().to);

        edit(R.id.weixin);
        type(R.id.edit, "zhou_88");
        save(R.id.sure);
        assertEquals("zhou_88", row(R.id.weixin));

        // The sex dialog's bottom entry sets female; the row updates later, hence the wait.
        click(R.id.sex);
        dialogView(R.id.bottom_dialog_bottom).performClick();
        waitFor(() -> "女".equals(row(R.id.sex)));

        click(R.id.date_birth);
        Dialog picker = ShadowDialog.getLatestDialog();
        // The test expects the month wheel's value 5 to be shown as 05 and the date joined by
        // hyphens.
        spin(picker.findViewById(R.id.date_picker_year), 1990);
        spin(picker.findViewById(R.id.date_picker_month), 5);
        spin(picker.findViewById(R.id.date_picker_day), 20);
        picker.findViewById(R.id.date_picker_ok).performClick();
        waitFor(() -> "1990-05-20".equals(row(R.id.date_birth)));

        // The city list is clicked twice on the same RecyclerView: child 1 on the first level,
        // then child 2 after the list refills, after which the screen closes and shows the two
        // names joined by a space.
        assertTrue(edit(R.id.location) instanceof SelectCityActivity);
        RecyclerView list = view(R.id.list);
        list.getChildAt(1).performClick();
        host.settle();
        list.getChildAt(2).performClick();
        waitFor(() -> host.current() instanceof MyInfoActivity);
        assertEquals("上海市 浦东新区", row(R.id.location));

        assertTrue(edit(R.id.name) instanceof AuthNameActivity);
        type(R.id.et_real_name, "周小游");
        save(R.id.btn_save);
        assertEquals("周小游", row(R.id.name));

        assertTrue(edit(R.id.phone_nub) instanceof UpdatePhoneActivity);
        type(R.id.et_phone, "");
        click(R.id.btn_auth_code);                  // no number: no code is sent, and no countdown runs
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        assertTrue(view(R.id.btn_auth_code).isClickable());
        type(R.id.et_phone, NEW_PHONE);
        click(R.id.btn_auth_code);
        // The code is typed from what the backend recorded for the new number, as the user would
        // read it from an SMS.
        waitFor(() -> Backend.lastSmsCode(NEW_PHONE) != null);
        type(R.id.etauth_code, Backend.lastSmsCode(NEW_PHONE));
        save(R.id.btn_register);
        assertEquals(NEW_PHONE, row(R.id.phone_nub));

        // Logging out clears the stored user at once and returns to the main screen in its
        // logged-out state.
        click(R.id.exit);
        assertNull(XiaKeXingApp.getUserInfo());
        assertTrue(host.current() instanceof MainActivity);
        assertEquals("登录/注册", this.<TextView>fragmentView(MyInfoFragment.class, R.id.name).getText().toString());

        // After logout the user info was null, so every field checked below comes back through the
        // new login and so must have been stored, not only kept in memory.
        login(NEW_PHONE, "abc123");
        UserInfoModel kept = XiaKeXingApp.getUserInfo();
        assertEquals("周游", kept.getNickname());
        assertEquals("zhou_88", kept.getWechat());
        assertEquals("女", kept.getSex());
        assertEquals("1990-05-20", kept.getBirthday());
        assertEquals("上海市 浦东新区", kept.getFromaddress());
        assertEquals("周小游", kept.getRealname());
        assertTrue(kept.getHeadimg().startsWith("http://127.0.0.1:18080/"));
    }

    @Test
    public void guideEditsLanguagesJobAndResume() throws Exception {
        // The guide reaches its own info screen through the tourist centre's switch, the guide
        // home, and the avatar in the guide's my-info fragment.
        loginGuide();
        host.finishAll();
        personalCentre();
        fragmentView(MyInfoFragment.class, R.id.change_guide).performClick();
        waitForScreen(GuideHomeActivity.class);
        host.current().findViewById(R.id.guide_my_info).performClick();
        host.settle();
        fragmentView(GuideMyInfoFragment.class, R.id.icon_head).performClick();
        waitForScreen(InfoGuideActivity.class);
        // Languages are stored and shown as a single string joined by semicolons.
        assertEquals("中文;英语", row(R.id.language_view));

        assertTrue(edit(R.id.language_view) instanceof LanguageListActivity);
        RecyclerView list = view(R.id.recyclerView);
        // The first two entries are checked, matching the two stored languages; tapping the third
        // adds it at the end of the string.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.iv_checked).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.iv_checked).getVisibility());
        assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.iv_checked).getVisibility());
        list.getChildAt(2).performClick();
        save(R.id.right_text);
        assertEquals("中文;英语;日语", row(R.id.language_view));

        assertTrue(edit(R.id.identity) instanceof InputInfoActvity);
        type(R.id.et_input_text, "摄影师");
        save(R.id.submit);
        assertEquals("摄影师", row(R.id.identity));

        edit(R.id.person_intro);
        type(R.id.et_intro_text, "爱拍照的向导。");
        save(R.id.submit);
        assertEquals("爱拍照的向导。", row(R.id.person_intro));
        // These values are read from the app's stored user, so a successful save updates that user
        // and not only the row on screen.
        assertEquals("摄影师", XiaKeXingApp.getUserInfo().getJob());
        assertEquals("中文;英语;日语", XiaKeXingApp.getUserInfo().getLangue());

        // a job the backend could not save is not kept, and the editor stays open
        edit(R.id.identity);
        type(R.id.et_input_text, "导演");
        // The backend is stopped only after typing, so the editor opened normally and the submit
        // is the first request to fail.
        Backend.stop();
        click(R.id.submit);
        waitForToast("网络连接失败，请稍后重试");
        assertTrue(host.current() instanceof InputInfoActvity);
        assertEquals("摄影师", XiaKeXingApp.getUserInfo().getJob());
    }

    @Test
    public void refusedEmailAndTheWeChatIdsCharacters() throws Exception {
        profile();
        edit(R.id.mail);
        // An address without a dot in its domain is refused in the app: a toast, no mail recorded,
        // and the row still unverified after going back.
        type(R.id.edit, "zhou@example");
        click(R.id.sure);
        assertEquals("邮箱格式不正确，请重新输入", ShadowToast.getTextOfLatestToast());
        assertNull(Backend.lastMail());
        host.back();
        assertEquals("未认证", row(R.id.mail));

        edit(R.id.weixin);
        // The field filters characters as they are typed. The space, the Chinese character and the
        // exclamation mark are dropped, while letters, digits, the hyphen and the underscore stay.
        type(R.id.edit, "zhou 周-88_x!");
        assertEquals("zhou-88_x", text(R.id.edit));
        save(R.id.sure);
        assertEquals("zhou-88_x", XiaKeXingApp.getUserInfo().getWechat());
    }
}
