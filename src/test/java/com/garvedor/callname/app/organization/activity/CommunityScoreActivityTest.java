/*
 * Drives the score screen of an ended club activity end to end, on Robolectric, against the test
 * backend from BackendTestBase. openFromDetail reaches the screen the way a user does: it loads
 * the detail for activity H001, clicks its sign-people row, and builds CommunityScoreActivity from
 * the intent the detail started for a result. rate and click are shared with other tests in the
 * package, and click runs the main looper after each click so that the next click is not dropped.
 * The tests cover refusals before anything is sent, a stored commit, a second rating the server
 * refuses, and a failed request.
 */
package com.garvedor.callname.app.organization.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.garvedor.callname.BackendTestBase;
import com.garvedor.callname.R;
import com.google.gson.JsonObject;
import com.yjlc.utils.AppConstant;
import com.yjlc.utils.ToolsPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;



import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class CommunityScoreActivityTest extends BackendTestBase {

    /** The score screen as the ended activity's detail starts it. */
    static CommunityScoreActivity openFromDetail() {
        // The detail is opened with the key "activityIdString", unlike the score screen opened
        // directly in a later test, which takes "activityId".
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), ClubActivityDetailActivity.class)
                .putExtra("activityIdString", "H001");
        ClubActivityDetailActivity activity = Robolectric.buildActivity(ClubActivityDetailActivity.class, detail).setup().get();
        // Waits for the detail's activity info to load before clicking, since the click is
        // expected to start the score screen.
        waitUntil(() -> activity.getActivityInfoBean != null);
        activity.findViewById(R.id.aduit_sign_people).performClick();
        // The score screen is started for a result, so its intent is taken from the pending
        // for-result starts and reused, extras included, to build the real screen.
        Intent score = shadowOf(activity).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(CommunityScoreActivity.class, score).setup().get();
    }

    /**
     * Clicks a view bound by ButterKnife and runs the looper: its listener drops every click until
     * the looper has run the re-enable that the last click posted.
     */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Rates with the stars and the comment and commits. */
    static void rate(CommunityScoreActivity activity, float stars, String comment) {
        ((RatingBar) activity.findViewById(R.id.ratingbar)).setRating(stars);
        ((EditText) activity.findViewById(R.id.et_evaluation_value)).setText(comment);
        click(activity.findViewById(R.id.btn_commit));
    }


    /**
     * Row count of the backend's "activityScores" table; the refusal test's expected count of 1
     * shows that one row exists before any commit.
     */
    private int scores() {
        return backend.table("activityScores").size();
    }

    @Test
    public void theRatingTextFollowsTheStars() {
        CommunityScoreActivity activity = openFromDetail();
        TextView value = activity.findViewById(R.id.ratvalue);
        assertEquals("您的评分:0分", value.getText().toString());
        ((RatingBar) activity.findViewById(R.id.ratingbar)).setRating(3.5f);
        // The shown score is the stars doubled, so 3.5 stars give 7. The initial text has no space
        // before the unit and the updated text has one, and the assertions keep that difference.
        assertEquals("您的评分:7 分", value.getText().toString());
    }

    @Test
    public void noRatingOrNoCommentIsRefusedBeforeAnythingIsSent() {
        CommunityScoreActivity activity = openFromDetail();
        ((EditText) activity.findViewById(R.id.et_evaluation_value)).setText("不错");
        // The comment is filled but the rating is still 0, so the refusal names the missing rating
        // through the string resource total_11.
        click(activity.findViewById(R.id.btn_commit));
        assertEquals(activity.getString(R.string.total_11), ShadowToast.getTextOfLatestToast());
        // Four stars with an empty comment are refused in turn; this second click only counts
        // because click ran the re-enable that the first click posted.
        rate(activity, 4f, "");
        assertEquals("请填写活动评价", ShadowToast.getTextOfLatestToast());
        // One row means neither refused click reached the backend.
        assertEquals(1, scores());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aCommitStoresScoreAndCommentAndReturnsWithTheSummaryAddress() {
        CommunityScoreActivity activity = openFromDetail();
        rate(activity, 3.5f, "光线很好");
        // Commit is asynchronous, so the test waits for the screen to finish before reading its
        // result code.
        waitUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        JsonObject stored = backend.table("activityScores").get(1).getAsJsonObject();
        assertEquals("u1", stored.get("userId").getAsString());
        // 3.5 stars are stored as 7, the same doubling as the rating text.
        assertEquals(7, stored.get("score").getAsInt());
        assertEquals("光线很好", stored.get("text").getAsString());
        // The commit also saves the summary address under the "summaryUrl" preference, built from
        // AppConstant.ANLAXY_ROLLCALL plus "/Activity_summary".
        assertEquals(AppConstant.ANLAXY_ROLLCALL + "/Activity_summary", ToolsPreferences.getPreferences("summaryUrl", ""));
    }

    @Test
    public void onceRatedTheDetailLeadsToTheSummaryAndASecondRatingIsRefused() {
        rate(openFromDetail(), 5f, "很好");
        // A second row in the table means the first rating was stored.
        waitUntil(() -> scores() == 2);
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), ClubActivityDetailActivity.class)
                .putExtra("activityIdString", "H001");
        ClubActivityDetailActivity reopened = Robolectric.buildActivity(ClubActivityDetailActivity.class, detail).setup().get();
        waitUntil(() -> reopened.getActivityInfoBean != null);
        // Once rated, both the status label and the former score row show the summary label, and
        // that row's click opens SummaryActivity instead of the score screen.
        assertEquals("活动总结", ((TextView) reopened.findViewById(R.id.activity_status)).getText().toString());
        assertEquals("活动总结", ((TextView) reopened.findViewById(R.id.aduit_sign_people)).getText().toString());
        reopened.findViewById(R.id.aduit_sign_people).performClick();
        assertEquals(SummaryActivity.class.getName(), shadowOf(reopened).getNextStartedActivity().getComponent().getClassName());

        // Opened directly, with "activityId" as its only extra, since the detail no longer leads
        // here.
        CommunityScoreActivity again = Robolectric.buildActivity(CommunityScoreActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CommunityScoreActivity.class).putExtra("activityId", "H001")).setup().get();
        rate(again, 1f, "再评一次");
        // The server's refusal surfaces as the toast "-1"; the count stays at 2 and the screen
        // stays open.
        waitUntil(() -> "-1".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, scores());
        assertFalse(again.isFinishing());
    }

    @Test
    public void aFailedCommitClosesTheProgressAndSaysSo() {
        CommunityScoreActivity activity = openFromDetail();
        // With the backend stopped the commit request fails; failureShown from the base checks the
        // failure report, and the screen must stay open.
        backend.stop();
        rate(activity, 4f, "不错");
        failureShown();
        assertFalse(activity.isFinishing());
    }
}
