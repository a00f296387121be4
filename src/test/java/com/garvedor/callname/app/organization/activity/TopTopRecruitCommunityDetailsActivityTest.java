/*
 * Checks the recruitment details screen used to sign up. Its static helpers openDetails, signUp
 * and failuresShown are also used by TopRecruitCommunityDetailsActivityTest, so changes here
 * affect both screens. The tests cover the shown details and applicant states, the phone check and
 * the recorded applicant, a member who is refused, and failures of the load and of a sign-up.
 */
package com.garvedor.callname.app.organization.activity;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.garvedor.callname.R;
import com.google.gson.JsonObject;
import com.yjlc.utils.ToolsPreferences;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class TopTopRecruitCommunityDetailsActivityTest extends MembersTestBase {

    /**
     * Opens any details screen on recruitment R001. It waits until the title text is non-empty
     * before returning.
     */
    static <T extends Activity> T openDetails(Class<T> screen) {
        T activity = open(screen, "addAssociationId", "R001");
        waitUntil(() -> !text(activity, R.id.tv_title).isEmpty());
        return activity;
    }

    /** Opens the sign-up popup, enters the phone number and taps 报名. */
    static PopupWindow signUp(Activity activity, String phone) {
        activity.findViewById(R.id.btn_commit).performClick();
        // The popup is the latest one the application has shown, so it must be the one opened by
        // btn_commit.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.et_phone)).setText(phone);
        popup.getContentView().findViewById(R.id.tv_sign_up).performClick();
        return popup;
    }

    /** With the backend down, the details load and then a sign-up each say that they failed. */
    static void failuresShown(Backend backend, Class<? extends Activity> screen) {
        // Stops the backend, then checks the failed details load. It then tries a sign-up on the
        // same screen and expects a second failure report.
        backend.stop();
        Activity activity = open(screen, "addAssociationId", "R001");
        failureShown();
        signUp(activity, "13912345678");
        failureShown();
    }

    @Test
    public void aFailedLoadAndAFailedSignUpSaySo() {
        failuresShown(backend, TopTopRecruitCommunityDetailsActivity.class);
    }

    @Test
    public void showsTheDetailsAndTheApplicantsStates() {
        TopTopRecruitCommunityDetailsActivity activity = openDetails(TopTopRecruitCommunityDetailsActivity.class);
        assertEquals("摄影社", text(activity, R.id.tv_name));
        assertEquals("热爱摄影，每周能参加一次外拍。", text(activity, R.id.tv_details));
        // This screen counts 0 of 20, while the club's own details screen counts 3 of 20 for the
        // same recruitment.
        assertEquals("报名人数(0/20)", text(activity, R.id.tv_number));
        // The applicants in row order: two not yet handled, one rejected.
        assertEquals(List.of("未处理", "未处理", "已拒绝"), texts(activity.findViewById(R.id.rv_bottom), R.id.tv_isAgree));
    }

    @Test
    public void signingUpChecksThePhoneAndRecordsTheApplicant() {
        // A user who is not in the club can sign up.
        ToolsPreferences.setPreferences("userKey", "key-xs0009");
        TopTopRecruitCommunityDetailsActivity activity = openDetails(TopTopRecruitCommunityDetailsActivity.class);
        // An eleven-digit number can still be refused with 请填写正确手机号.
        signUp(activity, "12345678901");
        assertEquals("请填写正确手机号", ShadowToast.getTextOfLatestToast());
        PopupWindow popup = signUp(activity, "13912345678");
        // A successful sign-up closes the screen and dismisses the popup.
        waitUntil(activity::isFinishing);
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        assertFalse(popup.isShowing());
        // The new applicant is added after the three existing ones, at index 3, with user id u9
        // and the entered phone.
        JsonObject applicant = backend.find("recruitments", "AddAssociationId", "R001").getAsJsonArray("applicants").get(3).getAsJsonObject();
        assertEquals("u9", applicant.get("userId").getAsString());
        assertEquals("13912345678", applicant.get("phone").getAsString());
    }

    @Test
    public void aMemberOfTheClubCannotSignUp() {
        TopTopRecruitCommunityDetailsActivity activity = openDetails(TopTopRecruitCommunityDetailsActivity.class);
        signUp(activity, "13912345678");
        waitUntil(() -> "-1".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertEquals(3, backend.find("recruitments", "AddAssociationId", "R001").getAsJsonArray("applicants").size());
    }
}
