package com.weltania.xiakexing.ui.widget.calendar;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Day cell of the month grid: times-square's cell (selectable, today, range and highlight
 * states, the day number TextView) under the project's package.
 */
public class CalendarCellView extends com.squareup.timessquare.CalendarCellView {

    public CalendarCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
