/*
 * Robolectric tests of the screen that lists a club's members or teachers, backed by the test
 * backend of BackendTestBase. Each test opens the activity with an association id, a teacher flag
 * and a title as string extras. It then waits for the load to finish: an adapter on the
 * RecyclerView, or a toast when the club is unknown. Names are read from the laid-out rows in
 * order. Stopping the backend covers the failed-load path, and clicking the left button covers
 * closing the screen.
 */
package com.garvedor.callname.app.organization.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.garvedor.callname.BackendTestBase;
import com.garvedor.callname.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class UserActivityTest extends BackendTestBase {

    /**
     * The teacher flag travels as the string "0" or "1", not a boolean. setup() takes the activity
     * through create, start and resume, so its load has already begun when this returns.
     */
    private UserActivity open(String associationId, String isTeacher, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserActivity.class)
                .putExtra("associationIdString", associationId)
                .putExtra("isTeacher", isTeacher)
                .putExtra("titleString", title);
        return Robolectric.buildActivity(UserActivity.class, intent).setup().get();
    }

    private static List<String> names(RecyclerView rv) {
        // Without a measure and a layout pass the RecyclerView creates no child views and
        // getChildCount() is 0. The 4000-pixel height lets every expected row be laid out, and
        // only laid-out rows are counted.
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 4000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            names.add(((TextView) rv.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void listsTheClubsMembersUnderTheTitle() {
        UserActivity activity = open("A001", "0", "社团成员");
        RecyclerView rv = activity.findViewById(R.id.rv);
        // The adapter is attached only after the club's list arrives, so asserting before this
        // would read an empty list.
        waitUntil(() -> rv.getAdapter() != null);
        assertEquals("社团成员", ((TextView) activity.findViewById(R.id.tv_middle_text)).getText().toString());
        assertEquals(List.of("张伟", "王芳", "李娜", "刘洋", "陈静"), names(rv));
    }

    @Test
    public void listsTheClubsTeachers() {
        UserActivity activity = open("A001", "1", "指导老师");
        RecyclerView rv = activity.findViewById(R.id.rv);
        waitUntil(() -> rv.getAdapter() != null);
        assertEquals(List.of("郑老师", "钱老师"), names(rv));
    }

    @Test
    public void anUnknownClubGivesTheToastMinusOne() {
        UserActivity activity = open("A999", "0", "社团成员");
        // For an unknown club, the test expects the toast "-1" to be the only sign of failure,
        // with no adapter ever attached.
        waitUntil(() -> "-1".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, ((RecyclerView) activity.findViewById(R.id.rv)).getAdapter());
    }

    @Test
    public void aFailedLoadClosesTheDialog() {
        // Stopping the backend before the screen opens makes its first request fail.
        backend.stop();
        open("A001", "0", "社团成员");
        failureShown();
    }

    @Test
    public void backClosesTheScreen() {
        UserActivity activity = open("A001", "0", "社团成员");
        activity.findViewById(R.id.ib_left).performClick();
        assertTrue(activity.isFinishing());
    }
}
