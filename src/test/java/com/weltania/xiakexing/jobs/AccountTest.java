/*
 * Drives the account screens against the replacement backend: registration with an SMS code,
 * password login and failures, the WeChat button, password reset by SMS and by mail, and binding a
 * phone after a WeChat login. SMS codes are read from what the backend recorded for PHONE through
 * code(), so each step uses the real code unless a test picks a wrong one on purpose. Login state
 * is read from XiaKeXingApp.getUserInfo(), and deleteUserInfo() clears it between stages of one
 * test.
 */
package com.weltania.xiakexing.jobs;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.weltania.xiakexing.AppTest;
import com.weltania.xiakexing.R;
import com.weltania.xiakexing.XiaKeXingApp;
import com.weltania.xiakexing.model.UserInfoModel;
import com.weltania.xiakexing.ui.activity.BinderPhoneActvity;
import com.weltania.xiakexing.ui.activity.FindPasswordActivity;
import com.weltania.xiakexing.ui.activity.LoadingActivity;
import com.weltania.xiakexing.ui.activity.MainActivity;
import com.weltania.xiakexing.ui.activity.RegisterActivity;

import com.weltania.xiakexing.ui.fragment.MyInfoFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Register, log in, WeChat login, reset the password, bind a phone after a WeChat login. */
public class AccountTest extends AppTest {

    private static final String PHONE = "13922220001";

    /** Asks for a code with the button of this id and waits for the SMS; returns the code. */
    private String code(int button) throws Exception {
        // The button stays clickable when the backend refuses the number (see the unknown-number
        // case), so waiting until it turns unclickable means the countdown began and a code was
        // sent; the code is always read for PHONE, whatever number was typed.
        click(button);
        waitFor(() -> !view(button).isClickable());
        return Backend.lastSmsCode(PHONE);
    }

    private void loginWith(String password) throws Exception {
        type(R.id.et_account, PHONE);
        type(R.id.et_password, password);
        click(R.id.btn_loadind);
    }

    @Test
    public void registerLogInAndResetThePassword() throws Exception {
        personalCentre();
        fragmentView(MyInfoFragment.class, R.id.icon_head).performClick();
        host.settle();
        // With no user logged in, tapping the head leads to the login screen.
        assertTrue(host.current() instanceof LoadingActivity);
        click(R.id.right_text);
        assertTrue(host.current() instanceof RegisterActivity);
        type(R.id.et_phone, PHONE);
        String code = code(R.id.btn_auth_code);
        // The looper clock has not moved since the click, so the countdown still shows its first
        // value.
        assertEquals("59 秒", text(R.id.btn_auth_code));
        type(R.id.etauth_code, code);
        type(R.id.et_password, "abc123");
        type(R.id.et_user_name, "小周");
        click(R.id.btn_register);
        waitFor(() -> host.current() instanceof MainActivity);
        assertEquals("小周", XiaKeXingApp.getUserInfo().getNickname());
        assertEquals("小周", this.<TextView>fragmentView(MyInfoFragment.class, R.id.name).getText().toString());
        assertEquals(PHONE, XiaKeXingApp.getUserInfo().getMobile());

        // Clearing the user and every screen leaves the login screen opened next as the only one,
        // which is why host.current() is null once that login succeeds.
        XiaKeXingApp.deleteUserInfo();
        host.finishAll();
        open(LoadingActivity.class, null);
        loginWith("abc999");
        waitForToast("密码错误");
        // A wrong password empties the password field.
        assertEquals("", text(R.id.et_password));
        assertNull(XiaKeXingApp.getUserInfo());
        click(R.id.btn_weiChat);
        // Checked at once without waiting, since this toast comes within the click's settle and no
        // network answer is needed.
        assertEquals("请安装微信或使用手机号注册登录", ShadowToast.getTextOfLatestToast());

        click(R.id.tv_forget_password);
        assertTrue(host.current() instanceof FindPasswordActivity);
        type(R.id.et_phone, PHONE);
        type(R.id.etauth_code, code(R.id.btn_auth_code));
        type(R.id.et_password, "new456");
        click(R.id.btn_register);
        waitForToast("修改成功");
        // The reset screen finishes and hands back to the login screen below it.
        assertTrue(host.current() instanceof LoadingActivity);
        loginWith("new456");
        waitFor(() -> XiaKeXingApp.getUserInfo() != null);
        assertTrue(host.current() == null);

        XiaKeXingApp.deleteUserInfo();
        open(LoadingActivity.class, null);
        click(R.id.tv_forget_password);
        ((ViewPager) view(R.id.viewPager)).setCurrentItem(1);
        // The pager's second page resets the password by mail instead of SMS.
        type(R.id.et_mail, "amu@xiakexing.example");
        click(R.id.btn_ok);
        waitForToast("发送成功，请去邮箱修改密码");
        assertEquals("amu@xiakexing.example", Backend.lastMail().to);
        assertTrue(Backend.lastMail().body.contains("/page/reset_password?token="));
        assertTrue(host.current() instanceof LoadingActivity);
    }

