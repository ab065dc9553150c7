/*
 * Hook that lets callers restyle a calendar cell view for a given date.
 */
package com.weltania.xiakexing.ui.widget.calendar;

import java.util.Date;

/**
 * 日历Item的背景显示
 */
public interface CalendarCellDecorator {

    void decorate(CalendarCellView cellView, Date date);
}
