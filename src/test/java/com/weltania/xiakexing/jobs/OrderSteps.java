package com.weltania.xiakexing.jobs;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.squareup.timessquare.CalendarCellView;
import com.squareup.timessquare.CalendarPickerView;
import com.weltania.xiakexing.AppTest;
import com.weltania.xiakexing.R;
import com.weltania.xiakexing.XiaKeXingApp;
import com.weltania.xiakexing.ui.activity.DetailActivity;
import com.weltania.xiakexing.ui.activity.OrderActivity;
import com.weltania.xiakexing.ui.activity.OrderTourisActivity;
import com.weltania.xiakexing.ui.activity.SelectDateActivity;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Steps of the booking and order jobs: the order form, the calendar, the backend as the guide sees it. */
public abstract class OrderSteps extends AppTest {

    static final String GUIDE_ID = "10001";
    static final SimpleDateFormat LABEL = new SimpleDateFormat("yyyy年MM月dd日");

    /** Opens the project's detail as a list row does, then its order form (立即预约). */
    void openForm(String projectid) throws Exception {
        open(DetailActivity.class, new Intent().putExtra("projectId", projectid));
        waitFor(() -> {
            click(R.id.ll_reserve);
            return host.current() instanceof OrderActivity;
        });
    }

    /** Picks through the calendar screen the days from today + offset, for this many days. */
    void pickDates(int offset, int days) throws Exception {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        Date start = c.getTime();
        c.add(Calendar.DAY_OF_MONTH, days - 1);
        click(R.id.start_date);
        tapDay(start);
        tapDay(c.getTime());
        assertTrue(host.current() instanceof OrderActivity);
        assertEquals(LABEL.format(start), text(R.id.start));
        assertEquals(LABEL.format(c.getTime()), text(R.id.end));
    }

    /** Scrolls to this day in the calendar screen, taps it and lets its 1 s animation run. */
    void tapDay(Date day) throws Exception {
        assertTrue(host.current() instanceof SelectDateActivity);
        Calendar c = Calendar.getInstance();
        c.setTime(day);
        ((CalendarPickerView) view(R.id.calendar_view)).scrollToDate(day);
        host.settle();
        cellOf(host.current().getWindow().getDecorView(), "" + c.get(Calendar.DAY_OF_MONTH)).performClick();
        host.advance(1100);
    }

    private static View cellOf(View v, String day) {
        return cellWhere(v, cell -> cell.isCurrentMonth() && cell.isSelectable()
                && day.equals(cell.getDayOfMonthTextView().getText().toString()));
    }

    /** The first calendar cell under v that matches. */
    static View cellWhere(View v, Predicate<CalendarCellView> match) {
        if (v instanceof CalendarCellView && match.test((CalendarCellView) v)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = cellWhere(((ViewGroup) v).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Books p1001 (one price, 300/day) from today + offset for days days; returns the new order's number. */
    String book(int offset, int days) throws Exception {
        openForm("p1001");
        pickDates(offset, days);
        type(R.id.edit_name, "张三");
        ((CheckBox) view(R.id.check)).setChecked(true);
        click(R.id.confirm);
        waitForScreen(OrderTourisActivity.class);
        waitFor(() -> "待确认".equals(text(R.id.order_title)));
        return host.current().getIntent().getStringExtra("tradenum");
    }

    /** A GET to the backend as another client would send it, e.g. the guide's app. */
    static JsonObject api(String path, String query) throws Exception {
        String base = XiaKeXingApp.getAppContext().getString(R.string.url);
        HttpURLConnection http = (HttpURLConnection) new URL(base + path + "?" + query).openConnection();
        try (InputStreamReader in = new InputStreamReader(http.getInputStream(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(in).getAsJsonObject();
        }
    }

    static JsonObject asGuide(String path, String tradenum, String more) throws Exception {
        return api(path, "userid=" + GUIDE_ID + "&tradenum=" + tradenum + more);
    }

    static int status(String tradenum) throws Exception {
        return asGuide("tourApp/guideTradeDetail", tradenum, "&userstatus=1").get("orderstatus").getAsInt();
    }

    static String me() {
        return XiaKeXingApp.getUserInfo().getUserid();
    }

    /** The shown list row with this order number (the page of the tab in view, not hidden by its empty view). */
    static View rowOf(View v, String tradenum) {
        if (v instanceof TextView && v.isShown() && v.getGlobalVisibleRect(new Rect())
                && ("订单号：" + tradenum).equals(((TextView) v).getText().toString())) {
            while (!(v.getParent() instanceof RecyclerView)) {
                v = (View) v.getParent();
            }
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = rowOf(((ViewGroup) v).getChildAt(i), tradenum);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
