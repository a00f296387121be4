/*
 * Tests the club list screen from which club management starts. Row 0 of the list is a header and
 * club rows follow it. The helpers lay the RecyclerView out by hand, then either read each club
 * row as one "|"-joined string or return a view at a club index shifted past the header.
 * managePopup opens the first club's management popup, whose entries start the management screens.
 * Tests change backend club fields between taps to drive each branch of the create, edit and
 * deregister entries, and also cover pull-to-refresh and the no-network case.
 */
package com.garvedor.callname.app.organization.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvedor.callname.BackendTestBase;
import com.garvedor.callname.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CommunityActivityTest extends BackendTestBase {

    /**
     * Waits for more than one item, since the header alone counts as one.
     */
    private CommunityActivity open() {
        CommunityActivity activity = Robolectric.buildActivity(CommunityActivity.class).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rv_out);
        waitUntil(() -> rv.getAdapter().getItemCount() > 1);
        return activity;
    }

    /** The texts of the club rows (the header is row 0). */
    private static List<String> rows(CommunityActivity activity) {
        RecyclerView rv = activity.findViewById(R.id.rv_out);
        rv.measure(0, 0);
        // A height of 4000 px leaves room for every row as a child view; without layout,
        // getChildCount would be 0.
        rv.layout(0, 0, 480, 4000);
        List<String> rows = new ArrayList<>();
        // Starting at 1 skips the header. Each row becomes name, kind and three scores, followed
        // by "管理" when the manage label is visible or an empty field when it is not.
        for (int i = 1; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            rows.add(text(row, R.id.tv_name) + "|" + text(row, R.id.tv_type_community) + "|" + text(row, R.id.tv_huo)
                    + "|" + text(row, R.id.tv_ying) + "|" + text(row, R.id.tv_man)
                    + "|" + (row.findViewById(R.id.tv_charge).getVisibility() == View.VISIBLE ? "管理" : ""));
        }
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static View row(CommunityActivity activity, int index, int id) {
        RecyclerView rv = activity.findViewById(R.id.rv_out);
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 4000);
        // index + 1 skips the header, so index 0 is the first club.
        return rv.getChildAt(index + 1).findViewById(id);
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call sees the next start.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Taps the manage label of the first club (A001) and returns the popup. */
    private static PopupWindow managePopup(CommunityActivity activity) {
        row(activity, 0, R.id.tv_charge).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup;
    }

    private void clubField(String id, String field, String value) {
        backend.find("clubs", "AssociationId", id).addProperty(field, value);
    }

    @Test
    public void listsTheUsersClubsAndReloadsOnPull() {
        CommunityActivity activity = open();
        assertEquals(List.of("摄影社|我创建的社团|活跃度:85|影响力:78|满意度:92|管理",
                "篮球社|我加入的社团|活跃度:70|影响力:88|满意度:80|"), rows(activity));

        JsonObject club = backend.find("clubs", "AssociationId", "A002");
        // Raises the user's position in A002 and renames the club. After the pull, that row must
        // show the new name and the manage label.
        club.getAsJsonArray("members").get(1).getAsJsonObject().addProperty("position", "3");
        club.addProperty("Association_name", "篮球协会");
        // Takes the SwipeRefreshLayout's private listener by reflection and fires it as a pull
        // would.
        SwipeRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(activity.findViewById(R.id.refreshLayout), "mListener");
        pull.onRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitUntil(() -> rows(activity).get(1).startsWith("篮球协会"));
        assertEquals("篮球协会|我加入的社团|活跃度:70|影响力:88|满意度:80|管理", rows(activity).get(1));
    }

    @Test
    public void withNoNetworkItToastsAndListsNothing() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        CommunityActivity activity = Robolectric.buildActivity(CommunityActivity.class).setup().get();
        assertEquals("网络异常,请检查网络", ShadowToast.getTextOfLatestToast());
        // With no active network the network toast shows, and the adapter holds only the header.
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.rv_out)).getAdapter().getItemCount());
    }

    @Test
    public void theManagePopupOpensEachScreenWithItsExtras() {
        CommunityActivity activity = open();
        PopupWindow popup = managePopup(activity);
        View content = popup.getContentView();
        assertNotNull(content.findViewById(R.id.iv_bottom_logo));
        // entries and screens are parallel arrays: entry i must start screens[i]. Every screen
        // except the audit one receives the club id as "associationId".
        int[] entries = {R.id.ll_chengyuanguanli, R.id.ll_fabuzhaoxin, R.id.ll_fabuhuodong, R.id.ll_zhiweiguanli,
                R.id.ll_caiwuguanli, R.id.xuanchuanpinguanli, R.id.ll_fabugonggao, R.id.ll_shetuanzhuce};
        Class<?>[] screens = {MembersManagementActivity.class, RecruitCommunityListActivity.class, OrganicationActivityAudit.class,
                ClubPositionManagementActivity.class, FinancialManagessActivity.class, MaterialsManagementListActivity.class,
                AnnouncementActivity.class, RegisterCommunityActivity.class};
        for (int i = 0; i < entries.length; i++) {
            content.findViewById(entries[i]).performClick();
            Intent intent = next(activity);
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            if (screens[i] != OrganicationActivityAudit.class) {
                assertEquals("A001", intent.getStringExtra("associationId"));
            }
        }
        // Opening those entries also stores the club id in the "associationIdItem" preference.
        assertEquals("A001", com.yjlc.utils.ToolsPreferences.getPreferences("associationIdItem", ""));
        content.findViewById(R.id.ll_caiwuguanli).performClick();
        Intent finance = next(activity);
        // The finance entry passes today's date as startTime and an empty endTime.
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()), finance.getStringExtra("startTime"));
        assertEquals("", finance.getStringExtra("endTime"));
        content.findViewById(R.id.iv_dismiss).performClick();
        assertFalse(popup.isShowing());
    }

    @Test
    public void theHeaderOpensRecruitingAndRankingAndBackCloses() {
        CommunityActivity activity = open();
        // Tapping the second club's row opens the details of A002.
        row(activity, 1, R.id.ll_total).performClick();
        Intent details = next(activity);
        assertEquals(CommunityDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("A002", details.getStringExtra("associationId"));
        activity.findViewById(R.id.rl_shetuanzhaoxin).performClick();
        Intent recruit = next(activity);
        assertEquals(TopRecruitCommunityListActivity.class.getName(), recruit.getComponent().getClassName());
        assertEquals("A002", recruit.getStringExtra("associationId"));
        activity.findViewById(R.id.rl_shetuanpaiming).performClick();
        assertEquals(RankActivity.class.getName(), next(activity).getComponent().getClassName());
        activity.findViewById(R.id.ib_left).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void createFollowsTheUsersClubState() {
        // xs0002 has no club of his own: the form opens for a result, and the list reloads on return.
        com.yjlc.utils.ToolsPreferences.setPreferences("userKey", "key-xs0002");
        // Opened without open(), because this user's list holds exactly the header and one club,
        // which makes two items.
        CommunityActivity activity = Robolectric.buildActivity(CommunityActivity.class).setup().get();
        waitUntil(() -> ((RecyclerView) activity.findViewById(R.id.rv_out)).getAdapter().getItemCount() == 2);
        activity.findViewById(R.id.rl_shetuanchuangjian).performClick();
        // The choice depends on a backend reply, so the started intent is awaited.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent form = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A for-result start is also queued as a plain start, and this call clears it so later
        // next calls do not return the form.
        next(activity);
        assertEquals(CreateCommunityActivity.class.getName(), form.getComponent().getClassName());
        JsonObject member = new JsonObject();
        member.addProperty("userId", "u2");
        // Adds u2 to A002 while the form is open. The list reloads on return even with
        // RESULT_CANCELED and then shows two clubs.
        backend.find("clubs", "AssociationId", "A002").getAsJsonArray("members").add(member);
        shadowOf(activity).receiveResult(form, Activity.RESULT_CANCELED, null);
        waitUntil(() -> rows(activity).size() == 2);

        // xs0001's club awaiting approval opens its details, an approved one refuses.
        com.yjlc.utils.ToolsPreferences.setPreferences("userKey", "key-xs0001");
        // State "1" leads to the pending club's details, and state "2" gives the already-created
        // toast.
        clubField("A001", "state", "1");
        activity.findViewById(R.id.rl_shetuanchuangjian).performClick();
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent details = next(activity);
        assertEquals(CreateCommunityDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("A001", details.getStringExtra("associationId"));
        clubField("A001", "state", "2");
        activity.findViewById(R.id.rl_shetuanchuangjian).performClick();
        waitUntil(() -> "您已经创建社团,不能重复创建".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void editFollowsTheUsersClubState() {
        CommunityActivity activity = open();
        View edit = managePopup(activity).getContentView().findViewById(R.id.ll_xinxixiugai);
        edit.performClick();
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent list = next(activity);
        assertEquals(ChangeCommunityInfoListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("A001", list.getStringExtra("associationIdString"));
        // State "1" switches the edit entry to ModifyCommunityDetailsActivity with the id under
        // "associationId". A different creatorId then gives the create-first toast.
        clubField("A001", "state", "1");
        edit.performClick();
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent modify = next(activity);
        assertEquals(ModifyCommunityDetailsActivity.class.getName(), modify.getComponent().getClassName());
        assertEquals("A001", modify.getStringExtra("associationId"));
        backend.find("clubs", "AssociationId", "A001").addProperty("creatorId", "u9");
        edit.performClick();
        waitUntil(() -> "请先创建社团".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void deregisterFollowsTheClubsCancellationState() {
        CommunityActivity activity = open();
        View deregister = managePopup(activity).getContentView().findViewById(R.id.ll_shetuanzhuxiao);
        // cancelState "00" and "02" open the logout form, and "01" opens the success screen. After
        // the loop, "03" finishes the list with the revoked toast.
        String[][] cases = {{"00", CommunityLogoutActivity.class.getName()}, {"01", CommunityLogoutSucessActivity.class.getName()},
                {"02", CommunityLogoutActivity.class.getName()}};
        for (String[] c : cases) {
            clubField("A001", "cancelState", c[0]);
            deregister.performClick();
            waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
            Intent intent = next(activity);
            assertEquals(c[1], intent.getComponent().getClassName());
            assertEquals("A001", intent.getStringExtra("associationId"));
        }
        clubField("A001", "cancelState", "03");
        deregister.performClick();
        waitUntil(activity::isFinishing);
        assertEquals("社团已撤销", ShadowToast.getTextOfLatestToast());
    }
}
