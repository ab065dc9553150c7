/*
 * Checks that feedback is sent only when it has content, and that the web screen loads the right
 * URL and title for about, contact and project editing. In tourist and guide modes, contact opens
 * different pages. assertPage waits for the web screen and reads its last loaded URL and title.
 * pressBack dispatches a back key down event, and shownView searches the view tree for a visible
 * view with a given id.
 */
package com.weltania.xiakexing.jobs;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.weltania.xiakexing.AppTest;
import com.weltania.xiakexing.R;
import com.weltania.xiakexing.ui.activity.FeedbackActivity;
import com.weltania.xiakexing.ui.activity.GuideHomeActivity;
import com.weltania.xiakexing.ui.activity.MainActivity;
import com.weltania.xiakexing.ui.activity.WebActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import java.util.Collections;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Feedback, and the web pages (contact, about, project editing). */
public class FeedbackAndWebTest extends AppTest {

    /** Send is enabled only while the text is not blank; the backend keeps what is sent. */
    @Test
    public void feedbackIsSentOnlyWhenNotBlank() throws Exception {
        loginGuide();
        open(MainActivity.class, null);
        click(R.id.myinfo);
        click(R.id.feedback);
        FeedbackActivity screen = waitForScreen(FeedbackActivity.class);
        assertFalse(view(R.id.submit).isEnabled());
        // Spaces and a newline count as blank, so send stays disabled.
        type(R.id.edit, "  \n ");
        assertFalse(view(R.id.submit).isEnabled());
        type(R.id.edit, "希望多一些徒步路线");
        assertTrue(view(R.id.submit).isEnabled());
        type(R.id.edit, "");
        assertFalse(view(R.id.submit).isEnabled());
        type(R.id.edit, "希望多一些徒步路线");
        click(R.id.submit);
        waitForToast("成功");
        // A successful send closes the screen.
        assertTrue(screen.isFinishing());
        // The backend records each feedback as userid|text.
        assertEquals(Collections.singletonList("10001|希望多一些徒步路线"), Backend.feedback());
    }

    /** Tourist mode: contact and about open at the settings' URLs with their titles; back walks the history first. */
    @Test
    public void touristPagesAndBackWalksHistory() throws Exception {
        open(MainActivity.class, null);
        click(R.id.myinfo);
        click(R.id.about_us);
        assertPage("http://127.0.0.1:18080/page/about", "关于我们");
        host.back();
        click(R.id.contact_us);
        WebActivity web = assertPage("http://127.0.0.1:18080/page/contact_tourist", "联系客服");

        ShadowWebView shadow = shadowOf((WebView) view(R.id.web));
        // While the WebView can go back, back goes back in the history instead of finishing the
        // screen.
        shadow.setCanGoBack(true);
        pressBack(web);
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(web.isFinishing());
        shadow.setCanGoBack(false);
        pressBack(web);
        // When the history is empty, back finishes the screen without another goBack.
        assertEquals(1, shadow.getGoBackInvocations());
        assertTrue(web.isFinishing());
    }

    /** Guide mode: the guide's contact page, and a project's edit button opens the project-editing page. */
    @Test
    public void guidePages() throws Exception {
        loginGuide();
        open(MainActivity.class, null);
        click(R.id.myinfo);
        click(R.id.change_guide);
        waitForScreen(GuideHomeActivity.class);
        click(R.id.contact_us);
        assertPage("http://127.0.0.1:18080/page/contact_guide", "联系客服");
        host.back();
        click(R.id.guide_project);
        // Waits until a visible edit button appears, since the project list loads after the click.
        waitFor(() -> shownView(host.current().getWindow().getDecorView(), R.id.tv_edit_btn) != null);
        shownView(host.current().getWindow().getDecorView(), R.id.tv_edit_btn).performClick();
        host.settle();
        assertPage("http://127.0.0.1:18080/page/project_edit", "项目编辑");
    }

    private WebActivity assertPage(String url, String title) throws Exception {
        WebActivity web = waitForScreen(WebActivity.class);
        assertEquals(url, shadowOf((WebView) view(R.id.web)).getLastLoadedUrl());
        assertEquals(title, text(R.id.title_txt));
        return web;
    }

    private void pressBack(Activity activity) throws Exception {
        // Only a key-down event is dispatched, and the screen reacts to it.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        host.settle();
    }

    /**
     * Searches depth first and returns the first match that isShown, which also needs every
     * ancestor to be visible; hidden views with the same id are skipped.
     */
    private static View shownView(View root, int id) {
        if (root.getId() == id && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = shownView(((ViewGroup) root).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
