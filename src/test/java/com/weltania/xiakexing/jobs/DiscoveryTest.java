/*
 * Compares the discovery tab and the hot-find list with the same data fetched directly through
 * Api: banner count, hot titles, and paging to 14 rows, ten per page. A tapped row must open the
 * detail of its own project. rows subtracts the list's header and footer, titles takes the first
 * titles from a model list, and shown reads the displayed titles one position at a time.
 */
package com.weltania.xiakexing.jobs;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.weltania.xiakexing.AppTest;
import com.weltania.xiakexing.R;
import com.weltania.xiakexing.model.HomeModel;
import com.weltania.xiakexing.model.HotFindModel;
import com.weltania.xiakexing.net.Api;
import com.weltania.xiakexing.ui.activity.DetailActivity;
import com.weltania.xiakexing.ui.activity.HotFindActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The discovery tab's banner and hot list, the paged "more" list, a row opening its project. */
public class DiscoveryTest extends AppTest {

    @Test
    public void bannerAndHotListThenMorePagesByTenAndARowOpensItsProject() throws Exception {
        startAtHome();
        RecyclerView hot = view(R.id.recycler);
        waitFor(() -> hot.getChildCount() > 0);
        // Fetches the home data directly, with no parameters, as the expected values.
        HomeModel home = Api.getInstance().service.getHomeData(new HashMap<>()).toBlocking().first();
        assertEquals(home.getAdlist().size(), ((ViewFlipper) view(R.id.viewflipper)).getChildCount());
        // A cap of 99 takes every hot title, and they must match the visible rows in order.
        assertEquals(titles(home.getHotguidelist(), 99), shown(hot, 0, hot.getChildCount()));

        click(R.id.find_title);
        waitForScreen(HotFindActivity.class);
        XRecyclerView list = view(R.id.list);
        waitFor(() -> rows(list) == 10);
        HashMap<String, String> all = new HashMap<>();
        all.put("pagesize", "100");
        HotFindModel more = Api.getInstance().service.getHotFind(all).toBlocking().first();
        // A page size of 100 returns all items: 14 in total.
        assertEquals(14, more.getDatacount());
        // Scrolling to the end loads page two, which holds the last 4 rows.
        list.scrollBy(0, 100000);
        waitFor(() -> rows(list) == 14);
        assertEquals(titles(more.getDatalist(), 14), shown(list, 1, 14));
        // A further scroll past the last page must not add rows.
        list.scrollBy(0, 100000);
        host.advance(500);
        assertEquals(14, rows(list));

        list.scrollToPosition(0);
        host.settle();
        // Adapter position 1 is the first row, since position 0 is the refresh header.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        host.settle();
        DetailActivity detail = waitForScreen(DetailActivity.class);
        assertEquals(more.getDatalist().get(0).getProjectid(), detail.getIntent().getStringExtra("projectId"));
        waitFor(() -> text(R.id.tv_titleText).equals(more.getDatalist().get(0).getProjecttitle()));
    }

    /** The app's rows, without the list's refresh header and load-more footer. */
    static int rows(XRecyclerView list) {
        // An empty list gives 0, since the adapter always has its two extra items.
        return list.getAdapter().getItemCount() - 2;
    }

    static List<String> titles(List<HotFindModel.Item> items, int max) {
        List<String> out = new ArrayList<>();
        // Math.min stops subList from going past the end of a short list.
        for (HotFindModel.Item item : items.subList(0, Math.min(max, items.size()))) {
            out.add(item.getProjecttitle());
        }
        return out;
    }

    /** The titles of the rows at these adapter positions, scrolling to each. */
    List<String> shown(RecyclerView list, int from, int count) throws Exception {
        List<String> out = new ArrayList<>();
        for (int i = from; i < from + count; i++) {
            // Each position is scrolled into view first; without that,
            // findViewHolderForAdapterPosition returns null for rows that are not laid out.
            list.scrollToPosition(i);
            host.settle();
            out.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.title))
                    .getText().toString());
        }
        return out;
    }
}
