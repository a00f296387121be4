/*
 * Checks the start and end date picker. Both dates begin at today. The year, month and day wheels
 * of a dialog set each date, and the confirm button returns both dates as extras. A second test
 * checks that the day wheel keeps to the length of the chosen month.
 */
package com.garvedor.callname.app.organization.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.garvedor.callname.BackendTestBase;
import com.garvedor.callname.R;
import com.garvedor.callname.app.organization.datedialog.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import static android.os.Looper.getMainLooper;
import static com.garvedor.callname.app.organization.activity.FinancialManagessActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SelectDateActivityTest extends BackendTestBase {

    /**
     * The current year, read once, is where the year wheel starts, so wheel index n means YEAR +
     * n.
     */
    private static final int YEAR = Calendar.getInstance().get(Calendar.YEAR);

    /** Turns one wheel of the date dialog to item index and lets posted work run. */
    private static void turn(Dialog dialog, int wheel, int index) {
        ((WheelView) dialog.findViewById(wheel)).setCurrentItem(index);
        // Idling the main looper runs work the wheel has posted, such as resizing the day wheel,
        // before the next turn.
        shadowOf(getMainLooper()).idle();
    }

    /** Picks a date on the open date dialog (the year as years after this one) and presses 确定. */
    static void pick(int yearsAhead, int month, int day) {
        // Works on the most recent dialog, so the dialog must have been opened just before.
        Dialog dialog = ShadowDialog.getLatestDialog();
        turn(dialog, R.id.wheel_year, yearsAhead);
        // Month and day wheels are zero-based. For example, pick(1, 3, 5) turns them to indexes 2
        // and 4, and the year wheel to 1.
        turn(dialog, R.id.wheel_monty, month - 1);
        turn(dialog, R.id.wheel_day, day - 1);
        dialog.findViewById(R.id.tv_sure).performClick();
        assertFalse(dialog.isShowing());
    }

    private static SelectDateActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectDateActivity.class).putExtra("associationId", "A001");
        return Robolectric.buildActivity(SelectDateActivity.class, intent).setup().get();
    }

    @Test
    public void startAndEndArePickedOnTheWheelsAndConfirmReturnsThem() {
        SelectDateActivity activity = open();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Both values start at today's date in yyyy-MM-dd form.
        assertEquals(today, text(activity, R.id.tv_start_time_value));
        assertEquals(today, text(activity, R.id.tv_end_time_value));

        activity.findViewById(R.id.rl_start_time).performClick();
        pick(1, 3, 5);
        activity.findViewById(R.id.rl_end_time).performClick();
        pick(2, 11, 30);
        // Working through pick(1, 3, 5): the start becomes next year's 03-05, and pick(2, 11, 30)
        // gives an end of YEAR + 2, 11-30.
        assertEquals((YEAR + 1) + "-03-05", text(activity, R.id.tv_start_time_value));
        assertEquals((YEAR + 2) + "-11-30", text(activity, R.id.tv_end_time_value));

        // The right-hand title button confirms the choice. It finishes with RESULT_OK and returns
        // the dates as "startTime" and "endTime".
        activity.findViewById(R.id.tv_right).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals((YEAR + 1) + "-03-05", result.getStringExtra("startTime"));
        assertEquals((YEAR + 2) + "-11-30", result.getStringExtra("endTime"));
    }

    @Test
    public void theDayWheelKeepsToTheLengthOfTheChosenMonth() {
        SelectDateActivity activity = open();
        activity.findViewById(R.id.rl_start_time).performClick();
        // March, then the 31st, then April (the dialog lets its first month change pass unchecked);
        // April's wheel has 30 days, so the 31st item wraps round to the 1st.
        Dialog dialog = ShadowDialog.getLatestDialog();
        turn(dialog, R.id.wheel_monty, 2);
        turn(dialog, R.id.wheel_day, 30);
        turn(dialog, R.id.wheel_monty, 3);
        turn(dialog, R.id.wheel_day, 30);
        dialog.findViewById(R.id.tv_sure).performClick();
        // The year wheel was never turned, so it stays on this year at index 0.
        assertEquals(YEAR + "-04-01", text(activity, R.id.tv_start_time_value));
    }
}
