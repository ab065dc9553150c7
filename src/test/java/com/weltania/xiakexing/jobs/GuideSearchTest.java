/*
 * Tests the guide tab of the tourist home: its list of guide offers, the other, type and sort
 * filter panels, refresh, paging, a row opening the detail, back on an open panel, and a failed
 * load. guideTab starts at home, switches to the tab and waits for the first page of ten rows.
 * Counts come from DiscoveryTest.rows, and column scrolls each row into view to read one of its
 * texts. Every expected count, name and order is the local Backend's answer for its seeded data.
 */
package com.weltania.xiakexing.jobs;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.weltania.xiakexing.AppTest;
import com.weltania.xiakexing.R;
import com.weltania.xiakexing.ui.activity.DetailActivity;
import com.weltania.xiakexing.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import backend.Backend;

import static org.junit.Assert.assertEquals;

/** The guide search tab's list, its filters, refresh and paging, and a row opening the detail. */
public class GuideSearchTest extends AppTest {

    @Test
    public void filtersChangeTheListAsTheBackendFiltersAndSortsAndPagingAndARowOpenTheDetail() throws Exception {
        XRecyclerView list = guideTab();
        // Scrolling far down loads the next page, for thirteen rows in all; refresh goes back to
        // the first page of ten.
        list.scrollBy(0, 100000);
        waitFor(() -> DiscoveryTest.rows(list) == 13);
        list.refresh();
        waitFor(() -> DiscoveryTest.rows(list) == 10);

        click(R.id.other);
        // With both car and guide ID card checked there are 5 rows, by two guides; names go into a
        // TreeSet, so row order and repeated names do not count.
        view(R.id.has_car).performClick();
        view(R.id.has_guide_IDCard).performClick();
        click(R.id.submit);
        waitFor(() -> DiscoveryTest.rows(list) == 5);
        assertEquals(new TreeSet<>(Arrays.asList("阿木", "一帆")), new TreeSet<>(column(list, R.id.name)));

        click(R.id.other);
        click(R.id.reset);
        waitFor(() -> DiscoveryTest.rows(list) == 10);
        click(R.id.other);
        // Sex chip 1 and language chip 2 narrow the list to 3 rows, all from 小雪.
        chip(R.id.sex, 1);
        chip(R.id.language, 2);
        click(R.id.submit);
        waitFor(() -> DiscoveryTest.rows(list) == 3);
        assertEquals(new TreeSet<>(Arrays.asList("小雪")), new TreeSet<>(column(list, R.id.name)));
        click(R.id.other);
        // Choosing language 3 as well raises the count from 3 to 5, so the chosen languages
        // combine as alternatives.
        chip(R.id.language, 3);
        click(R.id.submit);
        waitFor(() -> DiscoveryTest.rows(list) == 5);
        assertEquals(new TreeSet<>(Arrays.asList("小雪", "娜娜")), new TreeSet<>(column(list, R.id.name)));

        click(R.id.type);
        choose(R.id.type_list, 1);
        waitFor(() -> DiscoveryTest.rows(list) == 3);
        click(R.id.sort);
        choose(R.id.sort_list, 1);
        // Sort choices 1 and 2 put the same three titles in opposite orders.
        waitFor(() -> column(list, R.id.title).equals(Arrays.asList("日语陪同·丽江慢生活", "韩语向导·古城美食", "丽江古城夜色与酒吧街")));
        click(R.id.sort);
        choose(R.id.sort_list, 2);
        waitFor(() -> column(list, R.id.title).equals(Arrays.asList("丽江古城夜色与酒吧街", "韩语向导·古城美食", "日语陪同·丽江慢生活")));
        assertEquals(Arrays.asList("丽江古城、酒吧街", "丽江古城、忠义市场", "丽江古城、束河古镇"), column(list, R.id.place));

        // Adapter position 0 is the list's header, so position 1 is the first row, which after the
        // last sort is 丽江古城夜色与酒吧街.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        host.settle();
        waitForScreen(DetailActivity.class);
        waitFor(() -> text(R.id.tv_titleText).equals("丽江古城夜色与酒吧街"));

        host.back();
        click(R.id.other);
        click(R.id.reset);
        // After a reset the type choice of 1 stays and only the panel's choices go, giving 4 rows.
        waitFor(() -> DiscoveryTest.rows(list) == 4);   // of type 1, men's too: 重置 clears the sex
    }

    @Test
    public void backClosesAnOpenFilterPanelFirstAndAFailedLoadShowsItsMessage() throws Exception {
        XRecyclerView list = guideTab();
        MainActivity home = (MainActivity) host.current();
        click(R.id.sort);
        // Back with the sort panel open only hides the panel: the panel is GONE and no toast was
        // shown.
        StartTest.pressBack(host, home);
        assertEquals(View.GONE, view(R.id.sort_list).getVisibility());
        assertEquals(null, ShadowToast.getTextOfLatestToast());

        // With the backend stopped the refresh fails; its toast carries the loopback address and
        // the list keeps its ten rows.
        Backend.stop();
        list.refresh();
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("127.0.0.1"));
        assertEquals(10, DiscoveryTest.rows(list));
    }

    /** From a later start to the guide tab, its first page loaded. */
    private XRecyclerView guideTab() throws Exception {
        startAtHome();
        ((View) view(R.id.txt_guide).getParent().getParent()).performClick();
        host.settle();
        XRecyclerView list = view(R.id.guide_list);
        waitFor(() -> DiscoveryTest.rows(list) == 10);
        return list;
    }

    private void chip(int id, int position) throws Exception {
        ((RecyclerView) view(id)).getChildAt(position).performClick();
        host.settle();
    }

    private void choose(int id, int position) throws Exception {
        ((RecyclerView) view(id)).findViewHolderForAdapterPosition(position).itemView.performClick();
        host.settle();
    }

    /** The texts of this view in each of the list's rows, scrolling to each. */
    private List<String> column(XRecyclerView list, int id) throws Exception {
        List<String> out = new ArrayList<>();
        // Rows run from 1 because 0 is the header; each is scrolled into view first because its
        // holder is null otherwise. The list is scrolled back to the top at the end.
        for (int i = 1; i <= DiscoveryTest.rows(list); i++) {
            list.scrollToPosition(i);
            host.settle();
            out.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(id)).getText().toString());
        }
        list.scrollToPosition(0);
        host.settle();
        return out;
    }
}
