// Stand-in for AndroidPicker's cn.qqtheme.framework.picker.DatePicker (year-month-day mode): a
// dialog holding the platform date picker, with the library's callbacks. Called members only.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.Calendar;
import java.util.Locale;

/**
 * Year-month-day picker: shows a dialog and hands the confirmed date to the pick listener as
 * strings (year of four digits, month and day of two); each wheel turned is reported to the wheel
 * listener.
 */
public class DatePicker {
    /** The confirmed date. */
    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    /** A wheel was turned; index counts from the first item of that wheel. */
    public interface OnWheelListener {
        void onYearWheeled(int index, String year);

        void onMonthWheeled(int index, String month);

        void onDayWheeled(int index, String day);
    }

    private final Activity activity;
    private boolean canceledOnTouchOutside = true;
    private int[] rangeStart = {2010, 1, 1};
    private int[] rangeEnd = {2030, 12, 31};
    private int year, month, day;
    private CharSequence title = "";
    private OnYearMonthDayPickListener pickListener;
    private OnWheelListener wheelListener;
    private AlertDialog dialog;

    public DatePicker(Activity activity) {
        this.activity = activity;
        Calendar now = Calendar.getInstance();
        year = now.get(Calendar.YEAR);
        month = now.get(Calendar.MONTH) + 1;
        day = now.get(Calendar.DAY_OF_MONTH);
    }

    public void setCanceledOnTouchOutside(boolean canceled) {
        canceledOnTouchOutside = canceled;
    }

    /** Wheel widths: the platform picker lays itself out. */
    public void setUseWeight(boolean useWeight) {
    }

    /** Padding above the wheels: the platform picker lays itself out. */
    public void setTopPadding(int topPadding) {
    }

    /** Whether the later wheels go back to their first item when one turns: the platform picker keeps them. */
    public void setResetWhileWheel(boolean reset) {
    }

    public void setRangeStart(int startYear, int startMonth, int startDay) {
        rangeStart = new int[]{startYear, startMonth, startDay};
    }

    public void setRangeEnd(int endYear, int endMonth, int endDay) {
        rangeEnd = new int[]{endYear, endMonth, endDay};
    }

    /** The date shown when the picker opens; month counts from 1. */
    public void setSelectedItem(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        pickListener = listener;
    }

    public void setOnWheelListener(OnWheelListener listener) {
        wheelListener = listener;
    }

    public void setTitleText(CharSequence title) {
        this.title = title;
        if (dialog != null) {
            dialog.setTitle(title);
        }
    }

    public String getSelectedYear() {
        return String.valueOf(year);
    }

    public String getSelectedMonth() {
        return pad(month);
    }

    public String getSelectedDay() {
        return pad(day);
    }

    public void show() {
        android.widget.DatePicker picker = new android.widget.DatePicker(activity);
        picker.setMinDate(millis(rangeStart));
        picker.setMaxDate(millis(rangeEnd));
        picker.init(year, month - 1, day, new android.widget.DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(android.widget.DatePicker view, int y, int m, int d) {
                int oldYear = year, oldMonth = month, oldDay = day;
                year = y;
                month = m + 1;
                day = d;
                if (wheelListener == null) {
                    return;
                }
                if (year != oldYear) {
                    wheelListener.onYearWheeled(year - rangeStart[0], getSelectedYear());
                }
                if (month != oldMonth) {
                    wheelListener.onMonthWheeled(month - 1, getSelectedMonth());
                }
                if (day != oldDay) {
                    wheelListener.onDayWheeled(day - 1, getSelectedDay());
                }
            }
        });
        dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(picker)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (pickListener != null) {
                            pickListener.onDatePicked(getSelectedYear(), getSelectedMonth(), getSelectedDay());
                        }
                    }
                })
                .create();
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.show();
    }

    private static long millis(int[] date) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(date[0], date[1] - 1, date[2]);
        return calendar.getTimeInMillis();
    }

    private static String pad(int value) {
        return String.format(Locale.US, "%02d", value);
    }
}
