package com.weltania.xiakexing.ui.widget.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.Date;

/**
 * Scrolling month calendar (times-square's month grid) for picking a day, with what the date
 * screen adds: taps can be locked (setCanClick), a tapped day is reported with the tap's place in
 * the window (setOnClickXYListener), days after a given day can be refused (setUnSelect) and days
 * before one (setUnSelectBefore), and while an end day is picked with no start day (setEnd) the preselected day is not marked.
 */
public class CalendarPickerView extends com.squareup.timessquare.CalendarPickerView {

    private boolean canClick = true;
    private boolean end;
    private Date unSelect;
    private Date unSelectBefore;
    private OnClickXYListener onClickXYListener;
    /**
     * Window position of the last touch, the place reported with a tapped day.
     */
    private final int[] touchXY = new int[2];

    public CalendarPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCellClickInterceptor(new CellClickInterceptor() {
            @Override
            public boolean onCellClicked(Date date) {
                // true swallows the tap.
                return !canClick;
            }
        });
        setDateSelectableFilter(new DateSelectableFilter() {
            @Override
            public boolean isDateSelectable(Date date) {
                return (unSelect == null || !date.after(unSelect))
                        && (unSelectBefore == null || !date.before(unSelectBefore));
            }
        });
        // A refused day (outside the window, or past a setUnSelect/setUnSelectBefore day) is ignored, without
        // times-square's toast about the window.
        setOnInvalidDateSelectedListener(null);
        // Called for taps only, not for the days selected through init.
        setOnDateSelectedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {
                if (onClickXYListener != null) {
                    onClickXYListener.onClick(touchXY[0], touchXY[1], date);
                }
            }

            @Override
            public void onDateUnselected(Date date) {
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int[] location = new int[2];
        getLocationInWindow(location);
        touchXY[0] = location[0] + (int) ev.getX();
        touchXY[1] = location[1] + (int) ev.getY();
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Also reached through init(...).withSelectedDate(date). A day outside the calendar's window
     * (a saved day may lie before today), or any day while setEnd(true), is not selected.
     */
    @Override
    public boolean selectDate(Date date) {
        if (end) {
            return false;
        }
        try {
            return super.selectDate(date);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /**
     * While false, taps on days do nothing.
     */
    public void setCanClick(boolean canClick) {
        this.canClick = canClick;
    }

    /**
     * True while an end day is picked and no start day exists: the day preselected through init
     * is only a place to start from and is not marked.
     */
    public void setEnd(boolean end) {
        this.end = end;
    }

    /**
     * Days after this one can't be picked (the start day may not pass the chosen end day).
     */
    public void setUnSelect(Date date) {
        this.unSelect = date;
    }

    /**
     * Days before this one can't be picked (the end day may not precede the chosen start day).
     */
    public void setUnSelectBefore(Date date) {
        this.unSelectBefore = date;
    }

    public void setOnClickXYListener(OnClickXYListener onClickXYListener) {
        this.onClickXYListener = onClickXYListener;
    }

    /**
     * Receives a tapped day and the tap's position in window coordinates.
     */
    public interface OnClickXYListener {
        void onClick(int x, int y, Date date);
    }
}
