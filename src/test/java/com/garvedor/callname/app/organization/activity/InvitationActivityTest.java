/*
 * Robolectric tests for InvitationActivity as a member picker. It starts with a userType and the
 * ids already picked, loads the remaining users into a pull-to-refresh list, and lets rows be
 * ticked with tick from CreateCommunityActivityTest. On confirm it returns the ticked rows' names,
 * ids and pictures. The helpers open the screen, reach the inner ListView, submit a search through
 * the keyboard's search action, and send raw touches that make a pull gesture. The tests cover
 * students, teachers, searching, a pull reload and failed loads.
 */
package com.garvedor.callname.app.organization.activity;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garvedor.callname.BackendTestBase;
import com.garvedor.callname.R;
import com.garvedor.callname.app.organization.view.PullToRefreshListView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.garvedor.callname.app.organization.activity.CreateCommunityActivityTest.tick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class InvitationActivityTest extends BackendTestBase {

    private static InvitationActivity open(String userType, String key, String... picked) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InvitationActivity.class)
                .putExtra("userType", userType).putExtra(key, new ArrayList<>(List.of(picked)));
        return Robolectric.buildActivity(InvitationActivity.class, intent).setup().get();
    }

    private static ListView list(InvitationActivity picker) {
        // The rows live in the inner ListView that getRefreshableView returns, not in the
        // pull-to-refresh wrapper itself.
        return ((PullToRefreshListView) picker.findViewById(R.id.examine_list)).getRefreshableView();
    }

    private static void search(InvitationActivity picker, String text) {
        EditText box = picker.findViewById(R.id.et_home_page_search);
        box.setText(text);
        // Setting the text alone does not search; the query runs when the editor action
        // IME_ACTION_SEARCH fires.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static void touch(PullToRefreshListView view, int action, float y) {
        // A MotionEvent with down time 0, x 20 and the given y, with no meta state.
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 20, y, 0));
    }

    @Test
    public void listsStudentsNotYetPickedAndReturnsTheTicked() {
        // Of the 13 students, u2 and u4 are already picked, so 11 names are listed; 李娜 and 陈静 are
        // then ticked.
        InvitationActivity picker = open("0", "userIdList", "u2", "u4");
        assertEquals(List.of("李娜", "陈静", "杨磊", "赵敏", "黄强", "周婷", "吴昊", "徐丽", "孙鹏", "马超", "朱琳"),
                tick(picker, "李娜", "陈静"));
        assertEquals("计算机1601班", ((TextView) list(picker).getChildAt(0).findViewById(R.id.tv_class)).getText().toString());
        picker.findViewById(R.id.btn_confirm).performClick();
        // -1 is Activity.RESULT_OK, the code given for a student pick.
        assertEquals(-1, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(List.of("李娜", "陈静"), result.getStringArrayListExtra("UserName"));
        assertEquals(List.of("u3", "u5"), result.getStringArrayListExtra("userId"));
        // One Img entry for each ticked row, both of them empty strings.
        assertEquals(List.of("", ""), result.getStringArrayListExtra("Img"));
    }

    @Test
    public void teachersComeBackUnderTeacherIdWithResultCodeZeroOnceTicked() {
        InvitationActivity picker = open("1", "teacherIdList", "t1");
        // t1 is already picked, so only the two other teachers are listed.
        assertEquals(List.of("钱老师", "冯老师"), tick(picker));
        picker.findViewById(R.id.btn_confirm).performClick();
        // Confirming with nothing ticked shows a toast and keeps the picker open.
        assertEquals("请选择成员", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());
        tick(picker, "冯老师");
        picker.findViewById(R.id.btn_confirm).performClick();
        // A teacher pick comes back with result code 0 and still carries the ids under teacherId.
        assertEquals(0, shadowOf(picker).getResultCode());
        assertEquals(List.of("t3"), shadowOf(picker).getResultIntent().getStringArrayListExtra("teacherId"));
    }

    @Test
    public void searchFiltersByNameAndPullingReloads() {
        InvitationActivity picker = open("0", "userIdList");
        tick(picker, "王芳");
        // the tick of the unfiltered list does not carry over to the filtered one, and each query
        // filters the whole list
        search(picker, "李");
        search(picker, "陈");
        // Only 陈静 matches the last query, and the earlier 王芳 tick is gone.
        assertEquals(List.of("陈静"), tick(picker, "陈静"));
        picker.findViewById(R.id.btn_confirm).performClick();
        // Only u5 is returned, so the tick from the unfiltered list was dropped.
        assertEquals(List.of("u5"), shadowOf(picker).getResultIntent().getStringArrayListExtra("userId"));

        picker = open("0", "userIdList");
        tick(picker, "王芳");
        // An empty search reloads the whole list, all 13 students.
        search(picker, "");
        ListView list = list(picker);
        waitUntil(() -> list.getAdapter().getCount() == 13);
        JsonObject newcomer = new JsonObject();
        newcomer.addProperty("userId", "u15");
        newcomer.addProperty("userName", "林晨");
        newcomer.addProperty("role", "student");
        // A 14th student is added to the backend after the list has loaded, so only a reload can
        // show it.
        backend.table("users").add(newcomer);
        PullToRefreshListView pull = picker.findViewById(R.id.examine_list);
        // Down at y 10, moves to 40 and then 400, and up at 400: a long downward drag that must
        // set off the refresh.
        touch(pull, MotionEvent.ACTION_DOWN, 10);
        touch(pull, MotionEvent.ACTION_MOVE, 40);
        touch(pull, MotionEvent.ACTION_MOVE, 400);
        touch(pull, MotionEvent.ACTION_UP, 400);
        waitUntil(() -> list.getAdapter().getCount() == 14);
        // The newcomer is listed last, at index 13 of 14.
        assertEquals("林晨", tick(picker, "林晨").get(13));
        picker.findViewById(R.id.btn_confirm).performClick();
        assertEquals(List.of("u15"), shadowOf(picker).getResultIntent().getStringArrayListExtra("userId"));
    }

    @Test
    public void aFailedLoadClosesTheDialogAndLeavesNoStaleTicks() {
        InvitationActivity picker = open("0", "userIdList");
        tick(picker, "王芳");
        // The backend stops after a successful load with one row ticked, so the next search fails.
        backend.stop();
        search(picker, "");
        // The failed reload leaves no rows and no ticks.
        assertEquals(List.of(), tick(picker));
        failureShown();
        picker.findViewById(R.id.btn_confirm).performClick();
        // Because no tick survived, confirm still asks for a member.
        assertEquals("请选择成员", ShadowToast.getTextOfLatestToast());

        // This picker opens with the backend still stopped. Both its first load and a later search
        // must close the loading dialog.
        InvitationActivity unloaded = open("0", "userIdList");
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        search(unloaded, "陈");
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }
}
