/*
 * Tests the club activity detail screen, which loads one activity from the backend by its id. open
 * waits until getActivityInfoBean is set, and the unknown-id test also passes through open, so the
 * field is set even for an error reply. The tests check each field, the action button whose label
 * and target follow the activity state (rate first, then summary, and nothing before the activity
 * ends), the complaint link, an unknown id, and a reply delivered after the screen was destroyed.
 */
package com.garvedor.callname.app.organization.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.garvedor.callname.BackendTestBase;
import com.garvedor.callname.R;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class ClubActivityDetailActivityTest extends BackendTestBase {

    /**
     * The id goes in the "activityIdString" extra, and the wait covers the asynchronous reply.
     */
    private ClubActivityDetailActivity open(String activityId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClubActivityDetailActivity.class)
                .putExtra("activityIdString", activityId);
        ClubActivityDetailActivity activity = Robolectric.buildActivity(ClubActivityDetailActivity.class, intent).setup().get();
        waitUntil(() -> activity.getActivityInfoBean != null);
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheActivityOfGetActivityInfo() {
        ClubActivityDetailActivity activity = open("H001");
        assertEquals("社团活动详情", text(activity, R.id.tv_middle_text));
        assertEquals("春季校园外拍", text(activity, R.id.activity_name));
        assertEquals("张伟", text(activity, R.id.partment_creator));
        // Start and end times are joined by "至" into a single label.
        assertEquals("2026-04-10 14:00至2026-04-10 17:00", text(activity, R.id.activity_time));
        assertEquals("活动已结束", text(activity, R.id.activity_status));
        assertEquals("图书馆门口", text(activity, R.id.rally_adress));
        assertEquals("3/30", text(activity, R.id.member_number));
        assertEquals("2", text(activity, R.id.er_xuefen));
        assertEquals("带上相机，一起记录春天的校园。", text(activity, R.id.activity_content));
        assertEquals("请自带相机或手机。", text(activity, R.id.hd_none));
        assertEquals("13800000001", text(activity, R.id.rally_phone));
    }

    @Test
    public void anEndedActivityIsRatedThenItsSummaryOpensAndComplaintOpens() {
        ClubActivityDetailActivity activity = open("H001");
        assertEquals("活动已结束,请给社团活动评分", text(activity, R.id.aduit_sign_people));
        activity.findViewById(R.id.aduit_sign_people).performClick();
        // The rating screen is started for a result, and its RESULT_OK return switches the button
        // to the summary label.
        Intent score = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CommunityScoreActivity.class.getName(), score.getComponent().getClassName());
        assertEquals("H001", score.getStringExtra("activityId"));

        // receiveResult feeds the intent back through onActivityResult; empty data is enough.
        shadowOf(activity).receiveResult(score, Activity.RESULT_OK, new Intent());
        assertEquals("活动总结", text(activity, R.id.aduit_sign_people));
        activity.findViewById(R.id.aduit_sign_people).performClick();
        Intent summary = shadowOf(activity).getNextStartedActivity();
        assertEquals(SummaryActivity.class.getName(), summary.getComponent().getClassName());
        assertEquals("H001", summary.getStringExtra("activityId"));

        activity.findViewById(R.id.tv_right).performClick();
        Intent complaint = shadowOf(activity).getNextStartedActivity();
        assertEquals(ComplaintActivity.class.getName(), complaint.getComponent().getClassName());
        // The complaint screen takes the id under "activityIdString", while the rating and summary
        // screens use "activityId".
        assertEquals("H001", complaint.getStringExtra("activityIdString"));
    }

    @Test
    public void anActivityNotYetOverHasAButtonThatLeadsNowhere() {
        // Changing the stored ActivityType before opening makes the screen load the not-started
        // state. The button shows that state, and tapping it starts nothing.
        backend.find("activities", "ActivityId", "H001").addProperty("ActivityType", "活动未开始");
        ClubActivityDetailActivity activity = open("H001");
        assertEquals("活动未开始", text(activity, R.id.aduit_sign_people));
        activity.findViewById(R.id.aduit_sign_people).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void anUnknownActivityShowsNothingAndSaysSo() {
        ClubActivityDetailActivity activity = open("H999");
        // For an unknown id, the data-error toast shows, the name label stays empty and the button
        // starts nothing.
        assertEquals("数据异常", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(activity, R.id.activity_name));
        activity.findViewById(R.id.aduit_sign_people).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aReplyThatComesAfterTheScreenClosedIsDropped() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClubActivityDetailActivity.class)
                .putExtra("activityIdString", "H001");
        ActivityController<ClubActivityDetailActivity> controller = Robolectric.buildActivity(ClubActivityDetailActivity.class, intent).setup();
        ClubActivityDetailActivity activity = controller.get();
        waitUntil(() -> activity.getActivityInfoBean != null);
        // Rebuilds a reply body from the loaded bean with Gson.
        String reply = new Gson().toJson(activity.getActivityInfoBean);
        // The screen is destroyed before the callback runs. The test passes only if delivering the
        // late reply throws nothing.
        controller.pause().stop().destroy();
        // MyStringCallback is an inner class, so it is created through the activity instance.
        activity.new MyStringCallback().onResponse(reply);
    }
}
