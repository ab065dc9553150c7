/*
 * Walks the project detail screen and the comment list against the test backend. The detail is a
 * RecyclerView of six section rows. row scrolls a position into view, settles and returns that
 * holder's view, so sections off screen can still be read. detail and collected query the backend
 * directly through the app's Api service in blocking form, so the checks do not depend on what the
 * screen shows. The tests cover reading the sections, collecting and praising after a login
 * started from the detail, paging through comments, calling the guide and copying the guide's
 * WeChat id, and the messages for a refused or failed request.
 */
package com.weltania.xiakexing.jobs;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.weltania.xiakexing.AppTest;
import com.weltania.xiakexing.R;
import com.weltania.xiakexing.model.DetailModel;
import com.weltania.xiakexing.net.Api;
import com.weltania.xiakexing.ui.activity.CommentListActivity;
import com.weltania.xiakexing.ui.activity.ContactGuideActivity;
import com.weltania.xiakexing.ui.activity.DetailActivity;
import com.weltania.xiakexing.ui.activity.LoadingActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The project detail's sections, collect, praise, all comments and contacting the guide. */
public class ProjectDetailTest extends AppTest {

    @Test
    public void sectionsCollectPraiseCommentsAndContactTheGuide() throws Exception {
        openDetail("p1001");
        RecyclerView sections = view(R.id.recyclerView);
        // Sections are read by position: 0 holds the banner and title, 1 the guide, 2 to 4 the
        // three inner lists, and 5 the comment summary.
        assertEquals("丽江古城深度漫步", text(sections, 0, R.id.tv_title));
        ViewGroup banner = row(sections, 0).findViewById(R.id.banner);
        // The banner's first child is its ViewPager, and it should hold three pages.
        assertEquals(3, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        assertEquals("木文华", text(sections, 1, R.id.tv_person_name));
        assertEquals(3, ((RecyclerView) row(sections, 2).findViewById(R.id.recycler_specialty_content)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) row(sections, 3).findViewById(R.id.des_recyclerView)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) row(sections, 4).findViewById(R.id.recycler_price_info)).getAdapter().getItemCount());
        assertEquals("共2条评论", text(sections, 5, R.id.tv_surplus_comment));

        // Collecting while logged out leads to the login screen, and after the login the detail
        // comes back.
        click(R.id.iv_like);
        waitForScreen(LoadingActivity.class);
        type(R.id.et_account, "13800000005");
        type(R.id.et_password, "123456");
        click(R.id.btn_loadind);
        waitForScreen(DetailActivity.class);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // the collect state, fetched again after the login
        click(R.id.iv_like);
        // Each tap toggles the collect flag: the backend's flag for this user goes to 1, then back
        // to 0.
        waitFor(() -> collected("10005", "p1001") == 1);
        waitForToast("收藏成功");
        click(R.id.iv_like);
        waitFor(() -> collected("10005", "p1001") == 0);

        // praise on the detail shown before the login: the tap acts for the user now logged in
        int before = detail("10005", "p1001").getPersonInfo().getSupportcount();
        row(sections, 1).findViewById(R.id.tv_praise).performClick();
        // The new count is checked in the backend for the logged-in user, then on the screen as
        // the same incremented number.
        waitFor(() -> detail("10005", "p1001").getPersonInfo().getSupportcount() == before + 1);
        // An effectively final copy is needed for the lambda, because sections is reassigned
        // further down.
        RecyclerView s = sections;
        waitFor(() -> text(s, 1, R.id.tv_praise).equals(before + 1 + ""));

        host.back();
        // A second project, used here for the comment list and for contacting its guide.
        openDetail("p4001");
        sections = view(R.id.recyclerView);

        row(sections, 5).findViewById(R.id.tv_surplus_comment).performClick();
        host.settle();
        waitForScreen(CommentListActivity.class);
        XRecyclerView comments = view(R.id.xRecyclerView);
        // The test expects this project's comment list to settle at a single row.
        waitFor(() -> DiscoveryTest.rows(comments) == 1);
        host.back();

