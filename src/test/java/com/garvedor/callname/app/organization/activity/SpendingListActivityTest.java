/*
 * Checks the screen that picks one club activity as the target of a spending. It covers the row
 * columns and the rule that confirm needs exactly one tick. It also checks the returned id and
 * title, that a tick stays on its own row while views are recycled, and the messages for an
 * unknown club and a failed request.
 */
package com.garvedor.callname.app.organization.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.garvedor.callname.BackendTestBase;
import com.garvedor.callname.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static com.garvedor.callname.app.organization.activity.FinancialManagessActivityTest.column;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SpendingListActivityTest extends BackendTestBase {

    /**
     * Opens the spending list for a club passed as "associationId".
     */
    private static SpendingListActivity open(String associationId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpendingListActivity.class)
                .putExtra("associationId", associationId);
        return Robolectric.buildActivity(SpendingListActivity.class, intent).setup().get();
    }

    /** Taps a bound view; the binding ignores taps until the looper has run since the last one. */
    private static void tap(SpendingListActivity activity, int id) {
        shadowOf(getMainLooper()).idle();
        activity.findViewById(id).performClick();
    }

    @Test
    public void confirmNeedsExactlyOneTickedActivityAndReturnsIt() {
        SpendingListActivity activity = open("A001");
        RecyclerView rv = activity.findViewById(R.id.rv_sending_list);
        waitUntil(() -> rv.getAdapter() != null);
        // The row is found by title rather than by a fixed position, and the other columns are
        // read at that same index.
        int row = column(rv, R.id.tv_activity_title).indexOf("春季校园外拍");
        assertEquals("张伟", column(rv, R.id.tv_activity_name).get(row));
        // The date column joins start and end, each as date and time, with 至.
        assertEquals("2026-04-10 14:00至2026-04-10 17:00", column(rv, R.id.tv_activity_date).get(row));

        // Confirming with no tick shows 只能选择一项支出活动 and leaves the screen open.
        tap(activity, R.id.btn_confirm);
        assertEquals("只能选择一项支出活动", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        rv.getChildAt(row).findViewById(R.id.check_box).performClick();
        tap(activity, R.id.btn_confirm);
        assertTrue(activity.isFinishing());
        // The result comes back with code 3, the activity id as "idString" and its title as
        // "titleString".
        assertEquals(3, shadowOf(activity).getResultCode());
        assertEquals("H001", shadowOf(activity).getResultIntent().getStringExtra("idString"));
        assertEquals("春季校园外拍", shadowOf(activity).getResultIntent().getStringExtra("titleString"));
    }

    @Test
    public void aTickStaysWithItsActivityWhenTheListScrolls() {
        SpendingListActivity activity = open("A002");
        RecyclerView rv = activity.findViewById(R.id.rv_sending_list);
        waitUntil(() -> rv.getAdapter() != null);
        // A fixed 480 by 300 size leaves only a few rows on screen. Scrolling then recycles row
        // views, which is where a tick could move to the wrong row.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 300);
        rv.getChildAt(0).findViewById(R.id.check_box).performClick();
        // Twenty steps of 100 pixels each. After every step, a visible row may be ticked only if
        // it is adapter position 0.
        for (int i = 0; i < 20; i++) {
            rv.scrollBy(0, 100);
            for (int j = 0; j < rv.getChildCount(); j++) {
                View row = rv.getChildAt(j);
                assertEquals(rv.getChildAdapterPosition(row) == 0, ((CheckBox) row.findViewById(R.id.check_box)).isChecked());
            }
        }
    }

    @Test
    public void anUnknownClubShowsDataError() {
        // For a club id the backend does not know, the screen shows 数据异常 and sets no adapter on
        // the list.
        SpendingListActivity activity = open("A999");
        waitUntil(() -> "数据异常".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(((RecyclerView) activity.findViewById(R.id.rv_sending_list)).getAdapter());
    }

    @Test
    public void aFailedRequestClosesTheLoaderAndSaysSo() {
        backend.stop();
        open("A001");
        // After the failed request, the test waits until one loader has closed and then checks the
        // network-error toast.
        waitUntilLoadersClosed(1);
        assertEquals("网络异常,请检查网络", ShadowToast.getTextOfLatestToast());
    }
}
