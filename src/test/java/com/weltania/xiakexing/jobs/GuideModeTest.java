package com.weltania.xiakexing.jobs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weltania.xiakexing.AppTest;
import com.weltania.xiakexing.R;
import com.weltania.xiakexing.XiaKeXingApp;
import com.weltania.xiakexing.ui.activity.GuideHomeActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the guide-mode job tests: the seeded guide logged in and the guide home opened in guide
 * mode (as the splash does for mode 1), on a tall screen so that whole lists are laid out, and
 * steps by the texts a user sees.
 */
@Config(qualifiers = "w360dp-h1400dp")
public abstract class GuideModeTest extends AppTest {

    /** Logs in as the seeded guide, switches to guide mode and opens the guide home. */
    protected GuideHomeActivity openGuideHome() throws Exception {
        loginGuide();
        XiaKeXingApp.setUserStatus(1);
        open(GuideHomeActivity.class, null);
        return waitForScreen(GuideHomeActivity.class);
    }

    /** The TextViews with this text on the resumed screen, within its visible area (not in dialogs). */
    protected List<TextView> shown(String text) {
        List<TextView> out = new ArrayList<>();
        collect(host.current().getWindow().getDecorView(), text, out);
        return out;
    }

    private static void collect(View view, String text, List<TextView> out) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            out.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text, out);
            }
        }
    }

    protected boolean isShown(String text) {
        return !shown(text).isEmpty();
    }

    protected void waitForText(final String text) throws Exception {
        waitFor(() -> isShown(text));
    }

    /** Clicks the first shown view with this text (or its clickable parent), lets animations end. */
    protected void clickText(String text) throws Exception {
        List<TextView> views = shown(text);
        if (views.isEmpty()) {
            throw new AssertionError("no \"" + text + "\" shown in " + host.current());
        }
        View view = views.get(0);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // A pager's animated page change moves on when the window is drawn, which nothing does here.
        for (int i = 0; i < 3; i++) {
            host.advance(400);
            View root = host.current().getWindow().getDecorView();
            root.draw(new Canvas(Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                    Bitmap.Config.ARGB_8888)));
        }
        host.settle();
    }

    /** The list row (child of a RecyclerView) that shows this text. */
    protected View row(String text) {
        View view = shown(text).get(0);
        while (!(view.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** A request straight to the backend, as another client would send it; returns the answer. */
    protected static String backend(String path, String... keyValues) throws Exception {
        StringBuilder url = new StringBuilder(RuntimeEnvironment.getApplication().getString(R.string.url))
                .append("tourApp/").append(path).append('?');
        for (int i = 0; i < keyValues.length; i += 2) {
            url.append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8")).append('&');
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
