/*
 * Opens the "my activities" screen and checks that each of its three tabs lists the current user's
 * activities. The names() and page() helpers from OrganizationActivityPublishTest read the list of
 * a given fragment. The first tab loads with no click; the other two load when their tab views are
 * clicked. A user key the backend does not know gets a login toast and an empty list.
 */
package com.garvedor.callname.app.clubactivityprocess.activity;

import android.view.View;

import com.garvedor.callname.BackendTestBase;
import com.garvedor.callname.R;
import com.garvedor.callname.app.activity.ActivityMyCollectFragment;
import com.garvedor.callname.app.activity.ActivityMySendFragment;
import com.garvedor.callname.app.activity.ActivityMySignFragment;
import com.yjlc.utils.ToolsPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.garvedor.callname.app.organization.activity.OrganizationActivityPublishTest.names;
import static com.garvedor.callname.app.organization.activity.OrganizationActivityPublishTest.page;
import static org.junit.Assert.assertEquals;

public class MyActivityClubTest extends BackendTestBase {

    @Test
    public void theTabsListTheActivitiesTheUserSignedUpForPublishedAndCollected() {
        MyActivityClub my = Robolectric.buildActivity(MyActivityClub.class).setup().get();
        assertEquals("我的活动", ((android.widget.TextView) my.findViewById(R.id.tv_middle_text)).getText().toString());
        // The sign-up tab is the one shown at start, so its list loads without a click.
        waitUntil(() -> names(page(my, ActivityMySignFragment.class)).equals(List.of("三人篮球赛", "人像摄影讲座", "春季校园外拍")));
        my.findViewById(R.id.my_send).performClick();
        waitUntil(() -> names(page(my, ActivityMySendFragment.class)).equals(List.of("摄影作品展", "春季校园外拍")));
        my.findViewById(R.id.my_collected).performClick();
        waitUntil(() -> names(page(my, ActivityMyCollectFragment.class)).equals(List.of("篮球裁判培训", "人像摄影讲座")));
        // Only the indicator under the chosen tab is visible. The sign-up one is INVISIBLE rather
        // than GONE, so it still takes its space in the row.
        assertEquals(View.VISIBLE, my.findViewById(R.id.my_collected_view).getVisibility());
        assertEquals(View.INVISIBLE, my.findViewById(R.id.sign_up_view).getVisibility());
    }

    @Test
    public void anUnknownUserGetsNoList() {
        // This has to be set before the activity is built, so that its first request carries the
        // unknown key.
        ToolsPreferences.setPreferences("userKey", "key-nobody");
        MyActivityClub my = Robolectric.buildActivity(MyActivityClub.class).setup().get();
        waitUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(List.of(), names(page(my, ActivityMySignFragment.class)));
    }
}
