/*
 * Drives the app's start through the host's controlled clock: the splash, the first-run intro
 * pager, and the home reached from it. It also covers a later start that skips the intro and the
 * guide-mode variant. Tests advance time in steps around the splash's 3 s delay and check which
 * screen is current. pressBack sends a full down/up key pair and then settles.
 */
package com.weltania.xiakexing.jobs;

import android.app.Activity;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import com.weltania.xiakexing.AppHost;
import com.weltania.xiakexing.AppTest;
import com.weltania.xiakexing.R;
import com.weltania.xiakexing.XiaKeXingApp;
import com.weltania.xiakexing.ui.activity.GuideHomeActivity;
import com.weltania.xiakexing.ui.activity.LauncherActivity;
import com.weltania.xiakexing.ui.activity.MainActivity;
import com.weltania.xiakexing.ui.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The start. Splash, first-run intro, then the home; a later start skips the intro. */
public class StartTest extends AppTest {

    @Test
    public void freshStartShowsIntroThenHomeLaterStartsSkipItAndBackTwiceLeaves() throws Exception {
        assertTrue(host.launch() instanceof SplashActivity);
        // 2900 ms is still inside the splash's delay and 200 ms more passes it, so the intro must
        // appear between the two steps.
        host.advance(2900);
        assertTrue(host.current() instanceof SplashActivity);
        host.advance(200);
        LauncherActivity intro = waitForScreen(LauncherActivity.class);
        String device = Settings.Secure.getString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // Start-up also registers the device for push under its ANDROID_ID. The test polls for
        // this because it completes asynchronously.
        waitFor(() -> Backend.pushRegistration(device) != null);

        ViewPager pager = view(R.id.viewpager);
        assertFalse(view(R.id.image_one).isEnabled());
        pager.setCurrentItem(2);
        host.settle();
        assertTrue(view(R.id.image_one).isEnabled());
        assertFalse(view(R.id.image_there).isEnabled());
        click(R.id.goto_home);
        assertTrue(intro.isFinishing());
        waitForScreen(MainActivity.class);
        assertTrue(view(R.id.img_find).isSelected());

        host.finishAll();
        host.launch();
        // On a second start, 3100 ms leads straight to the home because the intro was already
        // seen.
        host.advance(3100);
        MainActivity home = waitForScreen(MainActivity.class);
        pressBack(host, home);
        waitForToast("请再按一次返回键退出");
        Thread.sleep(2100); // the exit window is timed by System.currentTimeMillis(), the wall clock here
        pressBack(host, home);
        // The first press after the window has expired only shows the prompt again; a press inside
        // the new window finishes the screen.
        assertFalse(home.isFinishing());
        pressBack(host, home);
        assertTrue(home.isFinishing());
    }

    @Test
    public void inGuideModeTheIntroOpensTheGuideHome() throws Exception {
        loginGuide();
        XiaKeXingApp.setUserStatus(1);
        host.finishAll();
        host.launch();
        host.advance(3100);
        waitForScreen(LauncherActivity.class);
        ((ViewPager) view(R.id.viewpager)).setCurrentItem(2);
        host.settle();
        click(R.id.goto_home);
        waitForScreen(GuideHomeActivity.class);

        host.finishAll();
        host.launch();
        host.advance(3100);
        waitForScreen(GuideHomeActivity.class);
    }

    /** Leaving the splash before its 3 s opens nothing afterwards. */
    @Test
    public void backOnTheSplashOpensNothingLater() throws Exception {
        Activity splash = host.launch();
        host.advance(1000);
        pressBack(host, splash);
        // 3000 ms more passes the moment the splash would have opened its next screen, yet nothing
        // may be current afterwards.
        host.advance(3000);
        assertNull(host.current());
    }

    static void pressBack(AppHost host, Activity activity) throws Exception {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        host.settle();
    }
}
