/*
 * Robolectric tests that start FinancialManageActivity and FinancialManagesActivity for club A001
 * with a start day and an empty end. They wait for the backend's replies, then check the totals,
 * the two tabs and the money column of each fragment page's list. build makes the start intent and
 * brings a screen up. open polls until the reply has filled the date lines and then checks the
 * shared header. pages polls the fragment manager until the wanted number of lists have adapters.
 * The last test stops the backend and waits on the count of closed loaders.
 */
package com.garvedor.callname.app.organization.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.garvedor.callname.BackendTestBase;
import com.garvedor.callname.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.garvedor.callname.app.organization.activity.FinancialManagessActivityTest.column;
import static com.garvedor.callname.app.organization.activity.FinancialManagessActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The two earlier finance screens that nothing starts, opened as the launcher opens the overview.
 */
public class FinancialManageActivityTest extends BackendTestBase {

    private static <T extends FragmentActivity> ActivityController<T> build(Class<T> screen) {
        // The extras match those of the overview's own start: club A001, a day in April, and an
        // empty end time.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("associationId", "A001").putExtra("startTime", "2026-04-15").putExtra("endTime", "");
        // setup() drives the screen through create, start and resume, so its first requests are
        // already sent when the controller comes back.
        return Robolectric.buildActivity(screen, intent).setup();
    }

    private static <T extends FragmentActivity> T open(Class<T> screen) {
        T activity = build(screen).get();
        // The asserts below only hold once the reply is shown, so the test first polls until the
        // spend line of the date block carries a yuan sign.
        waitUntil(() -> text(activity, R.id.tv_date_spend).contains("￥"));
        assertEquals("￥1600", text(activity, R.id.tv_income));
        // The spend total of 470.5 is the sum of the spend page's two rows checked later: 350.5 +
        // 120.
        assertEquals("￥470.5", text(activity, R.id.tv_spend));
        assertEquals("收入    ￥1000", text(activity, R.id.tv_date_income));
        assertEquals("支出     ￥470.5", text(activity, R.id.tv_date_spend));
        TabLayout tabs = activity.findViewById(R.id.wyze_tabLayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("收入明细", tabs.getTabAt(0).getText().toString());
        assertEquals("支出明细", tabs.getTabAt(1).getText().toString());
        return activity;
    }

    /** Picks the range 2026-03-01~2026-04-09 in the date screen. */
    private static void pickRange(FinancialManageActivity activity) {
        activity.findViewById(R.id.tv_click_date).performClick();
        // No picker screen runs here: the intent the click started is answered at once with
        // RESULT_OK and the range, as if the date screen had returned it.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("startTime", "2026-03-01").putExtra("endTime", "2026-04-09"));
    }

    /** The money column of each page's list, in page order, once every page has its reply. */
    private static List<List<String>> pages(FragmentActivity activity, int lists) {
        List<RecyclerView> views = new ArrayList<>();
        // The list is cleared and refilled on each poll, so a page found earlier is not counted
        // twice. A page with no view yet, or whose list has no adapter yet, is skipped until a
        // later poll.
        waitUntil(() -> {
            views.clear();
            for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
                RecyclerView rv = page.getView() == null ? null : page.getView().findViewById(R.id.rv);
                if (rv != null && rv.getAdapter() != null) {
                    views.add(rv);
                }
            }
            // The wait ends only when exactly lists pages are ready, so callers must pass the
            // screen's page count, which is 2 in every test here.
            return views.size() == lists;
        });
        List<List<String>> money = new ArrayList<>();
        for (RecyclerView rv : views) {
            money.add(column(rv, R.id.tv_money));
        }
        return money;
    }

    @Test
    public void financialManageShowsTheTotalsAndTheIncomeAndSpendTabs() {
        FinancialManageActivity activity = open(FinancialManageActivity.class);
        // The first page is the income list and the second is the spend list, matching the tab
        // order that open checked.
        assertEquals(List.of(List.of("￥1000"), List.of("￥350.5", "￥120")), pages(activity, 2));
    }

    @Test
    public void financialManagesShowsTheTotalsAndTheIncomeAndSpendTabsAndATabMovesThePager() {
        FinancialManagesActivity activity = open(FinancialManagesActivity.class);
        assertEquals(List.of(List.of("￥1000"), List.of("￥350.5", "￥120")), pages(activity, 2));
        ((TabLayout) activity.findViewById(R.id.wyze_tabLayout)).getTabAt(1).select();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.wyze_viewPager)).getCurrentItem());
    }

    @Test
    public void aChosenRangeRebuildsThePagesForItAndARecreatedScreenKeepsItsPages() {
        FinancialManageActivity activity = open(FinancialManageActivity.class);
        pickRange(activity);
        // For the range 2026-03-01 to 2026-04-09, income has two rows (1000 and 600) and spend has
        // one row (120).
        assertEquals(List.of(List.of("￥1000", "￥600"), List.of("￥120")), pages(activity, 2));

        // The recreated controller is built from the start intent again, so its pages show the
        // start-intent figures rather than the picked range.
        ActivityController<FinancialManageActivity> recreated = build(FinancialManageActivity.class).recreate();
        assertEquals(List.of(List.of("￥1000"), List.of("￥350.5", "￥120")), pages(recreated.get(), 2));
    }

    @Test
    public void failedRequestsCloseEveryLoaderAndSaySo() {
        // The backend stops before any screen starts, so every request these screens send fails.
        backend.stop();
        FinancialManageActivity activity = build(FinancialManageActivity.class).get();
        // The second screen is built only so that its failing loads add to the loader count; its
        // controller is not kept.
        build(FinancialManagesActivity.class);
        // Both screens' first loads give 5 closed loaders. After pickRange the count to reach is
        // 8, because the chosen range sends requests that fail as well.
        waitUntilLoadersClosed(5);
        assertEquals("网络异常,请检查网络", ShadowToast.getTextOfLatestToast());
        pickRange(activity);
        waitUntilLoadersClosed(8);
    }
}
