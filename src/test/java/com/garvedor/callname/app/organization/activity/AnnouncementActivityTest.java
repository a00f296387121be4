/*
 * Exercises publishing a club announcement. The open and publish helpers start the screen for a
 * club, fill the edit box and tap the button. On success a toast is shown and the club list screen
 * starts, and the new text then appears in the notice tab of that club's details screen. The
 * second test covers the local empty-text check and a server refusal for a user key without a
 * post, and confirms that nothing is stored.
 */
package com.garvedor.callname.app.organization.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import com.garvedor.callname.BackendTestBase;
import com.garvedor.callname.R;
import com.garvedor.callname.app.organization.fragment.AnnounceFragment;
import com.yjlc.utils.ToolsPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class AnnouncementActivityTest extends BackendTestBase {

    /**
     * The club id travels in the "associationId" extra; setup() runs the screen through create,
     * start and resume.
     */
    private static AnnouncementActivity open(String associationId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnnouncementActivity.class).putExtra("associationId", associationId);
        return Robolectric.buildActivity(AnnouncementActivity.class, intent).setup().get();
    }

    private static void publish(AnnouncementActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.et_announce)).setText(text);
        activity.findViewById(R.id.btn_announce).performClick();
    }

    /**
     * Searches the details screen's fragments for the announcement fragment that already has a
     * view. It returns an empty string while none exists, so waitUntil keeps polling instead of
     * failing with a null view.
     */
    private static String noticeTab(CommunityDetailsActivity details, int id) {
        for (Fragment fragment : details.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AnnounceFragment && fragment.getView() != null) {
                return ((TextView) fragment.getView().findViewById(id)).getText().toString();
            }
        }
        return "";
    }

    @Test
    public void aPublishedNoticeOpensTheClubsAndLeadsTheirNoticeTab() {
        AnnouncementActivity activity = open("A001");
        publish(activity, "周日下午社团大会");
        // The publish reply arrives asynchronously, so the next started activity is checked only
        // after the success toast appears.
        waitUntil(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(CommunityActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommunityDetailsActivity.class).putExtra("associationId", "A001");
        CommunityDetailsActivity details = Robolectric.buildActivity(CommunityDetailsActivity.class, intent).setup().get();
        waitUntil(() -> "周日下午社团大会".equals(noticeTab(details, R.id.tv_notice)));
        assertEquals("张伟", noticeTab(details, R.id.tv_name));
    }

    @Test
    public void anEmptyNoticeOrAMemberWithoutAPostIsRefused() {
        AnnouncementActivity activity = open("A001");
        // Empty text is rejected before any reply is awaited, so the toast is read at once.
        publish(activity, "");
        assertEquals("公告内容不能为空", ShadowToast.getTextOfLatestToast());
        // Switching the stored user key makes the next publish run as a different user. The
        // backend answers "-1", and the screen shows that value as the toast text.
        ToolsPreferences.setPreferences("userKey", "key-xs0003");
        publish(activity, "明天停电");
        waitUntil(() -> "-1".equals(ShadowToast.getTextOfLatestToast()));
        // backend.find returns null when no stored notice has this text, which shows the refused
        // publish left nothing behind.
        assertNull(backend.find("notices", "text", "明天停电"));
    }
}
