/*
 * Drives a new tourist through the become-a-guide checklist to a submitted application, then
 * checks that an incomplete application is refused and that each checklist card follows the stored
 * user. Whenever the app starts another app's screen for a camera, gallery or crop result,
 * otherApp answers it; the test sets it on host.otherApps before any picture is asked for.
 * otherApp writes or registers small JPEGs that image builds, and it numbers gallery URIs through
 * the shared picked counter. assertDone reads the finish marks on the checklist screen, and
 * dialogClick presses a view in the open dialog and then settles the host.
 */
package com.weltania.xiakexing.jobs;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Intent;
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
import com.weltania.xiakexing.ui.activity.BeComeGuideInfoActivity;
import com.weltania.xiakexing.ui.activity.BecomeGuideActivity;
import com.weltania.xiakexing.ui.activity.GuideAuthActivity;
import com.weltania.xiakexing.ui.activity.GuideUploadImageActivity;
import com.weltania.xiakexing.ui.activity.InputBankPayActivity;
import com.weltania.xiakexing.ui.activity.MainActivity;
import com.weltania.xiakexing.ui.activity.ReceiptActivity;
import com.weltania.xiakexing.ui.fragment.MyInfoFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A registered tourist fills the become-a-guide checklist from the personal centre
 * (personal info with certificate photo, photos, bank card) and submits it.
 */
public class BecomeGuideTest extends AppTest {

    /**
     * Counts gallery images for the whole test instance and is incremented before use, so the
     * first URI ends in 1 and no later pick reuses an earlier URI.
     */
    private int picked;

