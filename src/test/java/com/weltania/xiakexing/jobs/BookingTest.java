/*
 * Books a project through the order form: a full booking that the guide side reads back, a
 * calendar range where an end day before the start is refused, and the form's validation messages
 * in their order. The base class supplies openForm, pickDates, tapDay, cellWhere, LABEL, asGuide,
 * api and me. refused clears toasts, presses confirm, and checks the message and that the order
 * form is still current.
 */
package com.weltania.xiakexing.jobs;

import android.widget.CheckBox;

import com.google.gson.JsonObject;
import com.weltania.xiakexing.R;
import com.weltania.xiakexing.ui.activity.OrderActivity;
import com.weltania.xiakexing.ui.activity.OrderTourisActivity;
import com.weltania.xiakexing.ui.activity.SelectDateActivity;
import com.weltania.xiakexing.ui.widget.calendar.CalendarPickerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Booking a project from its detail through the order form and the calendar screen. */
public class BookingTest extends OrderSteps {

    @Test
    public void bookingCreatesAnOrderAwaitingTheGuide() throws Exception {
        registerTourist("13900000051");
        openForm("p1001");
        // p1001 has a single price that is preselected, so the total shows before any dates are
        // chosen, and the phone field is filled from the account.
        assertEquals("总价：300.0元", text(R.id.price_all));
        assertEquals("13900000051", text(R.id.edit_number));
        // With pickDates(1, 3) the line counts three days: 300.0 × 3 = 900.0.
        pickDates(1, 3);
        assertEquals("300.0元/天*3天=900.0元", text(R.id.price));
        type(R.id.edit_name, "张三");
        type(R.id.edit_qq, "12345");
        type(R.id.edit_wechat, "zs123");
        type(R.id.remarks, "多拍照");
        // After one click on add, the order records 2 travellers.
        click(R.id.add);
        ((CheckBox) view(R.id.women)).setChecked(true);
        ((CheckBox) view(R.id.check)).setChecked(true);
        click(R.id.confirm);
        waitForScreen(OrderTourisActivity.class);
        // The order screen's title reaches 待确认 once the order detail has loaded.
        waitFor(() -> "待确认".equals(text(R.id.order_title)));
        // The guide side looks up the new order by the tradenum the order screen was opened with
        // and expects status 0.
        JsonObject order = asGuide("tourApp/guideTradeDetail", host.current().getIntent().getStringExtra("tradenum"), "&userstatus=1");
        assertEquals(0, order.get("orderstatus").getAsInt());
        assertEquals("张三/女/13900000051/12345/zs123/多拍照/2/3/300.0", order.get("travePersonName").getAsString() + "/"
                + order.get("travePersonSex").getAsString() + "/" + order.get("travePersonPhone").getAsString() + "/"
                + order.get("travePersonQQ").getAsString() + "/" + order.get("travePersonWeChat").getAsString() + "/"
                + order.get("remarks").getAsString() + "/" + order.get("travePersonCount").getAsInt() + "/"
                + order.get("traveDay").getAsInt() + "/" + order.get("projectprice").getAsDouble());
    }

    /** In the calendar screen an end day before the chosen start is refused; a later one closes the range. */
    @Test
    public void endDayBeforeTheStartIsRefused() throws Exception {
        registerTourist("13900000053");
        openForm("p1001");
        // The start is three days from today, the refused end is one day from today, and the
        // accepted end is four days from today: two days, 300.0 × 2 = 600.0.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 3);
        click(R.id.start_date);
        tapDay(c.getTime());
        c.add(Calendar.DAY_OF_MONTH, -2);
        ((CalendarPickerView) view(R.id.calendar_view)).scrollToDate(c.getTime());
        host.settle();
        String refused = LABEL.format(c.getTime());   // the cell of this day, selectable or not
        // The cell is matched by its tag's getDate formatted with LABEL, which finds it whether or
        // not it is selectable.
        cellWhere(host.current().getWindow().getDecorView(), cell -> cell.getTag() != null
                && refused.equals(LABEL.format(ReflectionHelpers.<Date>callInstanceMethod(cell.getTag(), "getDate"))))
                .performClick();
        // After 1100 ms the calendar screen is still open and the end field is still empty.
        host.advance(1100);
        assertTrue(host.current() instanceof SelectDateActivity);
        assertEquals("", text(R.id.end));
        c.add(Calendar.DAY_OF_MONTH, 3);
        tapDay(c.getTime());
        assertEquals("300.0元/天*2天=600.0元", text(R.id.price));
    }

    /**
     * Clears earlier toasts so that the toast read after confirm belongs to this press.
     */
    private void refused(String toast) throws Exception {
        ShadowToast.reset();
        click(R.id.confirm);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertTrue(host.current() instanceof OrderActivity);
    }

    /** The form refuses, one check at a time in its order; a project of two prices has none preselected. */
    @Test
    public void formRefusesMissingOrWrongInput() throws Exception {
        registerTourist("13900000052");
        openForm("p1002");
        // p1002 has two prices and none is preselected, so there is no total yet.
        assertEquals("", text(R.id.price_all));
        // The rules agreement is checked before any field.
        refused("请同意守则");
        ((CheckBox) view(R.id.check)).setChecked(true);
        // An emoji in the name is refused before the phone and name checks.
        type(R.id.edit_name, "张三😀");
        refused("不能输入表情符号");
        type(R.id.edit_name, "");
        type(R.id.edit_number, "");
        refused("请填写手机号");
        type(R.id.edit_number, "1390000");
        // A seven-digit number counts as filled but is refused as wrong.
        refused("请填写正确手机号");
        type(R.id.edit_number, "13900000052");
        refused("请填写姓名");
        type(R.id.edit_name, "张三");
        refused("请选择价格");
        android.support.v7.widget.RecyclerView prices = view(R.id.select_price);
        // Choosing the second price gives a total of 450.0.
        prices.getChildAt(1).performClick();
        host.settle();
        assertEquals("总价：450.0元", text(R.id.price_all));
        refused("请选择开始日期");
        // None of the refused confirms created an order, so the tourist's order count is 0.
        assertEquals(0, api("tourApp/myTrade", "userid=" + me() + "&status=1&pagesize=10&pageindex=1")
                .get("ordercount").getAsInt());
    }
}
