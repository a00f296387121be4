/*
 * Exercises the club messages screen for user xs0003: the first page of ten, answering an
 * invitation, loading more, refreshing, an empty refresh, and failed requests. open stores the
 * user's key and name in preferences before building the screen, then waits for the first page of
 * ten. shown flattens a row into a "|"-joined string so one equality checks every field. The
 * pull-up and refresh listeners are reached by reflection and called directly, and afterTheDelay
 * advances the main looper before the results are awaited. Joining the club is checked directly in
 * the backend's A002 member list.
 */
package com.garvedor.callname.app.organization.activity;

import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.garvedor.callname.BackendTestBase;
import com.garvedor.callname.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.yjlc.utils.ToolsPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The club messages of 李娜 (xs0003): twelve, newest first, the newest a pending invitation to 篮球社.
 */
public class CommunityNotificationActivityTest extends BackendTestBase {

    private static CommunityNotificationActivity open() {
        // The preferences are set before the activity is built, so its first request is made for
        // this user.
        ToolsPreferences.setPreferences("userKey", "key-xs0003");
        ToolsPreferences.setPreferences("user_name", "李娜");
        CommunityNotificationActivity activity = Robolectric.buildActivity(CommunityNotificationActivity.class).setup().get();
        // Twelve messages exist and the first page holds ten.
        waitUntil(() -> activity.mDatas.size() == 10);
        return activity;
    }

    private static View row(CommunityNotificationActivity activity, int index) {
        // The list is measured and laid out each time, so rows reflect the latest data before
        // being read.
        activity.recyclerView.measure(0, 0);
        activity.recyclerView.layout(0, 0, 480, 6000);
        return activity.recyclerView.getChildAt(index);
    }

    /** A row as "title|text|operator", then for an invitation its answer or "?" while buttons show. */
    private static String shown(CommunityNotificationActivity activity, int index) {
        View row = row(activity, index);
        String text = ((TextView) row.findViewById(R.id.tv_notification_title)).getText() + "|"
                + ((TextView) row.findViewById(R.id.tv_notification_details)).getText() + "|"
                + ((TextView) row.findViewById(R.id.tv_notification_person)).getText();
        // Only invitation rows contain tv_isAgree. Other rows have no answer suffix.
        TextView answer = row.findViewById(R.id.tv_isAgree);
        if (answer != null) {
            // While the agree button is visible the invitation is unanswered and shows "?".
            // Otherwise the row shows the recorded answer.
            text += "|" + (row.findViewById(R.id.btn_agree).getVisibility() == View.VISIBLE ? "?" : answer.getText());
        }
        return text;
    }

    private static void afterTheDelay() {
        // Advances the main looper's clock by two seconds, so delayed posts due within that time
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private boolean inBasketball() {
        // Matches "u3" in quotes inside the serialised member array, so user ids such as "u30" do
        // not count.
        return backend.find("clubs", "AssociationId", "A002").getAsJsonArray("members").toString().contains("\"u3\"");
    }

    @Test
    public void agreeingToAnInvitationShowsItAndJoinsTheClub() {
        CommunityNotificationActivity activity = open();
        assertEquals("社团通知", activity.tvMiddleText.getText().toString());
        assertEquals("邀请通知|周婷邀请你加入篮球社|操作人:周婷|?", shown(activity, 0));
        row(activity, 0).findViewById(R.id.btn_agree).performClick();
        // After agreeing, the list is reloaded to ten items and the first one carries user_type 1.
        waitUntil(() -> activity.mDatas.size() == 10 && activity.mDatas.get(0).getUser_type() == 1);
        assertEquals("邀请通知|周婷邀请你加入篮球社|操作人:周婷|同意", shown(activity, 0));
        assertTrue(inBasketball());
    }

    @Test
    public void pagesLoadOnPullUpEachTypeWithItsTitleAndRefreshStartsAgain() {
        CommunityNotificationActivity activity = open();
        List<String> titles = new ArrayList<>();
        // Rows 1, 2, 7 and 8 cover the exit, position and dissolve types and an already-refused
        // invitation.
        for (int i : new int[]{1, 2, 7, 8}) {
            titles.add(shown(activity, i));
        }
        assertEquals(List.of("退出通知|孙鹏退出了摄影社|操作人:孙鹏", "职位通知|摄影社的外联部由王芳负责|操作人:张伟",
                "解散通知|赵敏解散了书法社|操作人:赵敏", "邀请通知|周婷邀请你加入篮球社|操作人:周婷|拒绝"), titles);

        SmartRefreshLayout layout = activity.refreshLayout;
        // The SmartRefreshLayout's private load-more listener is fetched by reflection and called,
        // in place of a pull-up gesture.
        ReflectionHelpers.<OnLoadMoreListener>getField(layout, "loadMoreListener").onLoadMore(layout);
        afterTheDelay();
        // Loading more adds the remaining two messages, making twelve, and the last row is an
        // accepted invitation.
        waitUntil(() -> activity.mDatas.size() == 12);
        assertEquals("邀请通知|张伟邀请你加入摄影社|操作人:张伟|同意", shown(activity, 11));

        // Refreshing through the private refresh listener must drop back to the first page of ten.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(layout, "mListener").onRefresh();
        afterTheDelay();
        waitUntil(() -> activity.mDatas.size() == 10);
    }

    @Test
    public void refusingAfterLoadingMoreShowsTheFirstPageAgain() {
        CommunityNotificationActivity activity = open();
        SmartRefreshLayout layout = activity.refreshLayout;
        ReflectionHelpers.<OnLoadMoreListener>getField(layout, "loadMoreListener").onLoadMore(layout);
        afterTheDelay();
        waitUntil(() -> activity.mDatas.size() == 12);
        row(activity, 0).findViewById(R.id.btn_against).performClick();
        // Refusing after loading more reloads only the first page of ten, with user_type 2 on the
        // first item.
        waitUntil(() -> activity.mDatas.size() == 10 && activity.mDatas.get(0).getUser_type() == 2);
        assertEquals("邀请通知|周婷邀请你加入篮球社|操作人:周婷|拒绝", shown(activity, 0));
        assertFalse(inBasketball());
    }

    @Test
    public void aRefreshThatFindsNoMessagesEmptiesTheList() {
        CommunityNotificationActivity activity = open();
        // Removing index 0 until the table is empty clears every message before the refresh.
        while (backend.table("messages").size() > 0) {
            backend.table("messages").remove(0);
        }
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(activity.refreshLayout, "mListener").onRefresh();
        afterTheDelay();
        waitUntil(() -> ShadowToast.showedToast("暂无数据"));
        // A further 100 ms of looper time lets the list update after the toast before its children
        // are counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(0, activity.recyclerView.getChildCount());
    }

    @Test
    public void aFailedRequestClosesTheDialogAndSaysSo() {
        CommunityNotificationActivity activity = open();
        // The backend stops only after the first page has loaded, so the agree click is the first
        // request to fail.
        backend.stop();
        row(activity, 0).findViewById(R.id.btn_agree).performClick();
        failureShown();
        // A newly built screen's initial load must fail the same way.
        Robolectric.buildActivity(CommunityNotificationActivity.class).setup();
        failureShown();
    }
}
