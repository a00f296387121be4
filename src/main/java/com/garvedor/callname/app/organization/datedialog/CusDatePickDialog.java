/*
 * Shows a dialog with no title and three cyclic wheels for year, month and day, built in onCreate
 * from a layout, and reports the chosen date through OnChangeListener when the confirm view is
 * tapped. The wheels, their NumericWheelAdapters and their change listeners sit in three lists
 * paired by index. Each listener keeps the year, month and day fields current, and year and month
 * changes refit the day range through setDayAdapter. The cancel view closes the dialog without a
 * callback.
 */
package com.garvedor.callname.app.organization.datedialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.garvedor.callname.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CusDatePickDialog extends Dialog implements OnClickListener {

    /**
     * Starts at the current date; init reads the initial year, month and day from it.
     */
    private Calendar c = java.util.Calendar.getInstance();
    private Context mContext;

    private final int MARGIN_RIGHT = 20;

    /**
     * Entry i of each list belongs to the same wheel (0 year, 1 month, 2 day); setWhellView
     * depends on that order.
     */
    private List<WheelView> wheelViewList;
    private List<WheelAdapter> adapterList;
    private List<OnWheelChangedListener> listenerList;

    private WheelView yearWheel;
    private WheelView monthWheel;
    private WheelView dayWheel;

    private NumericWheelAdapter yearAdapter;
    private NumericWheelAdapter monthAdapter;
    private NumericWheelAdapter dayAdapter;
    /**
     * Month and day are 1-based while wheel indices are 0-based; year is absolute, and oldYear is
     * the first year on the year wheel.
     */
    private int year;
    private int month;
    private int day;
    private int oldYear;


    /**
     * Only creates the empty lists; the views are inflated later in init, which onCreate calls.
     */
    public CusDatePickDialog(Context context) {
        super(context);
        wheelViewList = new ArrayList<WheelView>();
        adapterList = new ArrayList<WheelAdapter>();
        listenerList = new ArrayList<OnWheelChangedListener>();
        this.mContext = context;
    }

    /**
     * Calendar.MONTH is 0-based, hence the +1. The year wheel spans the current year to two years
     * later, and the day adapter starts at 31 until a year or month change narrows it.
     */
    private void init(Context context) {
        year = c.get(Calendar.YEAR);
        oldYear = year;
        month = c.get(Calendar.MONTH) + 1;
        day = c.get(Calendar.DAY_OF_MONTH);

        LayoutInflater inflaterDl = LayoutInflater.from(context);
        View view = inflaterDl.inflate(R.layout.dialog_layout_date_select, null);
        yearWheel = (WheelView) view.findViewById(R.id.wheel_year);
        monthWheel = (WheelView) view.findViewById(R.id.wheel_monty);
        dayWheel = (WheelView) view.findViewById(R.id.wheel_day);
        yearAdapter = new NumericWheelAdapter(year, year + 2);
        monthAdapter = new NumericWheelAdapter(1, 12);
        dayAdapter = new NumericWheelAdapter(1, 31);
        wheelViewList.add(yearWheel);
        wheelViewList.add(monthWheel);
        wheelViewList.add(dayWheel);
        adapterList.add(yearAdapter);
        adapterList.add(monthAdapter);
        adapterList.add(dayAdapter);
        listenerList.add(onYearsChangedListener);
        listenerList.add(onMonthChangedListener);
        listenerList.add(onDaysChangedListener);
        // Must follow the three list fills, so that setWhellView finds a wheel, an adapter and a
        // listener at every index.
        setWhellView();
        TextView mTvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView mTvSure = (TextView) view.findViewById(R.id.tv_sure);
        mTvCancel.setOnClickListener(this);
        mTvSure.setOnClickListener(this);
        setContentView(view);
    }

    /**
     * Wires each wheel to its adapter and listener by index, then turns month and day to today's
     * date; for example, month 5 selects index 4. The year wheel is not positioned here.
     */
    private void setWhellView() {
        for (int i = 0; i < wheelViewList.size(); i++) {
            WheelView wheelView = wheelViewList.get(i);
            wheelView.setAdapter(adapterList.get(i));
            wheelView.setCyclic(true);
            wheelView.setVisibleItems(3);
            wheelView.addChangingListener(listenerList.get(i));
        }

        monthWheel.setCurrentItem(month - 1);
        dayWheel.setCurrentItem(day - 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before setContentView, which init calls.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        init(mContext);
    }

    /**
     * Turns a year index into an absolute year: index 2 gives oldYear + 2. It then refits the day
     * range, which matters for February.
     */
    private OnWheelChangedListener onYearsChangedListener = new OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            c.set(Calendar.YEAR, newValue + 1);
            year = oldYear + newValue;
            setDayAdapter();
        }
    };

    // the first month change comes from the initial setCurrentItem and is ignored
    private boolean isFirst = true;
    private OnWheelChangedListener onMonthChangedListener = new OnWheelChangedListener() {

        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            // Index 0 is January, so index 4 gives month 5.
            month = newValue + 1;
            c.set(Calendar.MONTH, newValue + 1);
            if (isFirst) {
                isFirst = false;
            } else {
                setDayAdapter();
            }
        }
    };

    private OnWheelChangedListener onDaysChangedListener = new OnWheelChangedListener() {

        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            day = newValue + 1;
        }
    };

    /**
     * Sets the calendar to the first day of the chosen month to get that month's length, for
     * example 30 for April, and caps dayAdapter at it.
     */
    private void setDayAdapter() {

        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, 1);

        int max = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        dayAdapter.setMaxValue(max);

        // A day above 28 may not exist in the new month, so the day wheel gets its adapter again
        // on the next UI pass and jumps to its first item without animation.
        if (day > 28) {

            dayWheel.post(new Runnable() {
                @Override
                public void run() {
                    dayWheel.setAdapter(dayAdapter);
                    dayWheel.setCurrentItem(0, false);
                }
            });
        }

    }

    @Override
    public void onClick(View v) {
        // Confirm hands the fields to the listener before dismissing; cancel dismisses with no
        // callback.
        if (v.getId() == R.id.tv_cancel) {
            dismiss();
        } else if (v.getId() == R.id.tv_sure) {
            change();
            dismiss();
        }
    }

    private OnChangeListener onChangeListener;

    public void setOnChangeListener(OnChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

    @Override
    protected void onStop() {
        // Releases the references to the wheels, adapters and listeners once the dialog stops.
        wheelViewList = null;
        adapterList = null;
        listenerList = null;
        super.onStop();
    }

    /**
     * Receives an absolute year, a month from 1 to 12 and a day from 1 to 31.
     */
    public interface OnChangeListener {
        void onChange(int year, int month, int day);
    }

    private void change() {
        // With no listener set, confirming only closes the dialog.
        if (onChangeListener != null) {
            onChangeListener.onChange(year, month, day);
        }
    }

}
