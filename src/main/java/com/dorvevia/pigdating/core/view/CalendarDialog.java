/*
 * Bottom-sheet date picker that wraps a Gregorian/lunar calendar view and reports the chosen date
 * to a listener as a zero-padded year-month-day string. initView wires every control: the view
 * opens on 1 January 1998, each date change fires onChange, the confirm button fires onSure and
 * closes the sheet, and two tab buttons switch the view's mode. The type field is shared by these
 * handlers and tells the listener which mode was chosen, 0 after the Gregorian tab and 1 after the
 * lunar tab.
 */
package com.dorvevia.pigdating.core.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.core.base.dialog.BaseBottomSheetFragmentDialog;
import com.dorvevia.pigdating.core.view.view.GregorianLunarCalendarView;

import java.util.Calendar;

public class CalendarDialog extends BaseBottomSheetFragmentDialog {
    /**
     * Optional receiver; every callback checks it for null, so without it the dialog only lets the
     * user pick and close.
     */
    private ICalendarListener listener;
    private GregorianLunarCalendarView mGLCView;
    /**
     * Mode code passed to both callbacks: 0 for Gregorian, 1 for lunar; changed only by the tab
     * clicks and reset in initView.
     */
    private int TYPE = 0;

    public void setListener(ICalendarListener listener) {
        this.listener = listener;
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        mGLCView = rootView.findViewById(R.id.calendar_view);

        TYPE = 0;
        GregorianLunarCalendarView.CalendarData localCalendarData = mGLCView.getCalendarData();
        Calendar localCalendar = localCalendarData.getCalendar();
        // Calendar months are zero-based, so (1998, 0, 1) is 1 January 1998; init must run after
        // this so the view opens on that date.
        localCalendar.set(1998, 0, 1);
        mGLCView.init(localCalendar);
        // report every date change as yyyy-MM-dd
        mGLCView.setOnDateChangedListener(new GregorianLunarCalendarView.OnDateChangedListener() {
            @Override
            public void onDateChanged(GregorianLunarCalendarView.CalendarData calendarData) {
                final Calendar calendar = calendarData.getCalendar();
                if (listener != null) {
                    // Month gets +1 and both month and day are padded with a leading zero below
                    // 10, e.g. MONTH 2 and day 5 become 1998-03-05.
                    listener.onChange(TYPE, new StringBuilder().append(calendar.get(Calendar.YEAR)).append("-")
                            .append(calendar.get(Calendar.MONTH) + 1 < 10 ? "0" + (calendar.get(Calendar.MONTH) + 1) : calendar.get(Calendar.MONTH) + 1).append("-")
                            .append(calendar.get(Calendar.DAY_OF_MONTH) < 10 ? "0"
                                    + calendar.get(Calendar.DAY_OF_MONTH) : calendar.get(Calendar.DAY_OF_MONTH))
                            .toString());
                }
            }
        });
        rootView.findViewById(R.id.sureTextView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the view's current date, closes the sheet, then reports it to the listener
                // in the same padded format as onChange.
                GregorianLunarCalendarView.CalendarData localCalendarData = mGLCView.getCalendarData();
                dismiss();
                if (listener != null) {
                    listener.onSure(TYPE, new StringBuilder().append(localCalendarData.getCalendar().get(Calendar.YEAR)).append("-")
                            .append(localCalendarData.getCalendar().get(Calendar.MONTH) + 1 < 10 ? "0"
                                    + (localCalendarData.getCalendar().get(Calendar.MONTH) + 1) : localCalendarData
                                    .getCalendar().get(Calendar.MONTH) + 1).append("-")
                            .append(localCalendarData.getCalendar().get(Calendar.DAY_OF_MONTH) < 10 ? "0"
                                    + localCalendarData.getCalendar().get(Calendar.DAY_OF_MONTH) : localCalendarData
                                    .getCalendar().get(Calendar.DAY_OF_MONTH)).toString());
                }
            }
        });
        TextView publicTextView = rootView.findViewById(R.id.publicTextView);
        TextView chineseTextView = rootView.findViewById(R.id.chineseTextView);
        publicTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toGregorianMode();
                TYPE = 0;
                // Each tab handler sets both buttons' backgrounds with a different pair of
                // drawables, so the tabs show which mode is active.
                publicTextView.setBackgroundResource(R.drawable.calendar_bg2);
                chineseTextView.setBackgroundResource(R.drawable.calendar_bg3);
            }
        });
        chineseTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toLunarMode();
                TYPE = 1;
                publicTextView.setBackgroundResource(R.drawable.calendar_bg4);
                chineseTextView.setBackgroundResource(R.drawable.calendar_bg1);
            }
        });
        rootView.findViewById(R.id.cancelTextView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void toGregorianMode() {
        mGLCView.toGregorianMode();
    }

    private void toLunarMode() {
        mGLCView.toLunarMode();
    }

    @Override
    public int getLayoutId() {
        return R.layout.calendar_dialog_layout;
    }

    public interface ICalendarListener {
        void onSure(int type, String date);

        /**
         * Default no-op, so implementers only need onSure; onChange fires on every date change in
         * the picker.
         */
        default void onChange(int type, String date) {

        }
    }
}
