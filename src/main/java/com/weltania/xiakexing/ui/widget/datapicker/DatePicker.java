package com.weltania.xiakexing.ui.widget.datapicker;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;

import com.weltania.xiakexing.R;

import java.util.Calendar;

/**
 * Dialog at the bottom of the screen for picking a year, month and day with three wheels. The
 * years come from setRange, days after setSelectMax can't be reached, and the confirm button
 * hands the picked date to the OnYearMonthDayPickListener (month and day two digits, so
 * "1990", "05", "08"). The listener dismisses it.
 */
public class DatePicker extends Dialog {

    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;
    private OnYearMonthDayPickListener onDatePickListener;

    private int startYear = 1900;
    private int endYear = Calendar.getInstance().get(Calendar.YEAR);
    /**
     * Latest day that can be picked; maxYear 0 means no limit.
     */
    private int maxYear;
    private int maxMonth;
    private int maxDay;
    private int selectedYear = endYear;
    private int selectedMonth = 1;
    private int selectedDay = 1;

    public DatePicker(Activity activity) {
        super(activity, R.style.my_dialog);
        setContentView(R.layout.layout_date_picker);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        yearPicker = findViewById(R.id.date_picker_year);
        monthPicker = findViewById(R.id.date_picker_month);
        dayPicker = findViewById(R.id.date_picker_day);
        // The month and day ranges depend on the wheels before them.
        NumberPicker.OnValueChangeListener rangeUpdater = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateMonthAndDayRanges();
            }
        };
        yearPicker.setOnValueChangedListener(rangeUpdater);
        monthPicker.setOnValueChangedListener(rangeUpdater);
        findViewById(R.id.date_picker_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.date_picker_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedYear = yearPicker.getValue();
                selectedMonth = monthPicker.getValue();
                selectedDay = dayPicker.getValue();
                if (onDatePickListener != null) {
                    onDatePickListener.onDatePicked(String.valueOf(selectedYear),
                            String.format("%02d", selectedMonth), String.format("%02d", selectedDay));
                }
            }
        });
    }

    /**
     * First and last year on the year wheel.
     */
    public void setRange(int startYear, int endYear) {
        this.startYear = startYear;
        this.endYear = endYear;
    }

    /**
     * Latest day that can be picked (month 1 to 12).
     */
    public void setSelectMax(int year, int month, int day) {
        this.maxYear = year;
        this.maxMonth = month;
        this.maxDay = day;
    }

    /**
     * Day shown when the picker opens (month 1 to 12).
     */
    public void setSelectedItem(int year, int month, int day) {
        this.selectedYear = year;
        this.selectedMonth = month;
        this.selectedDay = day;
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener onDatePickListener) {
        this.onDatePickListener = onDatePickListener;
    }

    @Override
    public void show() {
        int lastYear = maxYear > 0 ? Math.min(endYear, maxYear) : endYear;
        yearPicker.setMinValue(startYear);
        yearPicker.setMaxValue(lastYear);
        // After the range: setting it turns wrapping back on.
        yearPicker.setWrapSelectorWheel(false);
        yearPicker.setValue(selectedYear);
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        monthPicker.setValue(selectedMonth);
        dayPicker.setMinValue(1);
        dayPicker.setMaxValue(31);
        dayPicker.setValue(selectedDay);
        updateMonthAndDayRanges();
        super.show();
    }

    /**
     * Limits the month wheel in the last allowed year and the day wheel to the days of the shown
     * month (and to the last allowed day). NumberPicker moves a value outside its new range inside.
     */
    private void updateMonthAndDayRanges() {
        int year = yearPicker.getValue();
        boolean inMaxYear = maxYear > 0 && year == maxYear;
        monthPicker.setMaxValue(inMaxYear ? maxMonth : 12);
        int month = monthPicker.getValue();
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        dayPicker.setMaxValue(inMaxYear && month == maxMonth ? Math.min(days, maxDay) : days);
    }

    /**
     * Receives the picked date: the year, and the month and day as two digits.
     */
    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }
}
