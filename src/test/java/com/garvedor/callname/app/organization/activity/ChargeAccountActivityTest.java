/*
 * Tests the bookkeeping form that records a club income or spend. The helpers drive the form as a
 * user would: tap idles the main looper before clicking, pick feeds a temp file back as the
 * picture picker's result, and pickSpendActivity returns an activity from the spending list with
 * result code 3. Each submission is appended to the backend's "finances" table, which lastEntry
 * reads from its end. The tests cover an income flowing back into the finance overview, a spend
 * tied to an activity and a date, per-field validation toasts, refused and failed replies, and a
 * second picture pick.
 */
package com.garvedor.callname.app.organization.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.garvedor.callname.BackendTestBase;
import com.garvedor.callname.R;
import com.google.gson.JsonObject;
import com.yjlc.utils.ToolsPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static com.garvedor.callname.app.organization.activity.FinancialManagessActivityTest.column;
import static com.garvedor.callname.app.organization.activity.FinancialManagessActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChargeAccountActivityTest extends BackendTestBase {

    private static ChargeAccountActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChargeAccountActivity.class).putExtra("associationId", "A001");
        return Robolectric.buildActivity(ChargeAccountActivity.class, intent).setup().get();
    }

    /** Taps a bound view; the binding ignores taps until the looper has run since the last one. */
    private static void tap(Activity activity, int id) {
        shadowOf(getMainLooper()).idle();
        activity.findViewById(id).performClick();
    }

    /**
     * Sets the title, amount and description as plain text; the screen validates them only on
     * submit.
     */
    private static void fill(Activity activity, String title, String money, String details) {
        ((EditText) activity.findViewById(R.id.et_title)).setText(title);
        ((EditText) activity.findViewById(R.id.tv_money_value)).setText(money);
        ((EditText) activity.findViewById(R.id.et_details_value)).setText(details);
    }

    /** Picks one picture, its file named from name, through the system picker. */
    private static void pick(ChargeAccountActivity activity, String name) throws IOException {
        // The picture grid has no child views until it is measured and laid out. Its last child is
        // the one that opens the picker.
        RecyclerView grid = activity.findViewById(R.id.recycler);
        grid.measure(0, 0);
        grid.layout(0, 0, 480, 400);
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // A three-byte temp file gives the screen real content to read and upload; deleteOnExit
        // removes it when the JVM ends.
        File file = File.createTempFile(name, ".jpg");
        file.deleteOnExit();
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        // Returns the file URI as the picker's RESULT_OK result, the same path a real pick takes.
        // The upload that follows runs asynchronously, and pick does not wait for it.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** Picks one picture through the system picker and waits for its upload. */
    private static void pickPicture(ChargeAccountActivity activity) throws IOException {
        pick(activity, "receipt");
        // imgOss collects the uploaded picture addresses, and one pick adds one entry.
        waitUntil(() -> activity.imgOss.size() == 1);
    }

    /** Books a spend to the activity H001 as if picked in its list. */
    private static void pickSpendActivity(ChargeAccountActivity activity) {
        activity.findViewById(R.id.rb_spend).performClick();
        tap(activity, R.id.rl_type);
        // Result code 3 with the idString and titleString extras is what the form reads back from
        // the spending list.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), 3,
                new Intent().putExtra("idString", "H001").putExtra("titleString", "春季校园外拍"));
    }

    private JsonObject lastEntry() {
        // Reads the last row of the table, which is the entry most recently appended. It throws if
        // the table is empty.
        return backend.table("finances").get(backend.table("finances").size() - 1).getAsJsonObject();
    }

    @Test
    public void anIncomeWithItsSourceIsSavedAndTheOverviewShowsIt() throws IOException {
        // The overview opens with today's date as its start, and the new entry must appear in its
        // list.
        FinancialManagessActivity overview = FinancialManagessActivityTest.open(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        RecyclerView list = overview.findViewById(R.id.rv);
        // The overview sets a new adapter when it reloads, so the old adapter is kept to detect
        // that reload by identity.
        RecyclerView.Adapter<?> before = list.getAdapter();
        overview.findViewById(R.id.tv_right).performClick();
        Intent charge = shadowOf(overview).getNextStartedActivity();
        ChargeAccountActivity activity = Robolectric.buildActivity(ChargeAccountActivity.class, charge).setup().get();

        tap(activity, R.id.rl_type);
        // The income sources come from the backend before the popup appears, so its appearance is
        // awaited.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView sources = popup.getContentView().findViewById(R.id.rv_income);
        // The column helper reads one title per row, in the order the four sources arrive.
        assertEquals(List.of("会费", "赞助", "活动收入", "学校拨款"), column(sources, R.id.tv_title));
        // Picking index 2 closes the popup and writes that source into the type label.
        sources.getChildAt(2).performClick();
        assertFalse(popup.isShowing());
        assertEquals("活动收入", text(activity, R.id.tv_type_value));
        fill(activity, "摄影展门票", "88.5", "摄影展门票收入");
        pickPicture(activity);
        tap(activity, R.id.btn_submit);
        waitUntil(activity::isFinishing);

        // The overview reloads when the form returns, even with RESULT_CANCELED and no data.
        shadowOf(overview).receiveResult(charge, Activity.RESULT_CANCELED, null);
        waitUntil(() -> list.getAdapter() != before);
        // The total grows by the new amount: the earlier income of 1600 plus 88.5 gives 1688.5.
        assertEquals("￥1688.5", text(overview, R.id.tv_income));
        // The new entry is listed first.
        assertEquals("￥88.5", column(list, R.id.tv_money).get(0));
        assertEquals("活动收入", lastEntry().get("LaiYuan").getAsString());
    }

    @Test
    public void aSpendIsBookedToTheActivityPickedInTheListOnThePickedDay() throws IOException {
        ChargeAccountActivity activity = open();
        activity.findViewById(R.id.rb_spend).performClick();
        // Switching to spend replaces the type label with the prompt to pick a spend activity.
        assertEquals("点击选择支出活动", text(activity, R.id.tv_type_value));
        tap(activity, R.id.rl_type);
        Intent spending = shadowOf(activity).getNextStartedActivity();
        assertEquals(SpendingListActivity.class.getName(), spending.getComponent().getClassName());
        assertEquals("A001", spending.getStringExtra("associationId"));
        shadowOf(activity).receiveResult(spending, 3, new Intent().putExtra("idString", "H001").putExtra("titleString", "春季校园外拍"));
        assertEquals("春季校园外拍", text(activity, R.id.tv_type_value));

        tap(activity, R.id.rl_date);
        // The picker fills month 04 and day 09 in the current year, so the expected text is built
        // from Calendar in the same way.
        SelectDateActivityTest.pick(0, 4, 9);
        int year = Calendar.getInstance().get(Calendar.YEAR);
        assertEquals(year + "-04-09", text(activity, R.id.tv_date_value));
        fill(activity, "冲印照片", "66", "外拍照片冲印");
        pickPicture(activity);
        tap(activity, R.id.btn_submit);
        waitUntil(activity::isFinishing);

        JsonObject entry = lastEntry();
        // A stored Type of "1" marks the entry as a spend.
        assertEquals("1", entry.get("Type").getAsString());
        assertEquals("H001", entry.get("activityId").getAsString());
        assertEquals("春季校园外拍", entry.get("activityName").getAsString());
        assertEquals(year + "-04-09", entry.get("Time").getAsString());
        assertEquals(1, entry.getAsJsonArray("Imgs").size());
    }

    @Test
    public void eachMissingFieldHasItsToastAndNothingIsSent() {
        ChargeAccountActivity activity = open();
        // On an empty form, a single submit shows all five toasts, so the screen checks every
        // field rather than stopping at the first.
        tap(activity, R.id.btn_submit);
        for (String toast : List.of("请上传凭证", "请输入记账标题", "请选择收入来源", "请输入金额", "请输入内容描述")) {
            assertTrue(toast, ShadowToast.showedToast(toast));
        }

        // reset clears the recorded toasts, so the count below covers only the second submit.
        ShadowToast.reset();
        activity.findViewById(R.id.rb_spend).performClick();
        fill(activity, "冲印照片", "66", "外拍照片冲印");
        tap(activity, R.id.btn_submit);
        assertTrue(ShadowToast.showedToast("请上传凭证"));
        assertTrue(ShadowToast.showedToast("请选择支出活动"));
        // Only the picture and spend-activity toasts appear, because the other fields are filled
        // and the income-source check does not apply in spend mode.
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());
        // The table still holds the 5 rows it started with, so nothing was stored.
        assertEquals(5, backend.table("finances").size());
    }

    @Test
    public void refusedRepliesShowDataErrorAndMinusOneAndFailedOnesCloseTheLoaderAndKeepTheScreen() throws IOException {
        ChargeAccountActivity activity = open();
        // With an unknown user key, the income-source request is refused: the data-error toast
        // appears and no popup opens.
        ToolsPreferences.setPreferences("userKey", "key-nobody");
        tap(activity, R.id.rl_type);
        waitUntil(() -> "数据异常".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());

        pickSpendActivity(activity);
        fill(activity, "冲印照片", "66", "外拍照片冲印");
        pickPicture(activity);
        tap(activity, R.id.btn_submit);
        // A submit refused with "-1" leaves the form open and adds no row.
        waitUntil(() -> "-1".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertEquals(5, backend.table("finances").size());

        // With the backend down, both the submit and the income-source request fail.
        // waitUntilLoadersClosed checks that their loading dialogs close, the last toast is the
        // network error, and the form stays open.
        backend.stop();
        tap(activity, R.id.btn_submit);
        // Switching back to income makes the type row request the income sources again.
        activity.findViewById(R.id.rb_income).performClick();
        tap(activity, R.id.rl_type);
        waitUntilLoadersClosed(4);
        assertEquals("网络异常,请检查网络", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aPickAgainSendsItsPicturesOnceAndNoneLeftFromTheEarlierPick() throws IOException {
        ChargeAccountActivity activity = open();
        pickSpendActivity(activity);
        fill(activity, "冲印照片", "66", "外拍照片冲印");
        pick(activity, "first");
        // Holds on to the first pick's list. After the second pick, that list still has 1 entry
        // while imgOss has 2, so imgOss must be a new list. The stored entry then has exactly 2
        // images.
        List<String> firstPick = activity.imgOss;
        pick(activity, "second");
        waitUntil(() -> firstPick.size() == 1 && activity.imgOss.size() == 2);
        tap(activity, R.id.btn_submit);
        waitUntil(activity::isFinishing);
        assertEquals(2, lastEntry().getAsJsonArray("Imgs").size());
    }
}