        click(R.id.ll_consult);
        waitForScreen(ContactGuideActivity.class);
        assertEquals("李娜", text(R.id.person_name));
        // With CALL_PHONE granted in advance, confirming the dialog's right button sends an
        // ACTION_CALL intent straight away.
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.grantPermissions(Manifest.permission.CALL_PHONE);
        click(R.id.tv_call_phone);
        dialogView(R.id.rightButton).performClick();
        Intent call = app.getNextStartedActivity();
        // Clearing leaves no started intent behind to confuse later checks.
        app.clearNextStartedActivities();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000004", call.getDataString());
        click(R.id.tv_add_wei_chart);
        dialogView(R.id.rightButton).performClick();
        app.clearNextStartedActivities();
        // Confirming the WeChat dialog copies the guide's id to the clipboard.
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("lina_kr", clip.getText().toString());
    }

    @Test
    public void aRefusedOrFailedRequestShowsItsMessage() throws Exception {
        // A project the backend refuses: its message is toasted and the pay bar stays hidden.
        open(DetailActivity.class, new Intent().putExtra("projectId", "p1004"));
        waitForToast("该项目不存在或已下线");
        assertEquals(View.GONE, view(R.id.ll_pay).getVisibility());
        host.back();

        loginGuide();
        openDetail("p1001");
        // This praise is refused for the logged-in guide: a toast appears and the count on screen
        // keeps its earlier value.
        row(view(R.id.recyclerView), 1).findViewById(R.id.tv_praise).performClick();
        waitForToast("点赞失败");
        assertEquals("38", text(view(R.id.recyclerView), 1, R.id.tv_praise));
        host.back();

        // With the backend stopped, the request fails to connect, and the toast text names the
        // local address the app tried.
        Backend.stop();
        open(DetailActivity.class, new Intent().putExtra("projectId", "p1001"));
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("127.0.0.1"));
    }

    @Test
    public void allCommentsComePageByPage() throws Exception {
        // This project has eleven comments. The first page shows ten, scrolling to the last item
        // loads the eleventh, and a second scroll finds nothing more.
        open(CommentListActivity.class, new Intent().putExtra(CommentListActivity.PROJECTID, "p3003"));
        XRecyclerView comments = view(R.id.xRecyclerView);
        waitFor(() -> DiscoveryTest.rows(comments) == 10);
        comments.scrollToPosition(comments.getAdapter().getItemCount() - 1);
        waitFor(() -> DiscoveryTest.rows(comments) == 11);
        comments.scrollToPosition(comments.getAdapter().getItemCount() - 1);
        // The pause gives a further page time to arrive, so an unchanged count shows there is
        // nothing after the last page.
        host.advance(500);
        assertEquals(11, DiscoveryTest.rows(comments));
    }

    /**
     * Six adapter items means every section has been filled from the detail response.
     */
    private void openDetail(String projectid) throws Exception {
        Intent extras = new Intent().putExtra("projectId", projectid);
        open(DetailActivity.class, extras);
        waitFor(() -> ((RecyclerView) view(R.id.recyclerView)).getAdapter().getItemCount() == 6);
    }

    /**
     * Scrolling first makes the holder exist, because findViewHolderForAdapterPosition returns
     * null for positions that are not laid out.
     */
    private View row(RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        host.settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(RecyclerView list, int position, int id) throws Exception {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /**
     * Calls the app's own service synchronously, so the result is the backend's state for that
     * user rather than what the screen shows.
     */
    private static DetailModel detail(String userid, String projectid) {
        HashMap<String, String> p = new HashMap<>();
        p.put("userid", userid);
        p.put("projectid", projectid);
        return Api.getInstance().service.getDetailData(p).toBlocking().first().getData();
    }

    private static int collected(String userid, String projectid) {
        return detail(userid, projectid).getCollect();
    }
}
