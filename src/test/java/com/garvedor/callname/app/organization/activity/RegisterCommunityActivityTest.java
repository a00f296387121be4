/*
 * Drives the club term registration screen and the state screen that follows it. All of this runs
 * against the test backend. shown() flattens both screens into "term|time|state" rows plus the
 * footer button as "text|enabled", so one list assertion covers a whole screen. The tests cover a
 * new registration, how the button follows the newest term, a club with no registration, and
 * failed requests.
 */
package com.garvedor.callname.app.organization.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garvedor.callname.BackendTestBase;
import com.garvedor.callname.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The club's term registration and the state screen shown after it.
 */
public class RegisterCommunityActivityTest extends BackendTestBase {

    /**
     * Opens the registration screen for a club and waits until at least one log row is loaded.
     * Clubs with no rows must therefore be opened without this helper.
     */
    private static RegisterCommunityActivity open(String associationId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterCommunityActivity.class)
                .putExtra("associationId", associationId).putExtra("headUrlString", "");
        RegisterCommunityActivity activity = Robolectric.buildActivity(RegisterCommunityActivity.class, intent).setup().get();
        waitUntil(() -> activity.mDatas.size() > 0);
        return activity;
    }

    /** The log rows as "term|time|state", then the footer button as "text|enabled". */
    private static List<String> shown(RecyclerView rv, Button button) {
        // A tall layout of 480 by 4000 lets every log row become a child, so the loop sees all of
        // them.
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 4000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            // Only children that have a term field count as log rows. Any other child is skipped.
            if (row.findViewById(R.id.tv_semester) != null) {
                rows.add(((TextView) row.findViewById(R.id.tv_semester)).getText() + "|" + ((TextView) row.findViewById(R.id.tv_date)).getText()
                        + "|" + ((TextView) row.findViewById(R.id.tv_state)).getText());
            }
        }
        // The button always comes last, so index rows.size() - 1 is the footer.
        rows.add(button.getText() + "|" + button.isEnabled());
        return rows;
    }

    @Test
    public void registeringRecordsTheNewTermAndShowsItAwaitingReview() {
        RegisterCommunityActivity activity = open("A001");
        assertEquals("摄影社|注册时间2019-09-01", activity.tv_community_title.getText() + "|" + activity.tv_date.getText());
        assertEquals(List.of("第1学期|2025-09-10|已经注册", "注册社团|true"), shown(activity.recyclerView, activity.btn_register));
        activity.btn_register.performClick();
        // Registering closes this screen and starts RegisterCommunityLaterActivity.
        waitUntil(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RegisterCommunityLaterActivity.class.getName(), next.getComponent().getClassName());

        // The state screen is built from the intent that was just started, so it gets the same
        // club.
        RegisterCommunityLaterActivity later = Robolectric.buildActivity(RegisterCommunityLaterActivity.class, next).setup().get();
        waitUntil(() -> later.mDatas.size() > 0);
        // New rows carry today's date in the same yyyy-MM-dd form as the stored rows.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals("摄影社|注册时间2019-09-01", later.tv_community_title.getText() + "|" + later.tv_date.getText());
        // The new term comes first as 第2学期, awaiting review. Above the older term, the button is
        // disabled as 已提交注册.
        assertEquals(List.of("第2学期|" + today + "|等待审核", "第1学期|2025-09-10|已经注册", "已提交注册|false"),
                shown(later.recyclerView, later.btn_register));
    }

    @Test
    public void theButtonFollowsTheNewestTerm() {
        RegisterCommunityActivity registered = open("A002");
        // Club A002 has two rows, so index 2 is the button, and it is disabled because the club is
        // registered.
        assertEquals("社团已注册|false", shown(registered.recyclerView, registered.btn_register).get(2));
        // Setting the stored registration's type to "4" changes the button to an enabled 等待注册.
        backend.find("registrations", "AssociationId", "A001").addProperty("type", "4");
        RegisterCommunityActivity open = open("A001");
        assertEquals("等待注册|true", shown(open.recyclerView, open.btn_register).get(1));
        open.btn_register.performClick();
        waitUntil(open::isFinishing);
        // Reopening after the registration shows a single term dated today and awaiting review,
        // with the button disabled.
        RegisterCommunityActivity pending = open("A001");
        assertEquals(List.of("第1学期|" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + "|等待审核", "等待审核|false"),
                shown(pending.recyclerView, pending.btn_register));
    }

    @Test
    public void aClubNotRegisteredYetShowsNoTermsOnEitherScreen() {
        // Removes the first registration record, so A001 has no terms. The screen is then opened
        // by hand, because open() would wait forever for a row.
        backend.table("registrations").remove(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterCommunityActivity.class).putExtra("associationId", "A001");
        RegisterCommunityActivity activity = Robolectric.buildActivity(RegisterCommunityActivity.class, intent).setup().get();
        // The wait is on the registration date instead, since no rows will arrive.
        waitUntil(() -> activity.tv_date.getText().length() > 0);
        assertEquals(List.of("注册社团|true"), shown(activity.recyclerView, activity.btn_register));
        // The state screen takes the club id under the key "ansactionIdString".
        intent = new Intent(RuntimeEnvironment.getApplication(), RegisterCommunityLaterActivity.class).putExtra("ansactionIdString", "A001");
        RegisterCommunityLaterActivity later = Robolectric.buildActivity(RegisterCommunityLaterActivity.class, intent).setup().get();
        waitUntil(() -> later.tv_date.getText().length() > 0);
        assertEquals(List.of("已提交注册|false"), shown(later.recyclerView, later.btn_register));
    }

    @Test
    public void aFailedRequestClosesItsDialogAndSaysSo() {
        RegisterCommunityActivity activity = open("A001");
        // With the backend stopped, three requests fail: the register tap, a fresh registration
        // screen and a fresh state screen. Each failure toasts once, so the test waits for exactly
        // three toasts.
        backend.stop();
        activity.btn_register.performClick();
        Robolectric.buildActivity(RegisterCommunityActivity.class, activity.getIntent()).setup();
        Robolectric.buildActivity(RegisterCommunityLaterActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                RegisterCommunityLaterActivity.class).putExtra("ansactionIdString", "A001")).setup();
        waitUntil(() -> ShadowToast.shownToastCount() == 3);
        assertEquals("网路异常,请检查网路", ShadowToast.getTextOfLatestToast());
        // No dialog opened by those requests may still be showing.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }
}
