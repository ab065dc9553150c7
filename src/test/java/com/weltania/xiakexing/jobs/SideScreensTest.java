/*
 * Opens each secondary order, message, contact and photo screen directly with the intent extras it
 * reads, then waits until the screen's described text contains a value from the backend's seeded
 * data. Most tests log in as the guide and set the user status first: status 0 selects the tourist
 * set of screens and status 1 the guide set. opensShowing is the shared path. It closes every
 * screen, opens the class with a tradenum extra (or with no intent when tradenum is null), and
 * polls AppHost.describe until the expected text appears.
 */
package com.weltania.xiakexing.jobs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.bm.library.PhotoView;
import com.weltania.xiakexing.AppHost;
import com.weltania.xiakexing.AppTest;
import com.weltania.xiakexing.R;
import com.weltania.xiakexing.XiaKeXingApp;
import com.weltania.xiakexing.model.MyMsgModel;
import com.weltania.xiakexing.net.Api;
import com.weltania.xiakexing.ui.activity.CommentListActivity;
import com.weltania.xiakexing.ui.activity.ContactUsActivity;
import com.weltania.xiakexing.ui.activity.GuideOrderCommentActivity;
import com.weltania.xiakexing.ui.activity.GuideOrderConfirmActivity;
import com.weltania.xiakexing.ui.activity.GuideOrderFinishActivity;
import com.weltania.xiakexing.ui.activity.GuideOrderGiveUpActivity;
import com.weltania.xiakexing.ui.activity.GuideOrderPayActivity;
import com.weltania.xiakexing.ui.activity.GuideOrderSubmitActivity;
import com.weltania.xiakexing.ui.activity.GuideOrderTimeOutActivity;
import com.weltania.xiakexing.ui.activity.GuideOrderingActivity;
import com.weltania.xiakexing.ui.activity.MsgPayActivity;
import com.weltania.xiakexing.ui.activity.OrderConfirmActivity;
import com.weltania.xiakexing.ui.activity.OrderFinishActivity;
import com.weltania.xiakexing.ui.activity.OrderGuideSureActivity;
import com.weltania.xiakexing.ui.activity.OrderPayActivity;
import com.weltania.xiakexing.ui.activity.OrderUnsubscribeActivity;
import com.weltania.xiakexing.ui.activity.OrderingActivity;
import com.weltania.xiakexing.ui.activity.PhotoViewActivity;

import org.junit.Test;

import java.util.HashMap;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The screens beside fuller ones open with the extras their code reads and show the backend's data. */
public class SideScreensTest extends AppTest {

    @Test
    public void touristOrderScreensShowTheOrder() throws Exception {
        loginGuide();
        XiaKeXingApp.setUserStatus(0);
        // These tourist screens should all show the same project title for one trade number, so a
        // single loop covers them.
        for (Class<? extends Activity> cls : new Class[]{OrderConfirmActivity.class, OrderFinishActivity.class,
                OrderPayActivity.class, OrderingActivity.class, OrderGuideSureActivity.class}) {
            opensShowing(cls, "201612010012", "木府与土司历史讲解");
        }
        // A null trade number opens the screen without an intent, so only its fixed heading is
        // checked.
        opensShowing(OrderUnsubscribeActivity.class, null, "订单详情");
    }

    @Test
    public void guideOrderScreensShowTheOrder() throws Exception {
        loginGuide();
        XiaKeXingApp.setUserStatus(1);
        opensShowing(GuideOrderSubmitActivity.class, "201612010001", "丽江古城深度漫步");
        opensShowing(GuideOrderConfirmActivity.class, "201612010003", "纳西东巴文化体验");
        opensShowing(GuideOrderPayActivity.class, "201612010003", "纳西东巴文化体验");
        // Here the price line is checked: 300.0 per day for 3 days gives 900.0.
        opensShowing(GuideOrderingActivity.class, "201612010004", "300.0元/天*3天=900.0元");
        opensShowing(GuideOrderFinishActivity.class, "201612010006", "出行人数：4人");
        opensShowing(GuideOrderCommentActivity.class, "201612010007", "丽江古城深度漫步");
        opensShowing(GuideOrderGiveUpActivity.class, "201612010010", "丽江古城深度漫步");
        opensShowing(GuideOrderTimeOutActivity.class, "201612010011", "玉龙雪山一日包车");
    }

