package com.weltania.xiakexing;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Function;

import backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * Does the Android system's part for the app under Robolectric: starts the replacement backend and
 * the manifest's launcher activity, then each activity the app starts, delivers results back to the
 * starter and drops finished activities, so that {@link #current()} is the resumed screen.
 */
public class AppHost {

    private static class Entry {
        final ActivityController<? extends Activity> controller;
        final int requestCode;
        /** Results of finished activities above it, delivered when it is resumed. */
        final List<Runnable> results = new ArrayList<>();

        Entry(ActivityController<? extends Activity> controller, int requestCode) {
            this.controller = controller;
            this.requestCode = requestCode;
        }
    }

    private final List<Entry> stack = new ArrayList<>();

    /**
     * Answers for other apps (camera, gallery, crop) the intents with no component that the app
     * starts for a result: the result data (RESULT_OK), or null (RESULT_CANCELED).
     */
    public Function<Intent, Intent> otherApps = intent -> null;

    /** A device has an Android id from its first boot; Robolectric's has none until one is set. */
    public AppHost() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
    }

    /** Starts the backend on the port of the app's base-URL setting. */
    public static void startBackend() {
        Backend.start(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.url)).getPort());
    }

    /** Finishes and destroys every activity, so that no listener outlives the test. */
    public void finishAll() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (i == stack.size() - 1) {
                stack.get(i).controller.pause().stop();
            }
            stack.get(i).controller.destroy();
        }
        stack.clear();
    }

    /** Starts the activity that the manifest marks MAIN/LAUNCHER and settles. */
    public Activity launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0).get(0);
        main.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        return start(main, -1);
    }

    /** Starts an activity as the system would, on top of the current one, and settles. */
    public Activity start(Intent intent, int requestCode) throws Exception {
        Activity top = current();
        if (top != null) {
            top().controller.pause();
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        stack.add(new Entry(Robolectric.buildActivity(cls, intent).setup(), requestCode));
        if (top != null && !top.isFinishing()) {
            stack.get(stack.size() - 2).controller.stop();
        }
        settle();
        return current();
    }

    /** The resumed activity, or null when every activity has finished. */
    public Activity current() {
        return stack.isEmpty() ? null : top().controller.get();
    }

    private Entry top() {
        return stack.get(stack.size() - 1);
    }

    /**
     * Runs what is due on the main looper, starts the activities the app asked for and removes the
     * finished ones, delivering a result to the activity below, until nothing changes.
     */
    public void settle() throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        boolean changed = true;
        while (changed) {
            shadowOf(Looper.getMainLooper()).idle();
            changed = false;
            ShadowActivity.IntentForResult next = app.getNextStartedActivityForResult();
            if (next != null) {
                app.clearNextStartedActivities();
                if (next.intent.getComponent() == null) {
                    Intent data = otherApps.apply(next.intent);
                    shadowOf(current()).callOnActivityResult(next.requestCode,
                            data == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, data);
                } else {
                    start(next.intent, next.requestCode);
                }
                changed = true;
                continue;
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                Entry entry = stack.get(i);
                Activity activity = entry.controller.get();
                if (!activity.isFinishing()) {
                    continue;
                }
                boolean wasTop = i == stack.size() - 1;
                stack.remove(i);
                if (wasTop) {
                    entry.controller.pause();
                }
                if (entry.requestCode >= 0 && i > 0) {
                    // The system keeps the result for the caller, even when it finished under
                    // another screen, until the caller is resumed.
                    ShadowActivity shadow = shadowOf(activity);
                    ShadowActivity caller = shadowOf(stack.get(i - 1).controller.get());
                    stack.get(i - 1).results.add(() -> caller.callOnActivityResult(entry.requestCode,
                            shadow.getResultCode(), shadow.getResultIntent()));
                }
                if (wasTop && !stack.isEmpty()) {
                    Entry below = top();
                    below.results.forEach(Runnable::run);
                    below.results.clear();
                    below.controller.restart().resume();
                }
                entry.controller.stop().destroy();
                changed = true;
                break;
            }
        }
    }

    /** Lets the given time pass on the main looper's clock, settling as it goes. */
    public void advance(long millis) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        settle();
    }

    /** Settles until the condition holds (network answers arrive on the main looper), or fails. */
    public void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            settle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out on " + current());
            }
            Thread.sleep(20);
        }
    }

    /** Presses back on the resumed activity and settles. */
    public void back() throws Exception {
        current().onBackPressed();
        settle();
    }

    /** The activity's class and the texts of its shown TextViews, one a line. */
    public static String describe(Activity activity) {
        StringBuilder out = new StringBuilder(activity.getClass().getName()).append('\n');
        texts(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }

    /** Draws the activity's window into a PNG file. */
    public static void savePng(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }
}
