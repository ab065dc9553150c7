/*
 * Covers the tourist's side of an order through the orders tab and OrderTourisActivity:
 * cancelling, paying, ending a trip and evaluating it. It also covers paging of the 进行中 list and
 * several failure paths. Orders are created with OrderSteps' book, and the guide's and the payer's
 * parts run directly against the backend's tourApp endpoints through asGuide and api. That way
 * each test reaches its starting status before it touches the UI. After each UI action the order's
 * status is read back with status(tradenum).
 */
package com.weltania.xiakexing.jobs;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.weltania.xiakexing.AppHost;
import com.weltania.xiakexing.R;
import com.weltania.xiakexing.ui.activity.DetailActivity;
import com.weltania.xiakexing.ui.activity.MainActivity;
import com.weltania.xiakexing.ui.activity.OrderTourisActivity;
import com.weltania.xiakexing.ui.activity.OrderingActivity;
import com.weltania.xiakexing.ui.activity.PayActivity;
import com.weltania.xiakexing.ui.activity.ToEvaluateActivity;
import com.weltania.xiakexing.ui.fragment.InOrderToFragment;
import com.weltania.xiakexing.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The orders tab and the order screen: cancel, pay, end the trip, evaluate. */
public class TouristOrdersTest extends OrderSteps {

    /** Opens the orders tab on one of its pages (0 进行中, 1 待评价, 2 已完成) and waits for the order's row. */
    View ordersTab(int page, String tradenum) throws Exception {
        open(MainActivity.class, null);
        click(R.id.msg);
        return page(page, tradenum);
    }

    /** Shows this page of the open orders tab and waits for the order's row. */
    View page(int page, String tradenum) throws Exception {
        ((ViewPager) view(R.id.viewPager)).setCurrentItem(page, false);
        host.settle();
        // rowOf searches the whole window, so the row is found whichever page or list holds it.
        waitFor(() -> rowOf(host.current().getWindow().getDecorView(), tradenum) != null);
        return rowOf(host.current().getWindow().getDecorView(), tradenum);
    }

    /** Opens the order's screen from its row in the 进行中 page and waits for this header. */
    void openOrder(String tradenum, String header) throws Exception {
        ordersTab(0, tradenum).performClick();
        host.settle();
        waitFor(() -> host.current() instanceof OrderTourisActivity && header.equals(text(R.id.order_title)));
    }

    void confirmDialog() throws Exception {
        dialogView(R.id.rightButton).performClick();
        host.settle();
    }

    String buttons() {
        // Renders the two action buttons as "left/right", with a hidden button shown as "-". For
        // example, "取消订单/-" means only the left button shows.
        return (view(R.id.btn_left).getVisibility() == View.VISIBLE ? text(R.id.btn_left) : "-") + "/"
                + (view(R.id.btn_right).getVisibility() == View.VISIBLE ? text(R.id.btn_right) : "-");
    }

    void accept(String tradenum) throws Exception {
        // type=1 is the guide accepting the order, which the backend answers with result 0 and
        // moves from status 0 to 6.
        assertEquals(0, asGuide("tourApp/guideDealTrade", tradenum, "&type=1").get("result").getAsInt());
    }

    /** Accepted by the guide and paid by the tourist through the backend's API, as the tests above do in the app. */
    void acceptAndPay(String tradenum) throws Exception {
        accept(tradenum);
        // placeOrder requires the price to equal the price per day times the number of days, so
        // 300.0 matches only a one-day order at 300 per day. payValidate then books the order
        // (status 1), and startTrips moves it to 2 at once if its begin date is today.
        String q = "userid=" + me() + "&tradenum=" + tradenum + "&payType=2";
        api("tourApp/placeOrder", q + "&price=300.0");
        assertEquals(0, api("tourApp/payValidate", q).get("result").getAsInt());
    }

    @Test
    public void cancelAnOrderAwaitingTheGuide() throws Exception {
        registerTourist("13900000061");
        String tradenum = book(1, 2);
        openOrder(tradenum, "待确认");
        assertEquals("取消订单/-", buttons());
        click(R.id.btn_left);
        confirmDialog();
        waitFor(() -> "已取消".equals(text(R.id.order_title)) && host.current() instanceof OrderTourisActivity);
        assertEquals("-/-", buttons());
        // Status 4 is the cancelled status that the backend's cancelTrade sets.
        assertEquals(4, status(tradenum));
    }

