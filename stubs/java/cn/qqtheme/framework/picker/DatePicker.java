// Stand-in for AndroidPicker's cn.qqtheme.framework.picker.DatePicker (the library is not served):
// only the members the app calls, built on android.app.DatePickerDialog. Local, no network.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.DatePickerDialog;

import java.util.Calendar;
import java.util.Locale;

/**
 * Picks a year, month and day; months and days are handed over as two digits ("06").
 */
public class DatePicker {
    private final Activity activity;
    private int endYear;
    private int endMonth;
    private int endDay;
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;
    private OnYearMonthDayPickListener onDatePickListener;

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    public DatePicker(Activity activity) {
        this.activity = activity;
        Calendar today = Calendar.getInstance();
        setSelectedItem(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
    }

    /** The last day that can be picked (month 1-12). */
    public void setRangeEnd(int year, int month, int day) {
        endYear = year;
        endMonth = month;
        endDay = day;
    }

    /** The day shown first (month 1-12). */
    public void setSelectedItem(int year, int month, int day) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        onDatePickListener = listener;
    }

    public void show() {
        DatePickerDialog dialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(android.widget.DatePicker view, int year, int month, int dayOfMonth) {
                setSelectedItem(year, month + 1, dayOfMonth);
                if (onDatePickListener != null) {
                    onDatePickListener.onDatePicked(String.valueOf(year), twoDigits(month + 1), twoDigits(dayOfMonth));
                }
            }
        }, selectedYear, selectedMonth - 1, selectedDay);
        if (endYear > 0) {
            Calendar end = Calendar.getInstance();
            end.set(endYear, endMonth - 1, endDay, 23, 59, 59);
            dialog.getDatePicker().setMaxDate(end.getTimeInMillis());
        }
        dialog.show();
    }

    private static String twoDigits(int value) {
        return String.format(Locale.US, "%02d", value);
    }
}
