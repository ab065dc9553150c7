/*
 * Tests the message lists in tourist and guide mode against the backend, and the routing of
 * MyMsgVH and MsgOrderActivity on their own. A visible icon_msg marks an unread row; after a row
 * has been opened, a fresh load must show the mark gone, so the read state was kept by the
 * backend. rowOf finds a laid-out row by its title. routed binds a MyMsgVH to an inflated row with
 * an item made by item(), clicks the row and reports the screen it started. skipTarget opens
 * MsgOrderActivity in a chosen mode and order status and reports where its skip button leads.
 */
package com.weltania.xiakexing.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.weltania.xiakexing.AppTest;
import com.weltania.xiakexing.R;
import com.weltania.xiakexing.XiaKeXingApp;
import com.weltania.xiakexing.adapter.viewholder.MyMsgVH;
import com.weltania.xiakexing.model.MyMsgModel;
import com.weltania.xiakexing.ui.activity.GuideHomeActivity;
import com.weltania.xiakexing.ui.activity.LoadingActivity;
import com.weltania.xiakexing.ui.activity.MainActivity;
import com.weltania.xiakexing.ui.activity.MsgAuditActivity;
import com.weltania.xiakexing.ui.activity.MsgCommentActivity;
import com.weltania.xiakexing.ui.activity.MsgOrderActivity;
import com.weltania.xiakexing.ui.activity.MyCommentManagerActivity;
import com.weltania.xiakexing.ui.activity.MyMsgActivity;
import com.weltania.xiakexing.ui.activity.OrderGuideActivity;
import com.weltania.xiakexing.ui.activity.OrderTourisActivity;
import com.weltania.xiakexing.ui.activity.ToEvaluateActivity;
import com.weltania.xiakexing.ui.widget.SingelDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Messages in both modes: list, unread mark, read on tap, open by type. */
public class MessagesTest extends AppTest {

    /** Tourist mode: the audit event's message is unread, a tap opens it and the backend keeps it read. */
    @Test
    public void touristMessageIsMarkedReadAndOpens() throws Exception {
        // A new tourist is registered and approved as a guide in the backend, which gives the
        // audit message this test looks for.
        registerTourist("13912340001");
        Backend.approveGuide(XiaKeXingApp.getUserInfo().getUserid());
        open(MainActivity.class, null);
        click(R.id.myinfo);
        click(R.id.my_msg);
        waitForScreen(MyMsgActivity.class);
        RecyclerView list = view(R.id.recycler);
        waitFor(() -> rowOf(list, "向导审核通过") != null);
        // Fresh from the approval, the message is unread.
        assertEquals(View.VISIBLE, rowOf(list, "向导审核通过").findViewById(R.id.icon_msg).getVisibility());

        rowOf(list, "向导审核通过").performClick();
        waitForScreen(MsgAuditActivity.class);
        assertEquals("恭喜您，向导审核已通过，现在可以切换到向导模式了。", text(R.id.content));
        // Two backs leave the audit screen and the message list; opening the list again makes it
        // load once more.
        host.back();
        host.back();
        click(R.id.my_msg);
        RecyclerView again = view(R.id.recycler);
        waitFor(() -> rowOf(again, "向导审核通过") != null);
        assertEquals(View.GONE, rowOf(again, "向导审核通过").findViewById(R.id.icon_msg).getVisibility());
    }

    /** Logged out, the entry logs in first and then lists; an order message leads to the tourist's order. */
    @Test
    public void loggedOutEntryLogsInThenOpensTheOrder() throws Exception {
        open(MainActivity.class, null);
        click(R.id.myinfo);
        click(R.id.my_msg);
        // Logged out, the message entry opens the login screen first and, after logging in, goes
        // on to the message list.
        waitForScreen(LoadingActivity.class);
        type(R.id.et_account, GUIDE_PHONE);
        type(R.id.et_password, GUIDE_PASSWORD);
        click(R.id.btn_loadind);
        waitForScreen(MyMsgActivity.class);
        RecyclerView list = view(R.id.recycler);
        waitFor(() -> rowOf(list, "行程已完成") != null);
        rowOf(list, "行程已完成").performClick();
        waitForScreen(MsgOrderActivity.class);
        assertEquals("导游:小雪", text(R.id.glide_name));
        click(R.id.skip);
        // From a finished trip the tourist's skip opens the tourist order screen with the
        // message's trade number.
        assertEquals("201612010012", waitForScreen(OrderTourisActivity.class).getIntent().getStringExtra("tradenum"));
    }