    @Test
    public void payAfterTheGuideAccepted() throws Exception {
        registerTourist("13900000062");
        String tradenum = book(1, 2);
        accept(tradenum);
        openOrder(tradenum, "待支付");
        assertEquals("取消订单/去支付", buttons());
        click(R.id.btn_right);
        waitForScreen(PayActivity.class);
        // 300.0 per day for 2 days gives 600.0 for this booking.
        assertEquals("300.0元/天*2天=600.0元", text(R.id.price));
        click(R.id.pay);                       // Alipay: the SDK pays nothing here
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        host.advance(2000);
        assertTrue(host.current() instanceof PayActivity);
        // After the Alipay attempt the order is still 6, accepted but unpaid.
        assertEquals(6, status(tradenum));
        click(R.id.weixin);
        click(R.id.pay);                       // WeChat: not installed here
        waitForToast("请安装微信");
        assertEquals(6, status(tradenum));
        // In the WeChat app's place: its paid answer, handed to the app's WXEntryActivity.
        Robolectric.buildActivity(WXEntryActivity.class).get().onResp(new BaseResp() {
            @Override
            public int getType() {
                return 5;
            }
        });
        waitFor(() -> host.current() instanceof OrderTourisActivity && "预定成功".equals(text(R.id.order_title)));
        assertEquals("申请退订/-", buttons());
        // Status 1 is the booked status that payValidate sets.
        assertEquals(1, status(tradenum));
    }

    @Test
    public void endTheTripInProgress() throws Exception {
        registerTourist("13900000063");
        String tradenum = book(0, 1);
        acceptAndPay(tradenum);
        openOrder(tradenum, "进行中");
        assertEquals("-/确定完成", buttons());
        click(R.id.btn_right);
        confirmDialog();
        waitFor(() -> host.current() instanceof MainActivity);
        // Finishing returns to the main screen on orders page 2 (已完成), and the order becomes 5,
        // finished.
        assertEquals(2, ((ViewPager) view(R.id.viewPager)).getCurrentItem());
        assertEquals(5, status(tradenum));
    }