    @Test
    public void bindingAPhoneAfterWeChatLoginRegistersTheWeChatUser() throws Exception {
        // Extras of the kind a WeChat login hands over; the bound user takes its nickname from
        // screen_name.
        Intent extras = new Intent();
        extras.putExtra("access_token", "wx-token");
        extras.putExtra("unionid", "wx-union-1");
        extras.putExtra("profile_image_url", "http://127.0.0.1:18080/img/1.png");
        extras.putExtra("screen_name", "微信用户");
        open(BinderPhoneActvity.class, extras);
        type(R.id.et_phone, PHONE);
        type(R.id.etauth_code, code(R.id.bind_btn_auth_code));
        assertEquals("验证码已发送，请注意查收", ShadowToast.getTextOfLatestToast());
        click(R.id.btn_register);
        waitFor(() -> XiaKeXingApp.getUserInfo() != null);
        UserInfoModel user = XiaKeXingApp.getUserInfo();
        assertEquals("微信用户", user.getNickname());
        assertEquals(PHONE, user.getMobile());
        assertEquals(1, user.getLoginType());
        assertTrue(host.current() == null);
    }

    @Test
    public void wrongCodesUnknownNumbersAndTheCountdown() throws Exception {
        open(RegisterActivity.class, null);
        type(R.id.et_phone, PHONE);
        String code = code(R.id.btn_auth_code);
        // Picks a code that surely differs from the real one: "000000", or "111111" when the real
        // one is "000000".
        type(R.id.etauth_code, code.equals("000000") ? "111111" : "000000");
        type(R.id.et_password, "abc123");
        type(R.id.et_user_name, "小周");
        click(R.id.btn_register);
        // The load dialog closing shows the register request has been answered.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        host.advance(1000);
        assertNull(XiaKeXingApp.getUserInfo());
        assertTrue(host.current() instanceof RegisterActivity);
        // The countdown showed 59 at the start; after 1000 + 30000 ms, 31 s have passed, so it
        // reads 59 − 31 = 28.
        host.advance(30000);
        assertEquals("28 秒", text(R.id.btn_auth_code));
        assertFalse(view(R.id.btn_auth_code).isClickable());
        // At 61 s in all the countdown has run out and the button can be pressed again.
        host.advance(30000);
        assertEquals("重新获取", text(R.id.btn_auth_code));
        assertTrue(view(R.id.btn_auth_code).isClickable());
        // The first code is still accepted after the countdown ends.
        type(R.id.etauth_code, code);
        click(R.id.btn_register);
        waitFor(() -> XiaKeXingApp.getUserInfo() != null);

        open(FindPasswordActivity.class, null);
        type(R.id.et_phone, "13922229999");
        click(R.id.btn_auth_code);
        waitForToast("该手机号未注册");
        // No countdown starts for a refused number.
        assertTrue(view(R.id.btn_auth_code).isClickable());
        type(R.id.et_phone, PHONE);
        code = code(R.id.btn_auth_code);
        type(R.id.etauth_code, code.equals("000000") ? "111111" : "000000");
        type(R.id.et_password, "new456");
        click(R.id.btn_register);
        waitForToast("验证码错误");
        assertTrue(host.current() instanceof FindPasswordActivity);

        ((ViewPager) view(R.id.viewPager)).setCurrentItem(1);
        type(R.id.et_mail, "amu@xiakexing");
        click(R.id.btn_ok);
        // The mail format is checked on the device, so the toast is there without waiting for the
        // network.
        assertEquals("请检查邮箱格式", ShadowToast.getTextOfLatestToast());
        type(R.id.et_mail, "nobody@xiakexing.example");
        click(R.id.btn_ok);
        waitForToast("该邮箱未绑定账号");
    }
}
