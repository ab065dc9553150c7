/*
 * Checks the tourist/guide mode switch on the two "my info" tabs. Switching opens the other home
 * on pager page 3, and the mode survives a restart that runs Application.onCreate again. The
 * second test checks which of the two entries the tab shows for a signed-out user, a newly
 * registered tourist and an approved guide. assertShown takes the expected visibility of the
 * become-guide entry first and of the switch entry second.
 */
package com.weltania.xiakexing.jobs;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.weltania.xiakexing.AppTest;
import com.weltania.xiakexing.R;
import com.weltania.xiakexing.XiaKeXingApp;
import com.weltania.xiakexing.ui.activity.GuideHomeActivity;
import com.weltania.xiakexing.ui.activity.MainActivity;
import com.weltania.xiakexing.ui.fragment.GuideMyInfoFragment;
import com.weltania.xiakexing.ui.fragment.MyInfoFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

import static org.junit.Assert.assertEquals;

/** An approved guide switches between tourist and guide mode; the mode is kept. */
public class SwitchModeTest extends AppTest {

    @Test
    public void approvedGuideSwitchesModesAndTheModeIsKept() throws Exception {
        startThroughIntro();
        waitForScreen(MainActivity.class);
        loginGuide();
        waitForScreen(MainActivity.class);
        click(R.id.myinfo);
        fragmentView(MyInfoFragment.class, R.id.change_guide).performClick();
        host.settle();
        waitForScreen(GuideHomeActivity.class);
        // The guide home opens on page 3, and the stored user status is now 1, the guide mode that
        // the next start reads back.
        assertEquals(3, ((ViewPager) view(R.id.viewpager)).getCurrentItem());
        assertEquals(1, XiaKeXingApp.getUserStatus());

        restart();
        waitForScreen(GuideHomeActivity.class);
        click(R.id.guide_my_info);
        fragmentView(GuideMyInfoFragment.class, R.id.tourist).performClick();
        host.settle();
        waitForScreen(MainActivity.class);
        assertEquals(3, ((ViewPager) view(R.id.viewpager)).getCurrentItem());

        restart();
        waitForScreen(MainActivity.class);
    }

    @Test
    public void switchIsShownOnlyForAnApprovedGuide() throws Exception {
        startThroughIntro();
        waitForScreen(MainActivity.class);
        click(R.id.myinfo);
        // With nobody logged in, neither entry is shown.
        assertShown(false, false);
        registerTourist("13900000014");
        waitForScreen(MainActivity.class);
        assertShown(true, false);
        assertEquals("成为向导", ((TextView) fragmentView(MyInfoFragment.class, R.id.guide)).getText());

        // Approval reaches the app with the next login.
        Backend.approveGuide(XiaKeXingApp.getUserInfo().getUserid());
        login("13900000014", "abc123");
        waitForScreen(MainActivity.class);
        assertShown(false, true);
    }

    private void assertShown(boolean becomeGuide, boolean switchToGuide) {
        assertEquals(becomeGuide, fragmentView(MyInfoFragment.class, R.id.guide).getVisibility() == View.VISIBLE);
        assertEquals(switchToGuide, fragmentView(MyInfoFragment.class, R.id.change_guide).getVisibility() == View.VISIBLE);
    }

    /** A new start: the app's process reads its kept state again, then the launcher. */
    private void restart() throws Exception {
        host.finishAll();
        RuntimeEnvironment.getApplication().onCreate();
        host.launch();
        // 3100 ms passes the splash's 3 s delay.
        host.advance(3100);
    }
}
