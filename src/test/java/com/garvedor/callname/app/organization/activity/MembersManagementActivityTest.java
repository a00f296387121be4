/*
 * Robolectric tests for MembersManagementActivity, built on MembersTestBase, which supplies open,
 * texts, row, text, position and dialogsClosed. openList waits for the member list's adapter, and
 * pages collects the fragments whose root view is a RecyclerView. The tests cover the members'
 * badges, tab switching between the members and teachers pages, and edit mode deleting ticked
 * members. They also cover the pager's first page reloading after a delete, a failed load, a
 * failed delete with the ticks kept, and a member without a post.
 */
package com.garvedor.callname.app.organization.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.garvedor.callname.R;
import com.yjlc.utils.ToolsPreferences;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class MembersManagementActivityTest extends MembersTestBase {

    private RecyclerView openList() {
        MembersManagementActivity activity = open(MembersManagementActivity.class, "associationId", "A001");
        RecyclerView rv = activity.findViewById(R.id.recycler_view);
        // The adapter is set only once the member reply arrives.
        waitUntil(() -> rv.getAdapter() != null);
        return rv;
    }

    @Test
    public void listsTheMembersWithTheirBadges() {
        RecyclerView rv = openList();
        // The five members of A001 in list order, each with its badge.
        assertEquals(List.of("张伟", "王芳", "李娜", "刘洋", "陈静"), texts(rv, R.id.tv_name));
        assertEquals(List.of("社长", "副社长", "普通成员", "普通成员", "普通成员"), texts(rv, R.id.tv_identify));
    }

    private static List<RecyclerView> pages(MembersManagementActivity activity) {
        List<RecyclerView> pages = new ArrayList<>();
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            // Only fragments whose root view is itself a RecyclerView count. A fragment with no
            // view fails instanceof and is skipped.
            if (page.getView() instanceof RecyclerView) {
                pages.add((RecyclerView) page.getView());
            }
        }
        return pages;
    }

    @Test
    public void theTabsSwitchBetweenTheMembersAndTheTeachersPages() {
        MembersManagementActivity activity = open(MembersManagementActivity.class, "associationId", "A001");
        ViewPager vp = activity.findViewById(R.id.vp);
        // pages is called on each poll because the fragments and their adapters appear as the
        // replies arrive. Both pages must have adapters before the wait ends.
        waitUntil(() -> pages(activity).size() == 2 && pages(activity).get(0).getAdapter() != null
                && pages(activity).get(1).getAdapter() != null);
        List<RecyclerView> pages = pages(activity);
        assertEquals(List.of("张伟", "王芳", "李娜", "刘洋", "陈静"), texts(pages.get(0), R.id.tv_name));
        assertEquals(List.of("郑老师", "钱老师"), texts(pages.get(1), R.id.tv_name));
        TabLayout tab = activity.findViewById(R.id.tab);
        tab.getTabAt(1).select();
        assertEquals(1, vp.getCurrentItem());
    }

    @Test
    public void deleteModeRemovesTheTickedMembers() {
        RecyclerView rv = openList();
        // tv_right is found through the list's parent; the first click turns on delete mode.
        View right = ((View) rv.getParent()).findViewById(R.id.tv_right);
        right.performClick();
        // The 社长 row at index 0 shows no checkbox, while the ordinary member at index 2 shows one.
        assertEquals(View.INVISIBLE, row(rv, 0).findViewById(R.id.cb_member).getVisibility());
        assertEquals(View.VISIBLE, row(rv, 2).findViewById(R.id.cb_member).getVisibility());
        right.performClick();
        // With nothing ticked, the delete click shows 请选择人员 instead of sending a request.
        assertEquals("请选择人员", ShadowToast.getTextOfLatestToast());
        row(rv, 2).findViewById(R.id.cb_member).performClick();
        row(rv, 3).findViewById(R.id.cb_member).performClick();
        right.performClick();
        // Ticking rows 2 and 3 and deleting leaves 5 - 2 = 3 members.
        waitUntil(() -> texts(rv, R.id.tv_name).size() == 3);
        assertEquals(List.of("张伟", "王芳", "陈静"), texts(rv, R.id.tv_name));
        // position returns null for u3 once its membership is gone from the backend.
        assertNull(position("A001", "u3"));
        // The list's context is the activity, which lets the test check that the pager's first
        // page reloads too.
        RecyclerView page = pages((MembersManagementActivity) rv.getContext()).get(0);
        waitUntil(() -> texts(page, R.id.tv_name).size() == 3);
        assertEquals(List.of("张伟", "王芳", "陈静"), texts(page, R.id.tv_name));
    }

    @Test
    public void aFailedLoadClosesEveryDialogAndDeleteFindsNothing() {
        backend.stop();
        MembersManagementActivity activity = open(MembersManagementActivity.class, "associationId", "A001");
        // Both pages must exist and every loading dialog must be closed before the toast is
        // checked.
        waitUntil(() -> pages(activity).size() == 2 && dialogsClosed());
        assertEquals("网络异常,请检查网络", ShadowToast.getTextOfLatestToast());
        View right = activity.findViewById(R.id.tv_right);
        right.performClick();
        // With no members loaded, the second click ticks nothing, and the label goes back to 编辑.
        right.performClick();
        assertEquals("编辑", text(activity, R.id.tv_right));
    }

    @Test
    public void aFailedDeleteClosesTheDialogAndKeepsTheTicksShown() {
        RecyclerView rv = openList();
        View right = ((View) rv.getParent()).findViewById(R.id.tv_right);
        right.performClick();
        row(rv, 2).findViewById(R.id.cb_member).performClick();
        backend.stop();
        // The delete request fails with the backend stopped, and its dialog must still close.
        right.performClick();
        waitUntil(() -> dialogsClosed() && "网络异常,请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        right.performClick();
        // After the failure the ticked checkbox is still checked.
        assertTrue(((CheckBox) row(rv, 2).findViewById(R.id.cb_member)).isChecked());
    }

    @Test
    public void aMemberWithoutAPostCannotDelete() {
        // key-xs0003 is the logged-in user for this test, named as a member without a post.
        ToolsPreferences.setPreferences("userKey", "key-xs0003");
        RecyclerView rv = openList();
        View right = ((View) rv.getParent()).findViewById(R.id.tv_right);
        right.performClick();
        row(rv, 3).findViewById(R.id.cb_member).performClick();
        right.performClick();
        // The backend's refusal code, -1, is shown as a toast, and u4's position stays "0".
        waitUntil(() -> "-1".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", position("A001", "u4"));
    }
}
