/*
 * Checks the recruitment details screen that allows both deciding on applicants and signing up. It
 * uses the helpers of TopTopRecruitCommunityDetailsActivityTest to open the screen, sign up and
 * check failures. One test agrees with one applicant and rejects another, then signs up as a new
 * user. The other runs the shared failure checks against this screen.
 */
package com.garvedor.callname.app.organization.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.garvedor.callname.R;
import com.yjlc.utils.ToolsPreferences;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

public class TopRecruitCommunityDetailsActivityTest extends MembersTestBase {

    @Test
    public void showsTheDetailsDecidesOnApplicantsAndSignsUp() {
        // The shared helper opens R001 and waits until the title is filled.
        TopRecruitCommunityDetailsActivity activity = TopTopRecruitCommunityDetailsActivityTest.openDetails(TopRecruitCommunityDetailsActivity.class);
        assertEquals("热爱摄影，每周能参加一次外拍。", text(activity, R.id.tv_details));
        RecyclerView rv = activity.findViewById(R.id.rv_bottom);
        row(rv, 0).findViewById(R.id.btn_agree).performClick();
        waitUntil(() -> "已同意".equals(texts(rv, R.id.tv_isAgree).get(0)));
        // Once an applicant is agreed, that row's reject button is hidden.
        assertEquals(View.GONE, row(rv, 0).findViewById(R.id.btn_against).getVisibility());
        assertEquals("0", position("A001", "u6"));
        row(rv, 1).findViewById(R.id.btn_against).performClick();
        waitUntil(() -> "已拒绝".equals(texts(rv, R.id.tv_isAgree).get(1)));
        assertNull(position("A001", "u7"));
        // Signs up as a different user from the one who decided above.
        ToolsPreferences.setPreferences("userKey", "key-xs0009");
        // A ten-digit number is refused with 请填写正确手机号, and nothing is sent.
        TopTopRecruitCommunityDetailsActivityTest.signUp(activity, "1391234567");
        assertEquals("请填写正确手机号", ShadowToast.getTextOfLatestToast());
        PopupWindow popup = TopTopRecruitCommunityDetailsActivityTest.signUp(activity, "13912345678");
        waitUntil(() -> "报名成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(popup.isShowing());
        // R001 began with three applicants, so a successful sign-up makes four.
        assertEquals(4, backend.find("recruitments", "AddAssociationId", "R001").getAsJsonArray("applicants").size());
    }

    @Test
    public void aFailedLoadAndAFailedSignUpSaySo() {
        TopTopRecruitCommunityDetailsActivityTest.failuresShown(backend, TopRecruitCommunityDetailsActivity.class);
    }
}
