/*
 * Drives the guide's order tabs and OrderGuideActivity against the backend through GuideModeTest's
 * text-based helpers. book() places a new tourist order with a direct backend call, so that the
 * guide sees an order the test made itself. The tests then open the guide home, switch tabs and
 * open orders by their visible texts, and use confirm() to answer each order screen's dialog and
 * wait to be back on the tabs. Their assertions rely on the seeded trade numbers 201612010001 to
 * 201612010009 and their statuses. Some steps change orders behind the app's back (cancelTrade,
 * writeComment) to check that the screens follow changes made elsewhere.
 */
package com.weltania.xiakexing.jobs;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonParser;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.weltania.xiakexing.R;
import com.weltania.xiakexing.ui.activity.GuideHomeActivity;
import com.weltania.xiakexing.ui.activity.OrderGuideActivity;
import com.weltania.xiakexing.ui.fragment.OrderToEvaluateFragment;

import org.junit.Test;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The guide's order tabs and order screen (accept, give up, end the trip). */
public class GuideOrdersTest extends GuideModeTest {

    /** A new order of the seeded tourist 10003 for the guide's project p1002; its trade number. */
    private static String book() throws Exception {
        // Five days ahead keeps the trip in the future; the same day serves as both begin and end
        // date, so it is a one-day booking.
        String day = LocalDate.now().plusDays(5).toString();
        String answer = backend("submitTrade", "userid", "10003", "projectid", "p1002", "peoplecount", "1",
                "begindate", day, "enddate", day, "price", "450.0", "usernickname", "杨建", "userphone", "13800000003");
        // The answer is JSON and its tradenum field identifies the order; an answer without that
        // field fails the test here.
        return new JsonParser().parse(answer).getAsJsonObject().get("tradenum").getAsString();
    }

    /** Confirms the order screen's dialog and returns to the tabs. */
    private void confirm() throws Exception {
        // The right button of the shown dialog is its confirm action; settle runs the queued work
        // before the test waits for the tabs to return.
        dialogView(R.id.rightButton).performClick();
        host.settle();
        waitForScreen(GuideHomeActivity.class);
    }

    @Test
    public void givingUpAcceptingAndEndingMoveOrdersBetweenTabs() throws Exception {
        // Booked before the home opens, so the new order is already in the first load of the first
        // tab.
        String fresh = book();
        openGuideHome();
        waitForText("订单号：" + fresh);
        assertTrue(isShown("订单号：201612010001"));

        clickText("订单号：201612010001");
        waitForScreen(OrderGuideActivity.class);
        waitForText("接受订单");
        assertTrue(isShown("放弃订单"));
        // Giving up 001 moves it out of this tab; the steps that follow expect to find it again
        // under 已完成.
        click(R.id.give_up);
        confirm();
        waitFor(() -> !isShown("订单号：201612010001"));
        clickText("已完成");
        waitForText("订单号：201612010001");

        clickText("沟通中");
        clickText("订单号：" + fresh);
        waitForText("接受订单");
        click(R.id.accept);
        confirm();
        // Accepting turns the fresh order from 待确认 to 待支付 without moving it to another tab, so the
        // tab must show 待支付 and nothing left as 待确认.
        waitFor(() -> isShown("待支付") && shown("待确认").isEmpty());

        clickText("已预订");
        clickText("订单号：201612010005");
        waitForText("确定完成");
        // On a trip that is over, the accept button is the one labelled 确定完成; ending the trip
        // moves 005 to 待评价.
        click(R.id.accept);
        confirm();
        waitFor(() -> !isShown("订单号：201612010005"));
        clickText("待评价");
        waitForText("订单号：201612010005");
    }

    @Test
    public void aTabLeftEmptyShowsNoOrderThatLeftIt() throws Exception {
        // 002 is cancelled first (as the tourist, userstatus 0), so that 001 is the last order in
        // its tab and giving it up leaves the tab empty.
        backend("cancelTrade", "userid", "10003", "tradenum", "201612010002", "userstatus", "0");
        openGuideHome();
        waitForText("订单号：201612010001");
        clickText("订单号：201612010001");
        waitForText("放弃订单");
        click(R.id.give_up);
        confirm();
        waitFor(() -> !isShown("订单号：201612010001"));

        clickText("待评价");
        waitForText("订单号：201612010006");
        // The tourist's comment is sent straight to the backend and the list is refreshed by hand;
        // 006 was that tab's only row and must still disappear.
        backend("writeComment", "userid", "10003", "tradenum", "201612010006", "score", "5", "commentContent", "很好");
        ((XRecyclerView) fragmentView(OrderToEvaluateFragment.class, R.id.xRecyclerView_to_evaluate)).refresh();
        waitFor(() -> !isShown("订单号：201612010006"));
    }

    @Test
    public void ordersComeInPagesOfTen() throws Exception {
        // Nine new orders and the tab's seeded ones add up to eleven, one more than a page. The +2
        // in the counts below are the list's own header and footer items.
        for (int i = 0; i < 9; i++) {
            book();
        }
        openGuideHome();
        RecyclerView list = view(R.id.xRecyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 10 + 2);
        // Scrolling to the footer asks for the next page, which adds the eleventh order.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(() -> list.getAdapter().getItemCount() == 11 + 2);
    }

    /** The buttons follow the order's status; a refused change leaves the screen for another try. */
    @Test
    public void buttonsFollowTheStatusAndARefusedChangeKeepsTheScreen() throws Exception {
        // No guide home here: each case opens OrderGuideActivity directly with the trade number as
        // its extra.
        loginGuide();
        // trade number, status title, the button shown (the trip of 004 is not over yet)
        String[][] cases = {{"201612010002", "待支付", ""}, {"201612010003", "预定成功", ""},
                {"201612010004", "进行中", ""}, {"201612010005", "进行中", "确定完成"},
                {"201612010006", "待评价", ""}, {"201612010007", "已结束", ""}, {"201612010009", "已取消", ""}};
        for (String[] c : cases) {
            Intent extras = new Intent().putExtra(OrderGuideActivity.TRADENUM, c[0]);
            open(OrderGuideActivity.class, extras);
            waitForText(c[1]);
            assertEquals(c[0], View.GONE, view(R.id.give_up).getVisibility());
            // The third entry of a case is the label of the button it expects; only 005 has one,
            // so only there is accept visible.
            assertEquals(c[0], c[2].isEmpty() ? View.GONE : View.VISIBLE, view(R.id.accept).getVisibility());
            // Back closes this order screen before the next case opens its own.
            host.back();
        }

        String fresh = book();
        open(OrderGuideActivity.class, new Intent().putExtra(OrderGuideActivity.TRADENUM, fresh));
        waitForText("接受订单");
        // Cancelled after the screen has loaded, so the screen still offers 接受订单 while the backend
        // no longer allows it.
        backend("cancelTrade", "userid", "10003", "tradenum", fresh, "userstatus", "0");
        click(R.id.accept);
        dialogView(R.id.rightButton).performClick();
        waitForToast("订单状态已变更，请刷新");
        // A refused change shows the toast and keeps the order screen open rather than finishing
        // it.
        assertTrue(host.current() instanceof OrderGuideActivity);
        assertFalse(host.current().isFinishing());
    }
}