    @Test
    public void evaluateAFinishedTrip() throws Exception {
        registerTourist("13900000064");
        String tradenum = book(0, 1);
        acceptAndPay(tradenum);
        ordersTab(0, tradenum);
        // Completes the trip through the API with userstatus=0, the tourist side, which the
        // backend allows before the end date. The row then moves to page 1 (待评价).
        api("tourApp/orderComplete", "userid=" + me() + "&tradenum=" + tradenum + "&userstatus=0");
        page(1, tradenum).findViewById(R.id.tv_to_evaluate).performClick();
        host.settle();
        waitFor(() -> host.current() instanceof ToEvaluateActivity && "丽江古城深度漫步".equals(text(R.id.tv_title)));
        String shown = host.describe(host.current());
        // (?s) lets .* span lines, so the description must contain a comment-count line directly
        // followed by a 评分 line, each indented by two spaces.
        assertTrue(shown, shown.matches("(?s).*\\n  \\d+条评论\\n  评分\\n.*"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        pickPhotos(photo("one"), photo("two"));
        ((RatingBar) view(R.id.ratingBar)).setRating(4);
        type(R.id.et_comment, "向导很专业，古城走得很深入");
        click(R.id.btn_up_load);
        waitForScreen(DetailActivity.class);
        // Status 3 is the evaluated status that writeComment sets.
        assertEquals(3, status(tradenum));
        RecyclerView detail = view(R.id.recyclerView);
        waitFor(() -> {
            // The new comment sits at the end of the detail list, so each poll scrolls there until
            // that row is bound and appears in the description.
            detail.scrollToPosition(detail.getAdapter().getItemCount() - 1);
            return host.describe(host.current()).contains("向导很专业，古城走得很深入");
        });
        // Reads project p1001's comments straight from the backend. It lists them newest first, so
        // index 0 is the one just written.
        JsonObject comment = api("tourApp/moreComment", "userid=&projectid=p1001&pagesize=10&pageinde=1")
                .getAsJsonArray("commentlist").get(0).getAsJsonObject();
        assertEquals(tradenum, comment.get("tradenum").getAsString());
        assertEquals(2, comment.getAsJsonArray("photolist").size());
        for (JsonElement photo : comment.getAsJsonArray("photolist")) {
            // Both photos must have been uploaded and replaced by the backend's /upload/ URLs;
            // writeComment keeps only entries that start with http.
            assertTrue(photo.getAsJsonObject().get("url").getAsString().startsWith("http://127.0.0.1:18080/upload/"));
        }
        host.back();
        waitForScreen(MainActivity.class);
        ((ViewPager) view(R.id.viewPager)).setCurrentItem(0, false);
        // Back on the main screen, the order must disappear from the 进行中 page and appear on the
        // 已完成 page.
        waitFor(() -> rowOf(host.current().getWindow().getDecorView(), tradenum) == null);
        page(2, tradenum);
    }

    /** The 进行中 page, pulled after orders came in, shows ten of them, and the rest once its end is reached. */
    @Test
    public void ordersTabPages() throws Exception {
        registerTourist("13900000066");
        open(MainActivity.class, null);
        click(R.id.msg);
        XRecyclerView list = (XRecyclerView) shownList(host.current().getWindow().getDecorView());
        // Waits for the empty view, so the first load has finished before orders are added behind
        // the app's back.
        waitFor(() -> fragmentView(InOrderToFragment.class, R.id.list_item_empty).isShown());
        String day = java.time.LocalDate.now().plusDays(1).toString();
        // Twelve orders are created against a page size of 10, so the list needs a first page of
        // 10 and a second page of 2.
        for (int i = 0; i < 12; i++) {
            api("tourApp/submitTrade", "userid=" + me() + "&projectid=p1001&guideid=" + GUIDE_ID
                    + "&peoplecount=1&begindate=" + day + "&enddate=" + day + "&price=300.0&userphone=13900000066"
                    + "&usernickname=ZS&userqq=&userwechat=&remark=&sex=%E7%94%B7&pricedes=");
        }
        list.refresh();
        // The adapter counts two items besides the orders, so 10 orders give a count of 12.
        waitFor(() -> list.getAdapter().getItemCount() == 10 + 2);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // Scrolling to the end loads the second page with the remaining 2 orders.
        waitFor(() -> list.getAdapter().getItemCount() == 12 + 2);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // Scrolling to the end again after the last page must load nothing more.
        host.advance(1000);
        assertEquals(12 + 2, list.getAdapter().getItemCount());
    }

    static RecyclerView shownList(View v) {
        // Returns the first XRecyclerView, searching depth-first, that has some part visible on
        // screen. This finds the list of the shown pager page rather than one on an off-screen
        // page.
        if (v instanceof XRecyclerView && v.getGlobalVisibleRect(new Rect())) {
            return (RecyclerView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView found = shownList(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A cancel the backend refuses (the guide gave the order up meanwhile) leaves the screen as it was, silent. */
    @Test
    public void cancelRefusedByTheBackend() throws Exception {
        registerTourist("13900000065");
        String tradenum = book(1, 2);
        OrderTourisActivity screen = (OrderTourisActivity) host.current();
        // type=0 makes the guide give the order up, so it is already 4 when the tourist's cancel
        // arrives. The backend then answers result 0 with canclestate 1.
        asGuide("tourApp/guideDealTrade", tradenum, "&type=0");
        ShadowToast.reset();
        click(R.id.btn_left);
        confirmDialog();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(host.current() == screen && "待确认".equals(text(R.id.order_title)));
        // No toast may have appeared since the reset.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        assertEquals(4, status(tradenum));
    }

    /** An evaluation screen whose order did not load sends nothing. */
    @Test
    public void evaluationWithoutItsOrderSendsNothing() throws Exception {
        registerTourist("13900000067");
        // With the backend stopped the order cannot load, so clicking upload after typing must
        // leave the screen in place.
        Backend.stop();
        open(ToEvaluateActivity.class, new Intent().putExtra(ToEvaluateActivity.TRADENUM, "201612010012"));
        type(R.id.et_comment, "很好");
        click(R.id.btn_up_load);
        assertTrue(host.current() instanceof ToEvaluateActivity);
    }

    /** On the per-status 进行中 screen a failed 确定完成 says so and opens no evaluation. */
    @Test
    public void orderingScreenOpensNoEvaluationWhenTheFinishFails() throws Exception {
        registerTourist("13900000068");
        String tradenum = book(0, 1);
        acceptAndPay(tradenum);
        open(OrderingActivity.class, new Intent().putExtra("tradenum", tradenum));
        waitFor(() -> AppHost.describe(host.current()).contains("丽江古城深度漫步"));
        // The backend is stopped only after the screen has shown its order, so the finish click
        // itself is the call that fails.
        Backend.stop();
        click(R.id.finish);
        waitForToast("网络连接失败，请稍后重试");
        assertTrue(host.current() instanceof OrderingActivity);
    }

    /** An image file as a gallery app would offer it. */
    File photo(String name) throws Exception {
        // Writes a 40×30 solid blue PNG to a temp file; PNG output ignores the quality argument of
        // 100.
        File file = File.createTempFile(name, ".png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Picks these images through the add tile's 从相册选取, answering the gallery intent the app starts. */
    void pickPhotos(File... files) throws Exception {
        RecyclerView tiles = view(R.id.images);
        // Child 0 is the add tile, and the bottom entry of its dialog is taken as 从相册选取.
        tiles.getChildAt(0).performClick();
        dialogView(R.id.bottom_dialog_bottom).performClick();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Takes the started gallery request and clears the queue, so later checks of started
        // activities do not see it.
        ShadowActivity.IntentForResult gallery = app.getNextStartedActivityForResult();
        app.clearNextStartedActivities();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        Intent data = new Intent();
        // The files come back as ClipData: the first one creates it and the rest are added as
        // items, as for a pick of several images.
        data.setClipData(ClipData.newRawUri(null, Uri.fromFile(files[0])));
        for (int i = 1; i < files.length; i++) {
            data.getClipData().addItem(new ClipData.Item(Uri.fromFile(files[i])));
        }
        // Hands the result to the current activity as the answer to that gallery request.
        shadowOf(host.current()).receiveResult(gallery.intent, Activity.RESULT_OK, data);
        host.settle();
    }
}
