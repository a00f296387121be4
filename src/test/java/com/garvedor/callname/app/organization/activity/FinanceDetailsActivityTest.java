/*
 * Opens IncomeDetailsActivity and SpendDetailsActivity by a FinanceId extra and checks what each
 * shows once its entry loads: fields, source, an amount with a currency sign, and the count of
 * credential pictures. The text helper is shared from FinancialManagessActivityTest. A missing
 * entry and a stopped backend each give their own toast.
 */
package com.garvedor.callname.app.organization.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.garvedor.callname.BackendTestBase;
import com.garvedor.callname.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.garvedor.callname.app.organization.activity.FinancialManagessActivityTest.text;
import static org.junit.Assert.assertEquals;

/**
 * IncomeDetailsActivity and SpendDetailsActivity, opened with the FinanceId of an overview row.
 */
public class FinanceDetailsActivityTest extends BackendTestBase {

    private static <T extends Activity> T open(Class<T> screen, String financeId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("FinanceId", financeId);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Counts credential pictures, taking 0 while no adapter is set: the state before loading and
     * after an unknown entry.
     */
    private static int pictures(Activity activity) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) activity.findViewById(R.id.rv_credentials)).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    @Test
    public void anIncomeShowsItsFieldsItsSourceAndItsPictures() {
        IncomeDetailsActivity activity = open(IncomeDetailsActivity.class, "F002");
        // The title fills in once the entry has loaded, and the other fields are read after that.
        waitUntil(() -> !text(activity, R.id.tv_title).isEmpty());
        assertEquals("收入明细", text(activity, R.id.tv_middle_text));
        assertEquals("相机店赞助", text(activity, R.id.tv_title));
        assertEquals("2026-04-02", text(activity, R.id.tv_date_value));
        assertEquals("赞助", text(activity, R.id.tv_source_value));
        // The amount is prefixed with ￥; 1000 is shown without decimals, while 350.5 keeps its
        // decimal.
        assertEquals("￥1000", text(activity, R.id.tv_money_value));
        assertEquals("校外相机店赞助外拍活动", text(activity, R.id.tv_details_value));
        assertEquals(2, pictures(activity));
    }

    @Test
    public void aSpendShowsItsActivityAsTheSource() {
        SpendDetailsActivity activity = open(SpendDetailsActivity.class, "F004");
        waitUntil(() -> pictures(activity) == 1);
        assertEquals("支出明细", text(activity, R.id.tv_middle_text));
        // For a spend, the source row shows the activity's name.
        assertEquals("春季校园外拍", text(activity, R.id.tv_source_value));
        assertEquals("￥350.5", text(activity, R.id.tv_money_value));
    }

    @Test
    public void anUnknownEntryShowsDataError() {
        // F999 names no entry, so the screen reports a data error and sets no picture adapter.
        IncomeDetailsActivity activity = open(IncomeDetailsActivity.class, "F999");
        waitUntil(() -> "数据异常".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, pictures(activity));
    }

    @Test
    public void failedRequestsCloseTheLoaderAndSaySo() {
        backend.stop();
        open(IncomeDetailsActivity.class, "F002");
        open(SpendDetailsActivity.class, "F004");
        // Two loaders, one per opened screen, must both close before the network-error toast is
        // read.
        waitUntilLoadersClosed(2);
        assertEquals("网络异常,请检查网络", ShadowToast.getTextOfLatestToast());
    }
}