    /** Guide mode (GuideMsgFragment): order, comment and pay messages open their screens and what they name. */
    @Test
    public void guideMessagesOpenByType() throws Exception {
        loginGuide();
        open(MainActivity.class, null);
        click(R.id.myinfo);
        // change_guide switches into guide mode and opens the guide home.
        click(R.id.change_guide);
        waitForScreen(GuideHomeActivity.class);
        click(R.id.msg);
        RecyclerView list = view(R.id.recycler);
        waitFor(() -> rowOf(list, "新订单") != null);
        assertEquals(View.VISIBLE, rowOf(list, "新订单").findViewById(R.id.icon_msg).getVisibility());
        // In the seed, 新订单 is unread and 收到新评价 is already read.
        assertEquals(View.GONE, rowOf(list, "收到新评价").findViewById(R.id.icon_msg).getVisibility());

        // an order message: the order it names, for the guide
        rowOf(list, "新订单").performClick();
        waitForScreen(MsgOrderActivity.class);
        String shown = host.describe(host.current());
        // host.describe lists the screen's texts, each line indented by two spaces; (?s) lets .*
        // cross lines, and the value of 下单时间 sits on its own line below the label.
        assertTrue(shown, shown.matches("(?s).*\\n  订单号：201612010001\\n  下单时间：\\n  [^\\n]+\\n  项目：[^\\n]+"
                + "\\n  时间：[^\\n]+\\n  人数：[^\\n]+\\n  游客：和晓雪\\n  联系电话：.*"));
        click(R.id.skip);
        assertEquals("201612010001", waitForScreen(OrderGuideActivity.class).getIntent().getStringExtra("tradenum"));
        host.back();
        host.back();
        // The same list is still on screen, so its row shows the mark gone without a reload.
        assertEquals(View.GONE, rowOf(list, "新订单").findViewById(R.id.icon_msg).getVisibility());

        // a pay message opens the order message screen too
        rowOf(list, "游客已支付").performClick();
        waitForScreen(MsgOrderActivity.class);
        assertEquals("订单号：201612010003", text(R.id.order_nub));
        host.back();

        // a finished order sends the guide to the comments
        rowOf(list, "行程已完成").performClick();
        waitForScreen(MsgOrderActivity.class);
        click(R.id.skip);
        // In guide mode the skip of a finished order leads to comment management rather than the
        // order.
        waitForScreen(MyCommentManagerActivity.class);
        host.back();
        host.back();

        // a comment message, then the evaluation it names
        rowOf(list, "收到新评价").performClick();
        waitForScreen(MsgCommentActivity.class);
        click(R.id.skip);
        assertEquals("201612010007", waitForScreen(ToEvaluateActivity.class).getIntent().getStringExtra("tradenum"));
        host.back();
        host.back();

        // the backend kept them read: a fresh load shows no unread mark
        host.finishAll();
        open(GuideHomeActivity.class, null);
        click(R.id.msg);
        RecyclerView fresh = view(R.id.recycler);
        waitFor(() -> rowOf(fresh, "新订单") != null);
        for (String title : new String[]{"新订单", "游客已支付", "行程已完成"}) {
            assertEquals(View.GONE, rowOf(fresh, title).findViewById(R.id.icon_msg).getVisibility());
        }
    }

