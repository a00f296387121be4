package com.garvedor.callname.app.organization.activity;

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

import java.util.ArrayList;
import java.util.List;

import static com.garvedor.callname.app.organization.activity.FinancialManagessActivityTest.column;
import static com.garvedor.callname.app.organization.activity.FinancialManagessActivityTest.text;
import static org.junit.Assert.assertEquals;

/**
 * The two earlier finance screens that nothing starts, opened as the launcher opens the overview.
 */
public class FinancialManageActivityTest extends BackendTestBase {

    private static <T extends FragmentActivity> T open(Class<T> screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("associationId", "A001").putExtra("startTime", "2026-04-15").putExtra("endTime", "");
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        waitUntil(() -> text(activity, R.id.tv_date_spend).contains("￥"));
        assertEquals("￥1600", text(activity, R.id.tv_income));
        assertEquals("￥470.5", text(activity, R.id.tv_spend));
        assertEquals("收入    ￥1000", text(activity, R.id.tv_date_income));
        assertEquals("支出     ￥470.5", text(activity, R.id.tv_date_spend));
        TabLayout tabs = activity.findViewById(R.id.wyze_tabLayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("收入明细", tabs.getTabAt(0).getText().toString());
        assertEquals("支出明细", tabs.getTabAt(1).getText().toString());
        return activity;
    }

    /** The money column of each page's list, in page order, once every page has its reply. */
    private static List<List<String>> pages(FragmentActivity activity, int lists) {
        List<RecyclerView> views = new ArrayList<>();
        waitUntil(() -> {
            views.clear();
            for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
                RecyclerView rv = page.getView() == null ? null : page.getView().findViewById(R.id.rv);
                if (rv != null && rv.getAdapter() != null) {
                    views.add(rv);
                }
            }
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
        assertEquals(List.of(List.of("￥1000"), List.of("￥350.5", "￥120")), pages(activity, 2));
    }

    @Test
    public void financialManagesShowsTheTotalsAndTheIncomeAndSpendTabsAndATabMovesThePager() {
        FinancialManagesActivity activity = open(FinancialManagesActivity.class);
        assertEquals(List.of(List.of("￥1000"), List.of("￥350.5", "￥120")), pages(activity, 2));
        ((TabLayout) activity.findViewById(R.id.wyze_tabLayout)).getTabAt(1).select();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.wyze_viewPager)).getCurrentItem());
    }
}
