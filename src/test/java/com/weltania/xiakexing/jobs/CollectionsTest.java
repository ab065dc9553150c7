/*
 * Checks the my-collections list for guide user 10001: a row opens its project, a long press
 * removes it after confirmation, and reloading shows the removal was stored. The second test fills
 * the first page, runs into an empty second page, and then shows that after a refresh more rows
 * can load again. rowOf finds a row by title among the list's attached child views only.
 */
package com.weltania.xiakexing.jobs;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.weltania.xiakexing.AppTest;
import com.weltania.xiakexing.R;
import com.weltania.xiakexing.ui.activity.DetailActivity;
import com.weltania.xiakexing.ui.activity.MainActivity;
import com.weltania.xiakexing.ui.activity.MyCollectActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Collections. The list of the user's collected projects, open a row, remove one. */
public class CollectionsTest extends AppTest {

    @Test
    public void listOpensAndRemoves() throws Exception {
        loginGuide();
        open(MainActivity.class, null);
        click(R.id.myinfo);
        click(R.id.mycollect);
        waitForScreen(MyCollectActivity.class);
        RecyclerView list = view(R.id.xRecyclerView);
        // Waits for one known title before asserting on the other rows.
        waitFor(() -> rowOf(list, "木府与土司历史讲解") != null);
        assertTrue(rowOf(list, "虎跳峡高路徒步") != null);

        rowOf(list, "虎跳峡高路徒步").performClick();
        host.settle();
        DetailActivity detail = waitForScreen(DetailActivity.class);
        // The detail screen gets the project id of the tapped row.
        assertEquals("p3001", detail.getIntent().getStringExtra("projectId"));
        host.back();
        waitForScreen(MyCollectActivity.class);

        rowOf(list, "虎跳峡高路徒步").performLongClick();
        host.settle();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertEquals("取消收藏此项目", ((TextView) ask.findViewById(R.id.tv_second_line_text)).getText().toString());
        // The dialog's right button confirms the removal.
        ask.findViewById(R.id.rightButton).performClick();
        waitForToast("已取消收藏");
        host.settle();
        // The row disappears from the list on screen while the other one remains.
        assertNull(rowOf(list, "虎跳峡高路徒步"));
        assertNotNull(rowOf(list, "木府与土司历史讲解"));

        // the backend no longer holds it: a fresh list shows only the other one
        host.back();
        // Reopening the list loads it again from the backend.
        click(R.id.mycollect);
        RecyclerView again = view(R.id.xRecyclerView);
        waitFor(() -> rowOf(again, "木府与土司历史讲解") != null);
        assertNull(rowOf(again, "虎跳峡高路徒步"));
    }

    /** An empty page stops loading more only until a refresh brings rows: then later pages load again. */
    @Test
    public void laterPagesLoadAgainAfterARefresh() throws Exception {
        loginGuide();
        for (String id : new String[]{"p1001", "p1002", "p1003", "p2001", "p2003", "p3002", "p3003", "p4001"}) {
            // Eight more collections are added through the backend; the list then expects ten
            // rows, the adapter's 10 + 2 including the refresh header and load-more footer.
            GuideModeTest.backend("collect", "userid", "10001", "projectid", id, "isCollection", "0");
        }
        open(MyCollectActivity.class, null);
        XRecyclerView list = view(R.id.xRecyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 10 + 2);
        // Position 11 is the footer, and scrolling to it asks for page 2.
        list.scrollToPosition(10 + 1);
        host.settle();
        waitFor(() -> !ReflectionHelpers.<Boolean>getField(list, "loadingMore"));   // page 2 came back empty

        // One more collection is added, so after the refresh a later page has a row to load.
        GuideModeTest.backend("collect", "userid", "10001", "projectid", "p4002", "isCollection", "0");
        list.refresh();
        // Scrolls to the top and then to the footer on every try until load-more brings the
        // eleventh row (11 + 2 adapter items).
        waitFor(() -> {
            list.scrollToPosition(0);
            host.settle();
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return list.getAdapter().getItemCount() == 11 + 2;
        });
    }

    /**
     * Only attached children are searched, so a row scrolled off screen gives null; the first row
     * whose title contains the text is returned.
     */
    static View rowOf(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.project_name);
            if (name != null && name.getText().toString().contains(title)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
