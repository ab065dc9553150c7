package com.weltania.xiakexing.jobs;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.weltania.xiakexing.AppHost;
import com.weltania.xiakexing.AppTest;
import com.weltania.xiakexing.R;
import com.weltania.xiakexing.XiaKeXingApp;
import com.weltania.xiakexing.ui.activity.BecomeGuideActivity;
import com.weltania.xiakexing.ui.activity.FeedbackActivity;
import com.weltania.xiakexing.ui.activity.GuideHomeActivity;
import com.weltania.xiakexing.ui.activity.LauncherActivity;
import com.weltania.xiakexing.ui.activity.LoadingActivity;
import com.weltania.xiakexing.ui.activity.MainActivity;
import com.weltania.xiakexing.ui.activity.MyCollectActivity;
import com.weltania.xiakexing.ui.activity.MyInfoActivity;
import com.weltania.xiakexing.ui.activity.MyMsgActivity;
import com.weltania.xiakexing.ui.activity.WebActivity;
import com.weltania.xiakexing.ui.fragment.MyInfoFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 7: the personal centre tab, logged out and logged in, and every entry it opens. */
public class PersonalCentreTest extends AppTest {

    /** From the launcher to the home, then its personal centre tab. */
    static void centre(AppHost host) throws Exception {
        host.launch();
        host.advance(3100);
        if (host.current() instanceof LauncherActivity) {
            ((ViewPager) host.current().findViewById(R.id.viewpager)).setCurrentItem(2);
            host.settle();
            host.current().findViewById(R.id.goto_home).performClick();
        }
        host.settle();
        assertTrue(host.current() instanceof MainActivity);
        host.current().findViewById(R.id.myinfo).performClick();
        host.settle();
    }

    /** A view of the personal centre page (its ids repeat in the home's tab bar). */
    static <T extends View> T mine(AppHost host, int id) {
        for (Fragment f : ((FragmentActivity) host.current()).getSupportFragmentManager().getFragments()) {
            if (f instanceof MyInfoFragment) {
                return f.getView().findViewById(id);
            }
        }
        throw new AssertionError("no personal centre in " + host.current());
    }

    private Activity tap(int id) throws Exception {
        mine(host, id).performClick();
        host.settle();
        return host.current();
    }

    private void opens(int id, Class<? extends Activity> screen) throws Exception {
        assertTrue(screen.isInstance(tap(id)));
        host.current().finish();
        host.settle();
        assertTrue(host.current() instanceof MainActivity);
    }

    @Test
    public void loggedOutOffersLoginThenShowsUserAndOpensEachEntry() throws Exception {
        centre(host);
        assertEquals("登录/注册", ((TextView) mine(host, R.id.name)).getText().toString());
        assertEquals(View.GONE, mine(host, R.id.guide).getVisibility());
        assertEquals(View.GONE, mine(host, R.id.change_guide).getVisibility());
        opens(R.id.icon_head, LoadingActivity.class);
        tap(R.id.guide);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        // Messages while logged out: the login screen, then the messages once logged in.
        assertTrue(tap(R.id.my_msg) instanceof LoadingActivity);
        type(R.id.et_account, GUIDE_PHONE);
        type(R.id.et_password, GUIDE_PASSWORD);
        click(R.id.btn_loadind);
        waitForScreen(MyMsgActivity.class);
        host.back();
        assertTrue(host.current() instanceof MainActivity);
        assertEquals("阿木", ((TextView) mine(host, R.id.name)).getText().toString());
        assertEquals(View.VISIBLE, mine(host, R.id.icon_head).getVisibility());
        assertEquals(View.GONE, mine(host, R.id.guide).getVisibility());

        opens(R.id.name, MyInfoActivity.class);
        opens(R.id.mycollect, MyCollectActivity.class);
        opens(R.id.my_msg, MyMsgActivity.class);
        opens(R.id.feedback, FeedbackActivity.class);
        assertTrue(tap(R.id.contact_us) instanceof WebActivity);
        assertEquals("http://127.0.0.1:18080/page/contact_tourist",
                shadowOf((WebView) host.current().findViewById(R.id.web)).getLastLoadedUrl());
        host.current().finish();
        host.settle();
        opens(R.id.about_us, WebActivity.class);

        // An approved guide switches to guide mode.
        assertEquals(View.VISIBLE, mine(host, R.id.change_guide).getVisibility());
        tap(R.id.change_guide);
        waitForScreen(GuideHomeActivity.class);
        assertEquals(1, XiaKeXingApp.getUserStatus());
    }

    @Test
    public void touristIsOfferedToBecomeAGuide() throws Exception {
        registerTourist("13911110001");
        host.finishAll();
        centre(host);
        assertEquals("游客0001", ((TextView) mine(host, R.id.name)).getText().toString());
        assertEquals("成为向导", ((TextView) mine(host, R.id.guide)).getText().toString());
        assertEquals(View.GONE, mine(host, R.id.change_guide).getVisibility());
        opens(R.id.guide, BecomeGuideActivity.class);
    }
}