    /** The confirm screen's 放弃 gives the order up; the submit screen acts on no order it could not load. */
    @Test
    public void guideOrderScreensGiveUpOnlyALoadedOrder() throws Exception {
        loginGuide();
        XiaKeXingApp.setUserStatus(1);
        // Giving up goes through a confirm dialog whose right button confirms. Afterwards the
        // status read back is 4, the value the backend's dealTrade and cancelTrade set for a
        // dropped order.
        opensShowing(GuideOrderConfirmActivity.class, "201612010001", "丽江古城深度漫步");
        click(R.id.give_up);
        dialogView(R.id.rightButton).performClick();
        waitForToast("订单操作成功");
        assertEquals(4, OrderSteps.status("201612010001"));

        // With the backend stopped, the submit screen cannot load its order, so the same give-up
        // clicks must leave it as the current screen.
        Backend.stop();
        host.finishAll();
        open(GuideOrderSubmitActivity.class, new Intent().putExtra("tradenum", "201612010002"));
        click(R.id.give_up);
        dialogView(R.id.rightButton).performClick();
        host.settle();
        assertTrue(host.current() instanceof GuideOrderSubmitActivity);
    }

    @Test
    public void contactUsAndPayMessage() throws Exception {
        opensShowing(ContactUsActivity.class, null, "客服电话：400-000-0000");
        loginGuide();
        XiaKeXingApp.setUserStatus(1);
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", "10001");
        params.put("pagesize", "10");
        params.put("pageindex", "1");
        params.put("ClientType", "1");
        MyMsgModel.Item pay = null;
        // Fetches the guide's messages through the app's own service, blocking on the first
        // result, and keeps the last item of msgtype 1. If none matches, pay stays null and the
        // screen gets a null extra.
        for (MyMsgModel.Item item : Api.getInstance().service.getMsg(params).toBlocking().first().getDatalist()) {
            if (item.getMsgtype() == 1) {
                pay = item;
            }
        }
        Bundle extras = new Bundle();
        extras.putSerializable("item", pay);
        // Closes the contact screen opened at the start, so the message screen becomes the current
        // one.
        host.finishAll();
        open(MsgPayActivity.class, new Intent().putExtras(extras));
        // The backend builds this message from the payer's name, the project title and the amount.
        // It prints a whole 280.0 as 280, without a decimal part.
        assertEquals("游客李娜已支付《纳西东巴文化体验》的订单280元。", text(R.id.content));
    }

    @Test
    public void commentPhotoOpensAndZooms() throws Exception {
        loginGuide();
        open(CommentListActivity.class, new Intent().putExtra(CommentListActivity.PROJECTID, "p1002"));
        // The comment list loads asynchronously, so the test polls for the image view before
        // clicking it.
        waitFor(() -> host.current().findViewById(R.id.iv_comment_image) != null);
        View photo = host.current().findViewById(R.id.iv_comment_image);
        photo.performClick();
        host.settle();
        PhotoViewActivity screen = waitForScreen(PhotoViewActivity.class);
        // Only the URL's ending is checked, which leaves the host part open.
        assertTrue(screen.getIntent().getStringExtra(PhotoViewActivity.IMAGEURL).endsWith("/img/9.png"));
        PhotoView view = screen.findViewById(R.id.photo_view);
        // The scale means nothing until the drawable is set and the view has been laid out with a
        // width.
        waitFor(() -> view.getDrawable() != null && view.getWidth() > 0);
        float before = scale(view);
        long t = SystemClock.uptimeMillis();
        // Two taps 100 ms apart form a double tap, after which the scale must be twice the initial
        // one.
        tap(view, t);
        tap(view, t + 100);
        host.settle();
        assertEquals(2 * before, scale(view), 0.01);
    }

    private void tap(View view, long t) {
        // Each tap is a down event and an up event at (50, 50), 20 ms apart, and both carry the
        // given start time as their down time.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 50, 50, 0));
    }

    private static float scale(PhotoView view) {
        float[] values = new float[9];
        // MSCALE_X of the image matrix holds the horizontal scale, and the test reads the zoom
        // from it.
        view.getImageMatrix().getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private void opensShowing(Class<? extends Activity> cls, String tradenum, String shown) throws Exception {
        // Closing every screen first means the text that is polled belongs only to the newly
        // opened screen.
        host.finishAll();
        open(cls, tradenum == null ? null : new Intent().putExtra("tradenum", tradenum));
        waitFor(() -> AppHost.describe(host.current()).contains(shown));
    }
}
