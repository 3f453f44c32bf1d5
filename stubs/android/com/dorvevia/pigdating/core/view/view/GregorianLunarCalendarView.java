// Stand-in for carbs0126's GregorianLunarCalendarView (app copy): only the members this app calls; not the library's code.
// Lunar dates are not computed: in lunar mode the view keeps showing and reporting the Gregorian date.
package com.dorvevia.pigdating.core.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/** Three number pickers (year, month, day) that report every change of the date. */
public class GregorianLunarCalendarView extends LinearLayout {
    private static final int MIN_YEAR = 1900;
    private static final int MAX_YEAR = 2100;

    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;
    private OnDateChangedListener onDateChangedListener;

    public GregorianLunarCalendarView(Context context) {
        this(context, null);
    }

    public GregorianLunarCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        yearPicker = addPicker(MIN_YEAR, MAX_YEAR);
        monthPicker = addPicker(1, 12);
        dayPicker = addPicker(1, 31);
        init(Calendar.getInstance());
    }

    private NumberPicker addPicker(int min, int max) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker view, int oldValue, int newValue) {
                updateDayRange();
                if (onDateChangedListener != null) {
                    onDateChangedListener.onDateChanged(getCalendarData());
                }
            }
        });
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /** Limits the day picker to the length of the chosen month. */
    private void updateDayRange() {
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
        dayPicker.setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /** Shows this date (the year is kept within 1900..2100). */
    public void init(Calendar calendar) {
        yearPicker.setValue(Math.max(MIN_YEAR, Math.min(calendar.get(Calendar.YEAR), MAX_YEAR)));
        monthPicker.setValue(calendar.get(Calendar.MONTH) + 1);
        updateDayRange();
        dayPicker.setValue(calendar.get(Calendar.DAY_OF_MONTH));
    }

    /** The shown date, as a new CalendarData at midnight. */
    public CalendarData getCalendarData() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(yearPicker.getValue(), monthPicker.getValue() - 1, dayPicker.getValue());
        return new CalendarData(calendar);
    }

    public void setOnDateChangedListener(OnDateChangedListener listener) {
        this.onDateChangedListener = listener;
    }

    /** The view always shows the Gregorian date, so there is nothing to switch. */
    public void toGregorianMode() {
    }

    /** Lunar dates are not computed here: the Gregorian date stays shown. */
    public void toLunarMode() {
    }

    public static class CalendarData {
        private final Calendar calendar;

        public CalendarData(Calendar calendar) {
            this.calendar = calendar;
        }

        public Calendar getCalendar() {
            return calendar;
        }
    }

    public interface OnDateChangedListener {
        void onDateChanged(CalendarData calendarData);
    }
}
