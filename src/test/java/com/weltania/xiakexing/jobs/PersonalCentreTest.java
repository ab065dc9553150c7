/*
 * Checks the tourist-side personal centre tab, both logged out and logged in, by clicking views
 * inside MyInfoFragment and checking which screen comes up. tap clicks a fragment view, settles
 * and returns whatever activity is then on top. opens also finishes that screen and requires the
 * main screen to be back, so each entry is tapped from the tab. One test goes from logged out,
 * through a login started at the messages entry, to every entry and then the switch into guide
 * mode. The other registers a new tourist and checks the offer to become a guide.
 */
package com.weltania.xiakexing.jobs;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.weltania.xiakexing.AppTest;
import com.weltania.xiakexing.R;
import com.weltania.xiakexing.XiaKeXingApp;
import com.weltania.xiakexing.ui.activity.BecomeGuideActivity;
import com.weltania.xiakexing.ui.activity.FeedbackActivity;
import com.weltania.xiakexing.ui.activity.GuideHomeActivity;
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

/** The personal centre tab, logged out and logged in, and every entry it opens. */
public class PersonalCentreTest extends AppTest {

    /**
     * Settling lets an activity started by the click reach the top before it is read.
     */
    private Activity tap(int id) throws Exception {
        fragmentView(MyInfoFragment.class, id).performClick();
        host.settle();
        return host.current();
    }

    /**
     * Finishing the opened screen and settling brings back the tab, and the last check makes sure
     * the next entry is tapped from there.
     */
    private void opens(int id, Class<? extends Activity> screen) throws Exception {
        assertTrue(screen.isInstance(tap(id)));
        host.current().finish();
        host.settle();
        assertTrue(host.current() instanceof MainActivity);
    }

    @Test
    public void loggedOutOffersLoginThenShowsUserAndOpensEachEntry() throws Exception {
        personalCentre();
        // While logged out, the name slot holds the login prompt and both guide-related rows are
        // hidden.
        assertEquals("登录/注册", ((TextView) fragmentView(MyInfoFragment.class, R.id.name)).getText().toString());
        assertEquals(View.GONE, fragmentView(MyInfoFragment.class, R.id.guide).getVisibility());
        assertEquals(View.GONE, fragmentView(MyInfoFragment.class, R.id.change_guide).getVisibility());
        opens(R.id.icon_head, LoadingActivity.class);
        // The guide row is hidden, but performClick still runs its handler; while logged out that
        // handler only asks the user to log in.
        tap(R.id.guide);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        // Messages while logged out: the login screen, then the messages once logged in.
        assertTrue(tap(R.id.my_msg) instanceof LoadingActivity);
        // A login started from the messages entry leads on to the messages rather than back to the
        // tab.
        type(R.id.et_account, GUIDE_PHONE);
        type(R.id.et_password, GUIDE_PASSWORD);
        click(R.id.btn_loadind);
        waitForScreen(MyMsgActivity.class);
        // Back from the messages lands on the tab, which now shows the logged-in account's
        // nickname.
        host.back();
        assertTrue(host.current() instanceof MainActivity);
        assertEquals("阿木", ((TextView) fragmentView(MyInfoFragment.class, R.id.name)).getText().toString());
        assertEquals(View.VISIBLE, fragmentView(MyInfoFragment.class, R.id.icon_head).getVisibility());
        assertEquals(View.GONE, fragmentView(MyInfoFragment.class, R.id.guide).getVisibility());

        opens(R.id.name, MyInfoActivity.class);
        opens(R.id.mycollect, MyCollectActivity.class);
        opens(R.id.my_msg, MyMsgActivity.class);
        opens(R.id.feedback, FeedbackActivity.class);
        // Contact us is checked by the URL its web view loaded, so it is closed by hand instead of
        // through opens.
        assertTrue(tap(R.id.contact_us) instanceof WebActivity);
        assertEquals("http://127.0.0.1:18080/page/contact_tourist",
                shadowOf((WebView) host.current().findViewById(R.id.web)).getLastLoadedUrl());
        host.current().finish();
        host.settle();
        opens(R.id.about_us, WebActivity.class);

        // An approved guide switches to guide mode.
        assertEquals(View.VISIBLE, fragmentView(MyInfoFragment.class, R.id.change_guide).getVisibility());
        // The account that just logged in is an approved guide, so the switch row is now shown;
        // switching sets the app's user status to 1.
        tap(R.id.change_guide);
        waitForScreen(GuideHomeActivity.class);
        assertEquals(1, XiaKeXingApp.getUserStatus());
    }

    @Test
    public void touristIsOfferedToBecomeAGuide() throws Exception {
        // Finishing every activity after registration makes the personal centre open on a fresh
        // main screen.
        registerTourist("13911110001");
        host.finishAll();
        personalCentre();
        // The test expects the default nickname to end with the last four digits of the registered
        // number.
        assertEquals("游客0001", ((TextView) fragmentView(MyInfoFragment.class, R.id.name)).getText().toString());
        // For a tourist, the guide row offers to become a guide, and no switch row is shown.
        assertEquals("成为向导", ((TextView) fragmentView(MyInfoFragment.class, R.id.guide)).getText().toString());
        assertEquals(View.GONE, fragmentView(MyInfoFragment.class, R.id.change_guide).getVisibility());
        opens(R.id.guide, BecomeGuideActivity.class);
    }
}
