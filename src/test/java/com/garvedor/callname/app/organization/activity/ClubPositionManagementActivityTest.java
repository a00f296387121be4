/*
 * Tests the position management screen through inherited helpers. Members are grouped by position
 * in an outer list, and each outer row holds an inner member list. group and more reach into that
 * inner list, choose taps a member's more button and then a popup option, and operate waits for
 * the outer adapter to be replaced, the sign of a reload. The tests cover what the president and
 * the vice president may do, failed loads and reloads closing their popup and dialog, and the
 * server refusing a viewer whose post was removed.
 */
package com.garvedor.callname.app.organization.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.garvedor.callname.R;
import com.yjlc.utils.ToolsPreferences;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class ClubPositionManagementActivityTest extends MembersTestBase {

    /**
     * Stores the user key first, so the screen loads as that member, then waits until the outer
     * adapter is set.
     */
    private RecyclerView openList(String key) {
        ToolsPreferences.setPreferences("userKey", key);
        RecyclerView rv = open(ClubPositionManagementActivity.class, "associationId", "A001").findViewById(R.id.recycler_view);
        waitUntil(() -> rv.getAdapter() != null);
        return rv;
    }

    /**
     * group is the index of a position group in the outer list, and its row holds that group's
     * member list.
     */
    private static RecyclerView group(RecyclerView rv, int group) {
        return row(rv, group).findViewById(R.id.rv_out);
    }

    /**
     * The more button's visibility shows whether the viewer may manage that member.
     */
    private static int more(RecyclerView rv, int group, int index) {
        return row(group(rv, group), index).findViewById(R.id.rl_more).getVisibility();
    }

    /** Taps the member's more button and then the option of the popup that opens. */
    private static PopupWindow choose(RecyclerView rv, int group, int index, int option) {
        row(group(rv, group), index).findViewById(R.id.rl_more).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(option).performClick();
        return popup;
    }

    private static void operate(RecyclerView rv, int group, int index, int option) {
        RecyclerView.Adapter<?> before = rv.getAdapter();
        choose(rv, group, index, option);
        // The identity check works because the screen installs a new adapter after each reload.
        waitUntil(() -> rv.getAdapter() != before);
    }

    @Test
    public void thePresidentManagesEveryoneBelowAndEachAppointmentShows() {
        RecyclerView rv = openList("key-xs0001");
        // The four groups run from president down to ordinary members, and the last group starts
        // with three members.
        assertEquals(List.of("社长", "副社长", "干事", "普通成员"), texts(rv, R.id.tv_position));
        assertEquals(List.of("李娜", "刘洋", "陈静"), texts(group(rv, 3), R.id.tv_name));
        // The president's own row hides its more button, while the vice president's row shows one.
        assertEquals(View.INVISIBLE, more(rv, 0, 0));
        assertEquals(View.VISIBLE, more(rv, 1, 0));
        // The first ordinary member becomes the only director, then joins the vice presidents
        // after the existing one. Cancelling that post returns them to the head of the last group.
        // Appointing the second ordinary member president then makes that member the only
        // president, u1's stored position becomes "0", and the viewer sees no more button on the
        // first row of the last group.
        operate(rv, 3, 0, R.id.tv_director);
        assertEquals(List.of("李娜"), texts(group(rv, 2), R.id.tv_name));
        operate(rv, 2, 0, R.id.tv_vice_president);
        assertEquals(List.of("王芳", "李娜"), texts(group(rv, 1), R.id.tv_name));
        operate(rv, 1, 1, R.id.tv_cancel_position);
        assertEquals(List.of("李娜", "刘洋", "陈静"), texts(group(rv, 3), R.id.tv_name));
        operate(rv, 3, 1, R.id.tv_operate_president);
        assertEquals(List.of("刘洋"), texts(group(rv, 0), R.id.tv_name));
        assertEquals("0", position("A001", "u1"));
        assertEquals(View.INVISIBLE, more(rv, 3, 0));
    }

    @Test
    public void aFailedLoadClosesTheDialog() {
        // Stopping the backend before opening makes the first load fail, and its dialog must still
        // close.
        backend.stop();
        open(ClubPositionManagementActivity.class, "associationId", "A001");
        waitUntil(() -> dialogsClosed() && "网络异常,请检查网络".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void failedChangesAndReloadsCloseTheirPopupAndDialog() {
        RecyclerView rv = openList("key-xs0001");
        // the change succeeds, then the server goes down while the reload is asked
        backend.register("Get_Association_Users", (param, server) -> {
            server.stop();
            return null;
        });
        PopupWindow popup = choose(rv, 3, 0, R.id.tv_director);
        waitUntil(() -> !popup.isShowing() && dialogsClosed() && "网络异常,请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        // u3's stored position of "3" shows that the change went through before the reload failed.
        assertEquals("3", position("A001", "u3"));
        PopupWindow vice = choose(rv, 3, 1, R.id.tv_vice_president);
        waitUntil(() -> !vice.isShowing() && dialogsClosed());
        PopupWindow president = choose(rv, 3, 1, R.id.tv_operate_president);
        waitUntil(() -> !president.isShowing() && dialogsClosed());
    }

    @Test
    public void theVicePresidentMayOnlyAppointDirectors() {
        // The vice president cannot manage the other vice president, and the popup for an ordinary
        // member offers only the director option.
        RecyclerView rv = openList("key-xs0002");
        assertEquals(View.INVISIBLE, more(rv, 1, 0));
        row(group(rv, 3), 0).findViewById(R.id.rl_more).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(View.GONE, popup.findViewById(R.id.tv_operate_president).getVisibility());
        assertEquals(View.GONE, popup.findViewById(R.id.tv_vice_president).getVisibility());
        assertEquals(View.VISIBLE, popup.findViewById(R.id.tv_director).getVisibility());
    }

    @Test
    public void aViewerWhoLostThePostIsRefused() {
        RecyclerView rv = openList("key-xs0001");
        // Demotes the viewer in the backend data after the screen loaded, so the screen still
        // offers options the server now refuses.
        backend.db.getAsJsonArray("clubs").get(0).getAsJsonObject().getAsJsonArray("members").get(0)
                .getAsJsonObject().addProperty("position", "0");
        PopupWindow popup = choose(rv, 3, 0, R.id.tv_operate_president);
        // The president option gets its own refusal toast and its popup closes. The director
        // option gets "-1", and u3 keeps position "0".
        waitUntil(() -> "只有社长可以任命社长".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(popup.isShowing());
        choose(rv, 3, 0, R.id.tv_director);
        waitUntil(() -> "-1".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", position("A001", "u3"));
    }
}
