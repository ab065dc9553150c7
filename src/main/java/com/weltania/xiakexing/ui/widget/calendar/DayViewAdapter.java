package com.weltania.xiakexing.ui.widget.calendar;

/**
 * Builds the content of a day cell.
 */
public interface DayViewAdapter {
    /**
     * Fills the given cell with its content views.
     */
    void makeCellView(CalendarCellView parent);
}