    /** MyMsgVH: the screen by type; a message of the other mode only explains; an unknown type opens nothing. */
    @Test
    public void rowRoutesByTypeAndMode() throws Exception {
        Activity home = open(MainActivity.class, null);
        loginGuide();
        // msgtype 0 opens the comment screen, 1 and 4 the order screen, 2 the audit screen; type 3
        // starts nothing.
        assertEquals(MsgCommentActivity.class.getName(), routed(home, 0, 0).getComponent().getClassName());
        assertEquals(MsgOrderActivity.class.getName(), routed(home, 1, 0).getComponent().getClassName());
        assertEquals(MsgAuditActivity.class.getName(), routed(home, 2, 0).getComponent().getClassName());
        assertEquals(MsgOrderActivity.class.getName(), routed(home, 4, 0).getComponent().getClassName());
        assertNull(routed(home, 3, 0));
        // A message with clientType 1 starts nothing here and only shows the hint dialog set on
        // the holder.
        assertNull(routed(home, 4, 1));
        Dialog hint = ShadowDialog.getLatestDialog();
        assertTrue(hint.isShowing());
        assertEquals("您好，此消息属于向导端，请切换向导端进行查看。",
                ((TextView) hint.findViewById(R.id.content)).getText().toString());
    }

    /** MsgOrderActivity: a finished order leads a tourist to evaluate; other orders to the order of the mode. */
    @Test
    public void orderMessageRoutesByStatusAndMode() throws Exception {
        loginGuide();
        // Tourist mode (0): status 5 leads to evaluation, status 2 to the tourist order. Guide
        // mode (1): 5 leads to comment management, 2 to the guide order.
        assertEquals(ToEvaluateActivity.class, skipTarget(0, 5));
        assertEquals(OrderTourisActivity.class, skipTarget(0, 2));
        assertEquals(MyCommentManagerActivity.class, skipTarget(1, 5));
        assertEquals(OrderGuideActivity.class, skipTarget(1, 2));
    }

    private Intent routed(Activity activity, int msgtype, int clientType) {
        // The row is inflated without a parent and bound at position 0 with order status 2; the
        // dialog is set so the holder has one to show.
        View row = LayoutInflater.from(activity).inflate(R.layout.item_my_msg, null);
        MyMsgVH holder = new MyMsgVH(row);
        holder.setDialog(new SingelDialog(activity, R.style.my_dialog));
        holder.updateView(0, item(msgtype, clientType, 2));
        row.performClick();
        // Robolectric returns null here when the click started no activity.
        return shadowOf(activity).getNextStartedActivity();
    }

    private Class<?> skipTarget(int mode, int orderstatus) throws Exception {
        // Closing every screen first makes each call start alone; the item's clientType is the
        // same as the mode that was set.
        host.finishAll();
        XiaKeXingApp.setUserStatus(mode);
        Bundle extras = new Bundle();
        extras.putSerializable(MyMsgVH.ITEM, item(4, mode, orderstatus));
        open(MsgOrderActivity.class, new Intent().putExtras(extras));
        Activity message = host.current();
        click(R.id.skip);
        // The skip must have opened a new screen, or the class reported would be the message
        // screen's own.
        assertTrue(host.current() != message);
        return host.current().getClass();
    }

    private static MyMsgModel.Item item(int msgtype, int clientType, int orderstatus) {
        // Gson reads leniently, which accepts the unquoted names and single-quoted strings of this
        // JSON.
        return new Gson().fromJson("{msgid:'m0',msgtype:" + msgtype + ",clientType:" + clientType
                + ",orderstatus:" + orderstatus + ",isRead:0,msgtitle:'t',msgcontent:'c',msgtime:'',"
                + "ordernumber:'201612010001',projecttitle:'p',traveTime:'d',travePersonCount:'1',"
                + "guidename:'g',guidephone:'1',servicephone:'4'}", MyMsgModel.Item.class);
    }

    static View rowOf(RecyclerView list, String title) {
        // Only laid-out children are searched, so a title that is off screen gives null, as does a
        // title that is not in the list.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.title);
            if (name != null && name.getText().toString().equals(title)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
