package com.weltania.xiakexing;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.weltania.xiakexing.ui.activity.LauncherActivity;
import com.weltania.xiakexing.ui.activity.LoadingActivity;
import com.weltania.xiakexing.ui.activity.MainActivity;
import com.weltania.xiakexing.ui.activity.RegisterActivity;
import com.weltania.xiakexing.util.SPUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import backend.Backend;

/**
 * Base of the job tests: a fresh replacement backend and a host per test, and the steps that many
 * jobs take through the app's own screens (login, registration).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /** The seeded approved guide's account (stubs/backend/seed.json). */
    protected static final String GUIDE_PHONE = "13800000001";
    protected static final String GUIDE_PASSWORD = "123456";

    protected AppHost host;

    @Before
    public void startApp() {
        // The animation clock of the main thread remembers the last time it reported, and
        // Robolectric starts each test's clock anew: forget it, or animations stand still.
        ReflectionHelpers.<ThreadLocal<?>>getStaticField(AnimationUtils.class, "sAnimationState").remove();
        // FileProvider keeps the roots it resolved, and each test's app gets new folders.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        Backend.stop();
        AppHost.startBackend();
        host = new AppHost();
    }

    @After
    public void stopApp() throws Exception {
        host.finishAll();
        Backend.stop();
    }

    /** The view with this id in the resumed screen. */
    @SuppressWarnings("unchecked")
    protected <T extends View> T view(int id) {
        View view = host.current().findViewById(id);
        if (view == null) {
            throw new AssertionError("no view " + id + " in " + host.current());
        }
        return (T) view;
    }

    protected void click(int id) throws Exception {
        view(id).performClick();
        host.settle();
    }

    protected void type(int id, String text) {
        ((TextView) view(id)).setText(text);
    }

    protected String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    protected void waitFor(Callable<Boolean> condition) throws Exception {
        host.waitFor(condition);
    }

    /** Waits until the resumed screen is of this class, and returns it. */
    protected <T extends Activity> T waitForScreen(final Class<T> cls) throws Exception {
        host.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return cls.isInstance(host.current());
            }
        });
        return cls.cast(host.current());
    }

    /** Waits until a toast with this text has been shown. */
    protected void waitForToast(final String text) throws Exception {
        host.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** A view of the newest dialog on screen that holds this id (a load dialog may be newer). */
    @SuppressWarnings("unchecked")
    protected <T extends View> T dialogView(int id) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            View view = dialogs.get(i).findViewById(id);
            if (dialogs.get(i).isShowing() && view != null) {
                return (T) view;
            }
        }
        throw new AssertionError("no dialog shows " + id);
    }

    /** Opens a screen as the app would, with these extras (may be null). */
    protected Activity open(Class<? extends Activity> cls, Intent extras) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return host.start(intent, -1);
    }

    /** Starts the app from its launcher and, on a first start, goes through the intro to the home. */
    protected void startThroughIntro() throws Exception {
        host.launch();
        host.advance(3100);
        if (host.current() instanceof LauncherActivity) {
            ((ViewPager) view(R.id.viewpager)).setCurrentItem(2);
            host.settle();
            click(R.id.goto_home);
        }
    }

    /** Starts the app as on a later start, the intro seen before, and waits for the home. */
    protected MainActivity startAtHome() throws Exception {
        SPUtil.putBoolean("first_pref", true, "first_pref");
        host.launch();
        host.advance(3100);
        return waitForScreen(MainActivity.class);
    }

    /** From the launcher to the home, then its personal centre tab. */
    protected void personalCentre() throws Exception {
        startThroughIntro();
        waitForScreen(MainActivity.class);
        click(R.id.myinfo);
    }

    /** A view of the shown fragment of this class (ids such as guide repeat in the tab bars). */
    @SuppressWarnings("unchecked")
    protected <T extends View> T fragmentView(Class<? extends Fragment> cls, int id) {
        Fragment f = fragment(((FragmentActivity) host.current()).getSupportFragmentManager().getFragments(), cls);
        if (f == null) {
            throw new AssertionError("no " + cls.getSimpleName() + " in " + host.current());
        }
        return (T) f.getView().findViewById(id);
    }

    /** The fragment of this class among these or their pages' (child) fragments, or null. */
    private static Fragment fragment(List<Fragment> fragments, Class<? extends Fragment> cls) {
        for (Fragment f : fragments) {
            Fragment found = cls.isInstance(f) ? f : fragment(f.getChildFragmentManager().getFragments(), cls);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Logs in through the login screen and waits until the app holds the user. */
    protected void login(String phone, String password) throws Exception {
        open(LoadingActivity.class, null);
        type(R.id.et_account, phone);
        type(R.id.et_password, password);
        click(R.id.btn_loadind);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return XiaKeXingApp.getUserInfo() != null;
            }
        });
    }

    /** The seeded approved guide, logged in. */
    protected void loginGuide() throws Exception {
        login(GUIDE_PHONE, GUIDE_PASSWORD);
    }

    /** Registers a new tourist through the register screen, with the SMS code the backend sent. */
    protected void registerTourist(final String phone) throws Exception {
        open(RegisterActivity.class, null);
        type(R.id.et_phone, phone);
        click(R.id.btn_auth_code);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Backend.lastSmsCode(phone) != null;
            }
        });
        type(R.id.etauth_code, Backend.lastSmsCode(phone));
        type(R.id.et_password, "abc123");
        type(R.id.et_user_name, "游客" + phone.substring(phone.length() - 4));
        click(R.id.btn_register);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return XiaKeXingApp.getUserInfo() != null;
            }
        });
    }
}
