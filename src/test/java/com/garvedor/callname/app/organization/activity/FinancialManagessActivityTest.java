/*
 * Robolectric tests for FinancialManagessActivity, the finance overview, started for club A001
 * with a day of the month and an empty end. start only brings the screen up, while open also waits
 * for the list's adapter. text reads a TextView by id, and column lays a RecyclerView out to read
 * one view from each row; FinancialManageActivityTest reuses both. The tests cover the totals, the
 * income/spend switch on one shared list, opening a row's details, picking a range, a refused user
 * key, entries without pictures and a stopped backend.
 */
package com.garvedor.callname.app.organization.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.garvedor.callname.BackendTestBase;
import com.garvedor.callname.R;
import com.google.gson.JsonArray;
import com.yjlc.utils.ToolsPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class FinancialManagessActivityTest extends BackendTestBase {

    /** The overview as the launcher starts it: club A001, a day of the month to show, no end. */
    static FinancialManagessActivity start(String startTime) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FinancialManagessActivity.class)
                .putExtra("associationId", "A001").putExtra("startTime", startTime).putExtra("endTime", "");
        // This does not wait for any reply, so tests that expect a failure toast, and no list, use
        // it instead of open.
        return Robolectric.buildActivity(FinancialManagessActivity.class, intent).setup().get();
    }

    static FinancialManagessActivity open(String startTime) {
        FinancialManagessActivity activity = start(startTime);
        // The adapter stays null after a refused reply, as
        // aRefusedReplyShowsDataErrorAndTheSwitchThenShowsNothing shows, so open is only for loads
        // that succeed.
        waitUntil(() -> ((RecyclerView) activity.findViewById(R.id.rv)).getAdapter() != null);
        return activity;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of view id in each row of the list. */
    static List<String> column(RecyclerView rv, int id) {
        // Without a measure and layout pass the RecyclerView creates no child rows and
        // getChildCount is 0. The fixed 480 by 4000 frame lays out every row that fits in 4000
        // pixels, and only those rows are read.
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 4000);
        List<String> texts = new ArrayList<>();
        // Rows are read in child order, which is the list's top-to-bottom order after this layout.
        for (int i = 0; i < rv.getChildCount(); i++) {
            texts.add(((TextView) rv.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    @Test
    public void showsTheTotalsAndTheMonthsIncomeAndSpendAndOpensARowsDetails() {
        FinancialManagessActivity activity = open("2026-04-15");
        RecyclerView rv = activity.findViewById(R.id.rv);
        // With a start day and an empty end, the date label reads 本月 rather than a range.
        assertEquals("本月", text(activity, R.id.tv_click_date));
        assertEquals("￥1600", text(activity, R.id.tv_income));
        assertEquals("￥470.5", text(activity, R.id.tv_spend));
        // The type line shows the income total of 1600, while the month's list below holds only
        // the 1000 entry.
        assertEquals("收入:1600", text(activity, R.id.tv_type_value));
        assertEquals(List.of("￥1000"), column(rv, R.id.tv_money));
        // Tapping a row's income area starts IncomeDetailsActivity with that row's FinanceId, F002
        // for the first income row.
        rv.getChildAt(0).findViewById(R.id.rl_income).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(IncomeDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("F002", details.getStringExtra("FinanceId"));

        // The spend button refills the same RecyclerView. The type line becomes the spend total,
        // 470.5 = 350.5 + 120.
        activity.findViewById(R.id.rb_spend).performClick();
        assertEquals("支出:470.5", text(activity, R.id.tv_type_value));
        assertEquals(List.of("￥350.5", "￥120"), column(rv, R.id.tv_money));
        // The second spend row is F003, and its tap starts SpendDetailsActivity instead.
        rv.getChildAt(1).findViewById(R.id.ll_spend).performClick();
        details = shadowOf(activity).getNextStartedActivity();
        assertEquals(SpendDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("F003", details.getStringExtra("FinanceId"));
    }

    @Test
    public void aChosenRangeReloadsBothListsForIt() {
        FinancialManagessActivity activity = open("2026-04-15");
        RecyclerView rv = activity.findViewById(R.id.rv);
        // The old adapter is kept so the wait below can see the reload: a new range installs a
        // different adapter object.
        RecyclerView.Adapter<?> before = rv.getAdapter();
        activity.findViewById(R.id.tv_click_date).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectDateActivity.class.getName(), picker.getComponent().getClassName());

        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("startTime", "2026-03-01").putExtra("endTime", "2026-04-09"));
        waitUntil(() -> rv.getAdapter() != before);
        // The picked range is shown as start~end in the date label.
        assertEquals("2026-03-01~2026-04-09", text(activity, R.id.tv_click_date));
        assertEquals(List.of("￥1000", "￥600"), column(rv, R.id.tv_money));
        activity.findViewById(R.id.rb_spend).performClick();
        // The spend list is filtered by the same range: only 120 falls between 2026-03-01 and
        // 2026-04-09.
        assertEquals(List.of("￥120"), column(rv, R.id.tv_money));
    }

    @Test
    public void aRefusedReplyShowsDataErrorAndTheSwitchThenShowsNothing() {
        // A user key the backend refuses, so the first reply is a refusal rather than a network
        // failure.
        ToolsPreferences.setPreferences("userKey", "key-nobody");
        FinancialManagessActivity activity = start("2026-04-15");
        // open cannot be used here because no adapter is ever set, so the test waits for the 数据异常
        // toast instead.
        waitUntil(() -> "数据异常".equals(ShadowToast.getTextOfLatestToast()));
        activity.findViewById(R.id.rb_spend).performClick();
        // After the refusal, switching to spend leaves the type line empty and the list without an
        // adapter.
        assertEquals("", text(activity, R.id.tv_type_value));
        assertNull(((RecyclerView) activity.findViewById(R.id.rv)).getAdapter());
    }

    @Test
    public void entriesWithoutPicturesAreListed() {
        // F002 and F004 get an empty picture array before the screen starts, and the rows still
        // list exactly as in the first test.
        backend.find("finances", "FinanceId", "F002").add("Imgs", new JsonArray());
        backend.find("finances", "FinanceId", "F004").add("Imgs", new JsonArray());
        FinancialManagessActivity activity = open("2026-04-15");
        RecyclerView rv = activity.findViewById(R.id.rv);
        assertEquals(List.of("￥1000"), column(rv, R.id.tv_money));
        activity.findViewById(R.id.rb_spend).performClick();
        assertEquals(List.of("￥350.5", "￥120"), column(rv, R.id.tv_money));
    }

    @Test
    public void aFailedRequestClosesTheLoaderAndSaysSo() {
        backend.stop();
        start("2026-04-15");
        // Exactly one loader is opened and must close when the request fails.
        waitUntilLoadersClosed(1);
        assertEquals("网络异常,请检查网络", ShadowToast.getTextOfLatestToast());
    }
}
