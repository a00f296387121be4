/*
 * Shows a bottom sheet of five wheels and reports the chosen date and time to a TimePicker. The
 * wheels start at the present moment. One listener on both the year and month wheels rebuilds the
 * day wheel for the length of the chosen month. Done turns the wheel positions into text; any
 * other way of closing reports null, and a shared flag keeps a Done from also reporting null.
 */
package com.garvedor.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;

import com.garvedor.callname.R;
import com.garvedor.widget.spineerwheellib.AbstractWheel;
import com.garvedor.widget.spineerwheellib.OnWheelChangedListener;
import com.garvedor.widget.spineerwheellib.UIManager;
import com.garvedor.widget.spineerwheellib.adapters.NumericWheelAdapter;

import java.util.Calendar;
import java.util.Locale;

/**
 * A date-and-time picker: wheels for year, month, day, hour and minute in a bottom sheet.
 */
public class PickTimer {
    /** How many years before and after the current one the year wheel offers. */
    private static final int YEARS_BEFORE = 1;
    private static final int YEARS_AFTER = 10;

    /** Hears the time a picker hands back. */
    public interface TimePicker {
        /** time is "yyyy-MM-dd HH:mm:ss", or null when nothing was chosen. */
        void pickTime(String time);
    }

    /**
     * The layout's wheel ids must be AbstractWheel views, since wheel() casts them.
     */
    public static void showTimeNewPicker(Context context, final TimePicker picker) {
        View view = View.inflate(context, R.layout.pub_pick_timer_layout, null);
        final Dialog dialog = UIManager.getActionSpSheet(context, view, Gravity.BOTTOM);

        Calendar now = Calendar.getInstance();
        // With YEARS_BEFORE 1 and YEARS_AFTER 10 the year wheel holds 12 years. Item index i
        // stands for firstYear + i, so index YEARS_BEFORE is the current year.
        final int firstYear = now.get(Calendar.YEAR) - YEARS_BEFORE;
        final AbstractWheel year = wheel(view, R.id.pick_timer_year,
                new NumericWheelAdapter(context, firstYear, now.get(Calendar.YEAR) + YEARS_AFTER, "%04d"),
                YEARS_BEFORE);
        // Calendar.MONTH counts from 0, which matches the item indexes: index 0 is "01".
        final AbstractWheel month = wheel(view, R.id.pick_timer_month,
                new NumericWheelAdapter(context, 1, 12, "%02d"), now.get(Calendar.MONTH));
        // The day wheel starts with the current month's length, on index DAY_OF_MONTH - 1.
        final AbstractWheel day = wheel(view, R.id.pick_timer_day,
                new NumericWheelAdapter(context, 1, daysOf(now.get(Calendar.YEAR), now.get(Calendar.MONTH)), "%02d"),
                now.get(Calendar.DAY_OF_MONTH) - 1);
        final AbstractWheel hour = wheel(view, R.id.pick_timer_hour,
                new NumericWheelAdapter(context, 0, 23, "%02d"), now.get(Calendar.HOUR_OF_DAY));
        final AbstractWheel minute = wheel(view, R.id.pick_timer_minute,
                new NumericWheelAdapter(context, 0, 59, "%02d"), now.get(Calendar.MINUTE));
        // Only hour and minute wrap around; the date wheels stop at their ends.
        hour.setCyclic(true);
        minute.setCyclic(true);

        // The day wheel follows the length of the chosen month.
        OnWheelChangedListener monthLength = new OnWheelChangedListener() {
            @Override
            public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
                // Example: day index 30 (the 31st) and a change to February of a non-leap year
                // give days 28 and chosen 27, so the wheel lands on the 28th. setViewAdapter
                // clamps the index the same way, so the setCurrentItem that follows finds it
                // unchanged and tells no listener.
                int days = daysOf(firstYear + year.getCurrentItem(), month.getCurrentItem());
                int chosen = Math.min(day.getCurrentItem(), days - 1);
                day.setViewAdapter(textStyle(context, new NumericWheelAdapter(context, 1, days, "%02d")));
                day.setCurrentItem(chosen);
            }
        };
        // These are added after the wheels take their starting items, so the setup does not
        // rebuild the day wheel.
        year.addChangingListener(monthLength);
        month.addChangingListener(monthLength);

        // A one-element array gives the anonymous listeners a flag they can all change.
        final boolean[] chosen = {false};
        view.findViewById(R.id.pick_timer_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before dismiss so the dismiss listener, whenever it runs, sees that Done was
                // chosen and reports nothing.
                chosen[0] = true;
                dialog.dismiss();
                // Items map back to values: the year is firstYear + index, month and day are index
                // + 1, and hour and minute are the index itself. Seconds are always 00. Example:
                // month index 2, day index 4, hour 9 and minute 7 give "-03-05 09:07:00".
                String time = String.format(Locale.CHINA, "%04d-%02d-%02d %02d:%02d:00",
                        firstYear + year.getCurrentItem(), month.getCurrentItem() + 1, day.getCurrentItem() + 1,
                        hour.getCurrentItem(), minute.getCurrentItem());
                picker.pickTime(time);
            }
        });
        view.findViewById(R.id.pick_timer_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only dismisses; the dismiss listener then reports null.
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // Reached after Cancel, back, or a touch outside the sheet, which UIManager's
                // dialog allows. Setting the flag blocks any further report.
                if (!chosen[0]) {
                    chosen[0] = true;
                    picker.pickTime(null);
                }
            }
        });
        dialog.show();
    }

    /**
     * The adapter is set before the current item because setCurrentItem ignores calls while the
     * wheel has no items.
     */
    private static AbstractWheel wheel(View root, int id, NumericWheelAdapter adapter, int current) {
        AbstractWheel wheel = (AbstractWheel) root.findViewById(id);
        wheel.setViewAdapter(textStyle(root.getContext(), adapter));
        wheel.setVisibleItems(5);
        wheel.setCurrentItem(current);
        return wheel;
    }

    /**
     * Changes the given adapter in place (17 sp, a colour resource) and returns it, so the call
     * can wrap a constructor.
     */
    private static NumericWheelAdapter textStyle(Context context, NumericWheelAdapter adapter) {
        adapter.setTextSize(17);
        adapter.setTextColor(context.getResources().getColor(R.color.color_2e2e2e));
        return adapter;
    }

    /** The number of days of a month (0 = January). */
    private static int daysOf(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the time of day and other fields, so only the year and month set below
        // count. With day 1 set, getActualMaximum gives that month's length: month 1 gives 29 in a
        // leap year and 28 otherwise.
        calendar.clear();
        calendar.set(year, month, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