    @Test
    public void touristCompletesTheChecklistAndSubmits() throws Exception {
        // The camera and storage permissions are granted before any photo step below asks for
        // them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // From here on, intents aimed at other apps get otherApp's result, so this must be set
        // before the first picture is requested.
        host.otherApps = this::otherApp;
        startThroughIntro();
        waitForScreen(MainActivity.class);
        registerTourist("13900000012");
        waitForScreen(MainActivity.class);
        click(R.id.myinfo);
        fragmentView(MyInfoFragment.class, R.id.guide).performClick();
        host.settle();
        waitForScreen(BecomeGuideActivity.class);
        // A freshly registered tourist starts with only the phone card done, because the account
        // has a mobile number.
        assertDone(true, R.id.iv_is_finish);
        assertDone(false, R.id.iv_info_is_finish, R.id.iv_pay_is_finish, R.id.iv_img_is_finish);

        // Personal info, each field through its editor.
        click(R.id.rl_person_info_layout);
        waitForScreen(BeComeGuideInfoActivity.class);
        click(R.id.weiChat_view);
        type(R.id.edit, "wx_tour12");
        click(R.id.sure);
        click(R.id.real_name);
        waitForScreen(AuthNameActivity.class);
        type(R.id.et_real_name, "李游客");
        click(R.id.btn_save);
        waitForScreen(BeComeGuideInfoActivity.class);
        click(R.id.sex_view);
        // The bottom entry of the sex dialog is the one that stores 女, as the joined assertion
        // below expects.
        dialogClick(R.id.bottom_dialog_bottom);
        click(R.id.birthday_view);
        // Setting year 1990, month 5 and day 8 and pressing OK stores the birthday 1990-05-08, so
        // the month value is taken as is and zero-padded.
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.date_picker_year)).setValue(1990);
        ((NumberPicker) picker.findViewById(R.id.date_picker_month)).setValue(5);
        ((NumberPicker) picker.findViewById(R.id.date_picker_day)).setValue(8);
        dialogClick(R.id.date_picker_ok);
        click(R.id.identity_view);
        type(R.id.et_input_text, "教师");
        click(R.id.submit);
        click(R.id.language_view);
        RecyclerView languages = view(R.id.recyclerView);
        // Picking row 1 and confirming with right_text gives the stored langue 中文;英语 checked
        // below.
        languages.getChildAt(1).performClick();
        click(R.id.right_text);
        click(R.id.person_intro_view);
        type(R.id.et_intro_text, "十年带团经验");
        click(R.id.submit);
        click(R.id.guide_auth_view);
        waitForScreen(GuideAuthActivity.class);
        click(R.id.rl_identification_photo);
        // Whichever source this choice uses, otherApp returns exactly one image, so one
        // certificate image is expected below.
        dialogClick(R.id.bottom_dialog_top);
        click(R.id.btn_submit);
        waitForScreen(BeComeGuideInfoActivity.class);
        // After the certificate is submitted, the guide-auth row on the info screen shows 认证中.
        assertEquals("认证中", ((TextView) view(R.id.guide_auth_view).findViewById(R.id.info_content)).getText());
        click(R.id.btn_become_guide_submit);
        waitForScreen(BecomeGuideActivity.class);
        assertDone(true, R.id.iv_info_is_finish);
        assertEquals("李游客", text(R.id.tv_person_name));
        UserInfoModel user = XiaKeXingApp.getUserInfo();
        // The seven saved fields are joined with spaces, so a single assertion shows every
        // mismatch at once.
        assertEquals("wx_tour12 李游客 女 1990-05-08 教师 中文;英语 十年带团经验", user.getWechat() + " "
                + user.getRealname() + " " + user.getSex() + " " + user.getBirthday() + " " + user.getJob()
                + " " + user.getLangue() + " " + user.getResume());
        assertEquals(1, user.getGuidecerimage().size());

        // Photos: an avatar from the gallery, cropped, and five life photos.
        click(R.id.rl_img_info_layout);
        waitForScreen(GuideUploadImageActivity.class);
        view(R.id.head_icon).findViewById(R.id.img).performClick();
        dialogClick(R.id.bottom_dialog_bottom);
        RecyclerView photos = view(R.id.user_photo);
        // otherApp returns five URIs only when the request allows multiple selection, so the five
        // life photos asserted below depend on this grid asking for that.
        photos.getChildAt(0).findViewById(R.id.iv_guide_image).performClick();
        dialogClick(R.id.bottom_dialog_bottom);
        // With the avatar and the photos picked, submit must be enabled.
        assertTrue(view(R.id.submit).isEnabled());
        click(R.id.submit);
        waitForScreen(BecomeGuideActivity.class);
        assertDone(true, R.id.iv_img_is_finish);
        assertEquals(5, XiaKeXingApp.getUserInfo().getLifePhotos().size());

        // Payout account: a bank card, confirmed on the receipt screen.
        click(R.id.rl_pay_layout);
        // The bank-card branch of the payout chooser; the Alipay branch is covered in the second
        // test.
        click(R.id.rl_bank_pay_layout);
        waitForScreen(InputBankPayActivity.class);
        type(R.id.et_bank_pay, "6222020200112233445");
        type(R.id.et_account_holder, "李游客");
        type(R.id.et_sub_branch_bank, "工商银行西湖支行");
        click(R.id.tv_next);
        waitForScreen(ReceiptActivity.class);
        click(R.id.btn_submit);
        waitForScreen(BecomeGuideActivity.class);
        assertDone(true, R.id.iv_pay_is_finish);

        // All four checklist marks are done, so the final submit is accepted.
        click(R.id.btn_submit);
        waitForToast("信息提交完成");
        waitForScreen(MainActivity.class);
        // Back on the main screen, the my-info guide row now shows the application as under
        // review.
        assertEquals("成为向导（审核中）", ((TextView) fragmentView(MyInfoFragment.class, R.id.guide)).getText());
    }

    @Test
    public void cardsFollowTheUserAndAnIncompleteApplicationIsRefused() throws Exception {
        // No permissions are granted and otherApps is left unset until the photo part, and the
        // checklist is opened directly.
        registerTourist("13900000013");
        open(BecomeGuideActivity.class, null);
        // Submitting with undone cards shows a dialog; once it has closed, the checklist must
        // still be current and not finishing.
        click(R.id.btn_submit);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(host.current() instanceof BecomeGuideActivity && !host.current().isFinishing());

        // A payout editor left without an account leaves the card undone.
        click(R.id.rl_pay_layout);
        // The payout editor is left without entering an account.
        host.back();
        assertDone(false, R.id.iv_pay_is_finish);

        // An Alipay account: its chooser and form close, and the card shows the account.
        click(R.id.rl_pay_layout);
        click(R.id.rl_ali_pay_layout);
        // Next with an empty account field is refused with a toast before any input.
        click(R.id.tv_next);
        waitForToast("请输入支付宝账号");
        type(R.id.et_ali_pay, "tour13@example.com");
        type(R.id.et_real_name, "王游客");
        click(R.id.tv_next);
        // The receipt screen puts the account and the real name on two lines.
        assertEquals("支付宝账号：tour13@example.com\n真实姓名：王游客", text(R.id.tv_account_info));
        click(R.id.btn_submit);
        waitForScreen(BecomeGuideActivity.class);
        assertDone(true, R.id.iv_pay_is_finish);
        assertEquals("tour13@example.com", text(R.id.tv_pay));

        // The phone card is done only with a phone number.
        XiaKeXingApp.getUserInfo().setMobile("");
        host.back();
        open(BecomeGuideActivity.class, null);
        // This test never filled in the info and photo cards, so they stay undone next to the
        // phone card.
        assertDone(false, R.id.iv_is_finish, R.id.iv_info_is_finish, R.id.iv_img_is_finish);
        assertEquals("请完善手机号", text(R.id.tv_phone_tag));

        // Life photos whose upload fails stay picked for another try (the avatar is already online).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        host.otherApps = this::otherApp;
        // headimg is set by reflection to a backend image URL, so the screen starts with an avatar
        // and only life photos are picked here.
        ReflectionHelpers.setField(XiaKeXingApp.getUserInfo(), "headimg", "http://127.0.0.1:18080/img/1.png");
        click(R.id.rl_img_info_layout);
        waitForScreen(GuideUploadImageActivity.class);
        RecyclerView photos = view(R.id.user_photo);
        photos.getChildAt(0).findViewById(R.id.iv_guide_image).performClick();
        dialogClick(R.id.bottom_dialog_bottom);
        // A single gallery pick from the first cell already fills five photos.
        assertEquals(5, photos.getAdapter().getItemCount());
        // With the backend stopped, submitting fails; the waitFor below looks for a toast that
        // mentions the backend's host.
        Backend.stop();
        click(R.id.submit);
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("127.0.0.1"));
        // After the failure the five picks are still listed and submit stays enabled.
        assertEquals(5, photos.getAdapter().getItemCount());
        assertTrue(view(R.id.submit).isEnabled());
    }

    /**
     * A done mark must be VISIBLE and an undone one GONE; an INVISIBLE mark fails both checks.
     */
    private void assertDone(boolean done, int... marks) {
        for (int mark : marks) {
            assertEquals(done ? View.VISIBLE : View.GONE, view(mark).getVisibility());
        }
    }

    /**
     * Clicks a view in the open dialog, then settles the host so the dialog's result reaches the
     * screen before the next step.
     */
    private void dialogClick(int id) throws Exception {
        dialogView(id).performClick();
        host.settle();
    }

    /** The camera, gallery and crop screens, with images this test makes. */
    private Intent otherApp(Intent intent) {
        // Any exception while writing or registering an image becomes an AssertionError, so the
        // test fails at the intent that could not be answered.
        try {
            ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
            String action = intent.getAction();
            // Capture and crop both return their picture through the EXTRA_OUTPUT URI the app
            // supplies, so a blue JPEG is written there and an empty result intent is returned.
            if (MediaStore.ACTION_IMAGE_CAPTURE.equals(action) || "com.android.camera.action.CROP".equals(action)) {
                try (OutputStream out = resolver.openOutputStream(
                        intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
                    out.write(image(Color.BLUE));
                }
                return new Intent();
            }
            // Every other intent is answered as a gallery pick: five images if
            // EXTRA_ALLOW_MULTIPLE is true, otherwise one.
            int count = intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false) ? 5 : 1;
            ClipData clip = null;
            for (int i = 0; i < count; i++) {
                // Each URI takes the next picked number; if picked is 3, a single pick yields
                // .../media/4.
                Uri uri = Uri.parse("content://media/external/images/media/" + (++picked));
                // Adding picked to Color.GREEN changes the blue byte, so each registered image has
                // different pixels.
                shadowOf(resolver).registerInputStream(uri, new ByteArrayInputStream(image(Color.GREEN + picked)));
                if (clip == null) {
                    clip = ClipData.newRawUri(null, uri);
                } else {
                    clip.addItem(new ClipData.Item(uri));
                }
            }
            Intent data = new Intent();
            // One image goes back as the intent's data; several go back as ClipData, with the
            // first item from newRawUri and the rest appended.
            if (count == 1) {
                data.setData(clip.getItemAt(0).getUri());
            } else {
                data.setClipData(clip);
            }
            return data;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Builds a 64×48 bitmap filled with one colour and returns its bytes JPEG-compressed at
     * quality 90.
     */
    private static byte[] image(int color) {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }
}
