/*
 * Exercises lesson sign-in and sign-out. Each test seeds a lesson of class C001 for today into the
 * backend's "lessons" table, opens DQActivity, clicks a button and follows the started intent into
 * the sign-in or sign-out screen. It then taps the lesson and reads the outcome from the toast and
 * the "signs" table. Lesson times are set relative to the current clock, so a lesson is under way,
 * or has just ended, whenever the test runs.
 */
package com.garvedor.callname.app.daiqian.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.garvedor.callname.BackendTestBase;
import com.garvedor.callname.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class DQActivityTest extends BackendTestBase {
    private static final DateTimeFormatter HM = DateTimeFormatter.ofPattern("HH:mm");

    /** Adds a lesson of the user's class (C001) today, from begin to end minutes from now (kept within today). */
    private void lessonToday(String pk, String name, int begin, int end) {
        // Captured once, so begin and end come from the same instant.
        LocalTime now = LocalTime.now();
        JsonObject lesson = new JsonObject();
        lesson.addProperty("sourcePk", pk);
        lesson.addProperty("sourceName", name);
        lesson.addProperty("classId", "C001");
        // The date is ISO yyyy-MM-dd and the times are HH:mm, matching the HM formatter.
        lesson.addProperty("date", LocalDate.now().toString());
        lesson.addProperty("beginTime", within(now, begin).format(HM));
        lesson.addProperty("endTime", within(now, end).format(HM));
        backend.table("lessons").add(lesson);
    }

    /**
     * Adds minutes without letting the result wrap past midnight. At 00:05 with -10 the sum is
     * 23:55, which is after now, so MIDNIGHT is returned. At 23:50 with +30 the sum is 00:20,
     * which is before now, so 23:59 is returned.
     */
    private static LocalTime within(LocalTime now, int minutes) {
        LocalTime time = now.plusMinutes(minutes);
        if (minutes < 0 && time.isAfter(now)) {
            return LocalTime.MIDNIGHT;
        }
        return minutes > 0 && time.isBefore(now) ? LocalTime.of(23, 59) : time;
    }

    /** Opens the screen that the DQ button starts and waits for today's lessons. */
    private static ListView open(int button, Class<? extends Activity> screen, int lessons) {
        DQActivity dq = Robolectric.buildActivity(DQActivity.class).setup().get();
        dq.findViewById(button).performClick();
        // The DQ button only starts an intent; the test builds the target screen from that intent
        // itself.
        Intent intent = shadowOf(dq).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        ListView list = activity.findViewById(R.id.dq_lesson_list);
        // Waits for exactly the expected number of lessons.
        waitUntil(() -> list.getCount() == lessons);
        // Measuring and laying out the list creates its row views, so getChildAt returns a row for
        // the clicks that follow.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        return list;
    }

    @Test
    public void signInListsTodaysLessonsAndSignsInForTheOneChosen() {
        // The lesson began ten minutes ago and ends in thirty, so it is under way now.
        lessonToday("L1", "操作系统", -10, 30);
        ListView list = open(R.id.qiandao, SignInActivity.class, 1);
        assertEquals("操作系统", ((TextView) list.getChildAt(0).findViewById(R.id.dq_lesson_name)).getText().toString());
        list.performItemClick(list.getChildAt(0), 0, 0);
        waitUntil(() -> "签到成功".equals(ShadowToast.getTextOfLatestToast()));
        // Only the first ten characters of signinTime, the date, are compared, so the exact time
        // does not matter.
        assertEquals(LocalDate.now().toString(), backend.find("signs", "sourcePk", "L1").get("signinTime").getAsString().substring(0, 10));
    }

    @Test
    public void signOutSignsOutOfTheLessonJustEnded() {
        // The lesson ended five minutes ago, and a sign-in row for u1 with an empty signoutTime is
        // seeded so the sign-out can go through.
        lessonToday("L2", "计算机网络", -60, -5);
        JsonObject signedIn = new JsonObject();
        signedIn.addProperty("sourcePk", "L2");
        signedIn.addProperty("userId", "u1");
        signedIn.addProperty("signinTime", LocalDate.now() + " 00:00:00");
        signedIn.addProperty("signoutTime", "");
        backend.table("signs").add(signedIn);
        ListView list = open(R.id.qiantui, SignOutActivity.class, 1);
        list.performItemClick(list.getChildAt(0), 0, 0);
        waitUntil(() -> "签退成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(LocalDate.now().toString(), backend.find("signs", "sourcePk", "L2").get("signoutTime").getAsString().substring(0, 10));
    }

    @Test
    public void theServersRefusalIsShown() {
        // Same timing as the sign-out case but with no sign-in row, so the toast must carry the
        // server's refusal message.
        lessonToday("L3", "编译原理", -60, -5);
        ListView list = open(R.id.qiantui, SignOutActivity.class, 1);
        list.performItemClick(list.getChildAt(0), 0, 0);
        waitUntil(() -> "尚未签到".equals(ShadowToast.getTextOfLatestToast()));
    }
}
