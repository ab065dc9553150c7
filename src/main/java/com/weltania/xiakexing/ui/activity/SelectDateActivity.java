/*
 * Lets the user pick a start or end date on a calendar and returns both to the caller. Each tap
 * stores the date, writes it into the matching label as yyyy年MM月dd日 and starts a one-second
 * animation. The animation scales that label from 0 to 1 while its margins shrink from the tap
 * offset to zero, so the text appears to travel from the tapped day. When the animation ends,
 * isStartDate flips so the next tap fills the other label, and the underlines swap to match. Once
 * both labels hold text it returns the two strings, their days of month and an inclusive day
 * count, then closes.
 */
package com.weltania.xiakexing.ui.activity;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import com.weltania.xiakexing.R;
import com.weltania.xiakexing.base.BaseActivity;
import com.weltania.xiakexing.ui.widget.TitleBackView;
import com.weltania.xiakexing.ui.widget.calendar.CalendarPickerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SelectDateActivity extends BaseActivity {

    public static final String DATESUB = "datesub";
    private CalendarPickerView calendar;
    private TextView start_date;
    private TextView end_date;

    private View start_line;
    private View end_line;
    private String startdate;
    private String enddate;
    /**
     * Both stay -1 until a day is tapped; after that they hold only the day of month, 1 to 31.
     */
    private int day_start = -1;
    private int day_end = -1;

    public static final String DAY_START = "day_start";
    /**
     * Its value "DATE_END" differs from DATE_END's "date_end", so both keys can sit in the same
     * bundle.
     */
    public static final String DAY_END = "DATE_END";

    public static final String DATE_START = "date_start";
    public static final String DATE_END = "date_end";

    private ValueAnimator animator;
    private TitleBackView titleBackView;

    /**
     * viewXY holds the window position of the label being animated, and clickXY holds the
     * coordinates of the last calendar tap; their difference is the animation's starting offset.
     */
    private int[] viewXY = new int[2];

    private int[] clickXY = new int[2];

    public static final String ISSTARTDATE = "isstartdate";

    private boolean isStartDate = true;

    private Date startDate;
    private Date endDate;

    private boolean isCanClick = true;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_select_date;
    }

    @Override
    public void initDatas() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // If the extra is missing, the first tap fills the start label.
            isStartDate = bundle.getBoolean(ISSTARTDATE, true);
            startdate = bundle.getString(DATE_START, "");
            enddate = bundle.getString(DATE_END, "");
        }

        if (!TextUtils.isEmpty(startdate)) {
            //默认时间设置为选择日历的时间 进行缓冲
            SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
            try {
                // If parsing fails, startDate stays null.
                startDate = format.parse(startdate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            //默认时间设置为选择日历的时间 进行缓冲
            startDate = new Date();
        }
        // endDate stays null unless an end string was passed, and initAction picks its calendar
        // range from that.
        if (!TextUtils.isEmpty(enddate)) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
            try {
                endDate = format.parse(enddate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        //初始化动画
        animator = new ValueAnimator();
        // This duration must match the 1000 ms check in the update listener, which is how the end
        // of the animation is detected.
        animator.setDuration(1000);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Completion is handled inside the update listener: the frame whose play time
                // reaches the duration runs this branch instead of scaling.
                if (animator.getCurrentPlayTime() >= 1000) {
                    // After a start pick the end underline shows, and after an end pick the start
                    // underline shows, marking the label the next tap will fill.
                    if (isStartDate) {
                        calendar.setCanClick(true);
                        start_line.setVisibility(View.GONE);
                        end_line.setVisibility(View.VISIBLE);
                    } else {
                        if (!isStartDate) {
                            calendar.setCanClick(true);
                            start_line.setVisibility(View.VISIBLE);
                            end_line.setVisibility(View.GONE);
                        }
                    }
                    //若都选择了日期
                    if (!TextUtils.isEmpty(start_date.getText())
                            && !TextUtils.isEmpty(end_date.getText())) {
                        Bundle bundle = new Bundle();

                        if (!TextUtils.isEmpty(start_date.getText().toString())) {
                            bundle.putString(DATE_START, start_date.getText().toString());
                        }
                        if (!TextUtils.isEmpty(end_date.getText().toString())) {
                            bundle.putString(DATE_END, end_date.getText().toString());
                        }
                        bundle.putInt(DAY_START, day_start);
                        bundle.putInt(DAY_END, day_end);
                        // The +1 makes the count inclusive: a start on the 1st and an end on the
                        // 3rd give 2 + 1 = 3.
                        bundle.putInt(DATESUB, daysOfTwo(startDate, endDate) + 1);
                        // The results are added to the launching intent's extras and sent back as
                        // its result.
                        setResult(RESULT_OK, getIntent().putExtras(bundle));
                        // Taps are blocked while the screen closes.
                        calendar.setCanClick(false);
                        if (!isFinishing()) {
                            onBackPressed();
                        }
                    }
                    // The flip runs after the finish check, so the next tap always fills the other
                    // label.
                    isStartDate = !isStartDate;

                } else {
                    // Taps are blocked while a label is still moving.
                    calendar.setCanClick(false);
                    float value = (float) animator.getAnimatedValue();

                    if (isStartDate) {
                        start_date.setScaleX(value);
                        start_date.setScaleY(value);
                        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) start_date.getLayoutParams();
                        // The margin is offset × (1 − value): with a tap 300 px right of the label
                        // it goes 300 at value 0, 150 at 0.5 and 0 at 1.
                        layoutParams.leftMargin = (int) ((clickXY[0] - viewXY[0]) * (1 - value));
                        layoutParams.topMargin = (int) ((clickXY[1] - viewXY[1]) * (1 - value));
                        start_date.setLayoutParams(layoutParams);
                    } else {
                        end_date.setScaleX(value);
                        end_date.setScaleY(value);
                        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) end_date.getLayoutParams();
                        layoutParams.leftMargin = (int) ((clickXY[0] - viewXY[0]) * (1 - value));
                        layoutParams.topMargin = (int) ((clickXY[1] - viewXY[1]) * (1 - value));
                        end_date.setLayoutParams(layoutParams);
                    }
                }
            }
        });
    }

    @Override
    public void initView() {
        calendar = findViewById(R.id.calendar_view);
        start_date = findViewById(R.id.start);
        end_date = findViewById(R.id.end);
        start_line = findViewById(R.id.start_line);
        end_line = findViewById(R.id.end_line);
        titleBackView = findViewById(R.id.title_view);
    }

    @Override
    public void initAction() {
        super.initAction();
        // The visible underline marks the label the next tap will fill.
        if (isStartDate) {
            start_line.setVisibility(View.VISIBLE);
            end_line.setVisibility(View.GONE);
        } else {
            // setEnd(true) is applied only when the end is being picked and no start string came
            // in; the end tap handler resets it to false.
            if (TextUtils.isEmpty(startdate)) {
                calendar.setEnd(true);
            }
            start_line.setVisibility(View.GONE);
            end_line.setVisibility(View.VISIBLE);

        }
        titleBackView.setTitle_txt("选择日期");

        if (!TextUtils.isEmpty(startdate)) {
            start_date.setText(startdate);
        }
        if (!TextUtils.isEmpty(enddate)) {
            end_date.setText(enddate);
        }
        // The selectable range ends one year from now.
        Calendar nextYear = Calendar.getInstance();
        nextYear.add(Calendar.YEAR, 1);
        if (endDate != null) {
            if (isStartDate) {
                // When picking a start that already has an end, the range begins today, the end is
                // preselected, and setUnSelect gets the end date, as the tap handler does after an
                // end pick.
                calendar.init(new Date(), nextYear.getTime())
                        .inMode(CalendarPickerView.SelectionMode.SINGLE)
                        .withSelectedDate(endDate);
                calendar.setUnSelect(endDate);
            } else {
                // When picking an end that already has one, the range begins at startDate, so days
                // before it are not offered.
                calendar.init(startDate, nextYear.getTime())
                        .inMode(CalendarPickerView.SelectionMode.SINGLE)
                        .withSelectedDate(startDate);
            }

        } else {
            // Without an end date the range begins today, and startDate is preselected; it is
            // today when no start string came in.
            calendar.init(new Date(), nextYear.getTime())
                    .inMode(CalendarPickerView.SelectionMode.SINGLE)
                    .withSelectedDate(startDate);
        }

        calendar.setOnClickXYListener(new CalendarPickerView.OnClickXYListener() {
            @Override
            public void onClick(int x, int y, Date date) {
                // The tap position is kept for the animation's starting offset.
                clickXY[0] = x;
                clickXY[1] = y;

                SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
                Calendar c = Calendar.getInstance();
                c.setTime(date);

                if (isStartDate) {
                    startDate = date;
                    // The end day picked next may not lie before this start.
                    calendar.setUnSelectBefore(date);
                    day_start = c.get(Calendar.DAY_OF_MONTH);
                    // This fills viewXY with the start label's position before the animation moves
                    // it.
                    start_date.getLocationInWindow(viewXY);
                    start_date.setText(format.format(date));
                } else {
                    endDate = date;
                    // The start day picked next may not lie after this end.
                    calendar.setUnSelect(date);
                    calendar.setEnd(false);
                    day_end = c.get(Calendar.DAY_OF_MONTH);
                    end_date.getLocationInWindow(viewXY);
                    end_date.setText(format.format(date));

                }
                // Values are set again on each tap, so every pick replays the 0→1 animation from
                // scratch.
                animator.setFloatValues(0, 1f);
                animator.start();
            }
        });
        calendar.setCanClick(true);
    }

    /**
     * 计算两个时间之前的时间间隔
     */
    public int daysOfTwo(Date fDate, Date oDate) {
        // Math.abs makes the argument order irrelevant: dates three days apart, in either order,
        // give 259,200,000 ms ÷ 86,400,000 = 3.
        Calendar aCalendar = Calendar.getInstance();
        aCalendar.setTime(fDate);
        long day1 = aCalendar.getTimeInMillis();
        aCalendar.setTime(oDate);
        long day2 = aCalendar.getTimeInMillis();
        // 1000 * 60 * 60 * 24 = 86,400,000 ms per day, rounded so that a 23- or 25-hour day across
        // a daylight-saving change still counts as one.
        return (int) Math.abs(Math.round((day2 - day1) / (1000.0 * 60 * 60 * 24)));
    }


}
