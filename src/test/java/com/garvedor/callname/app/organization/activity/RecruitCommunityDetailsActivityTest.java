/*
 * Checks the recruitment details screen for recruitment R001: its header texts, both lists, and
 * what the agree and reject buttons write to the backend. Every test opens the screen through
 * openDetails. Agreeing and rejecting are checked on the row labels and on the backend through
 * position(club, user). Two further cases cover a user who may not decide and a backend that is
 * down.
 */
package com.garvedor.callname.app.organization.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garvedor.callname.R;
import com.yjlc.utils.ToolsPreferences;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class RecruitCommunityDetailsActivityTest extends MembersTestBase {

    /**
     * Opens the details for recruitment R001, passed as the "addAssociationId" extra. It waits
     * until the bottom list has an adapter, so the rows exist before any test reads them.
     */
    private RecruitCommunityDetailsActivity openDetails() {
        RecruitCommunityDetailsActivity activity = open(RecruitCommunityDetailsActivity.class, "addAssociationId", "R001");
        waitUntil(() -> ((RecyclerView) activity.findViewById(R.id.rv_bottom)).getAdapter() != null);
        return activity;
    }

    @Test
    public void showsTheRecruitmentAndDecidesOnApplicants() {
        RecruitCommunityDetailsActivity activity = openDetails();
        assertEquals("摄影社春季招新", text(activity, R.id.tv_title));
        assertEquals("摄影社", text(activity, R.id.tv_name));
        assertEquals("热爱摄影，每周能参加一次外拍。", text(activity, R.id.tv_details));
        // The count reads as applicants over places, here 3 of 20.
        assertEquals("报名人数(3/20)", text(activity, R.id.tv_number));
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.rv_top)).getAdapter().getItemCount());
        RecyclerView rv = activity.findViewById(R.id.rv_bottom);
        assertEquals(List.of("杨磊", "赵敏", "黄强"), texts(rv, R.id.tv_name));
        assertEquals("已拒绝", texts(rv, R.id.tv_isAgree).get(2));
        row(rv, 0).findViewById(R.id.btn_agree).performClick();
        waitUntil(() -> "已同意".equals(texts(rv, R.id.tv_isAgree).get(0)));
        assertEquals(View.GONE, row(rv, 0).findViewById(R.id.btn_agree).getVisibility());
        // Agreeing with u6 gives that user the position "0" in club A001 on the backend.
        assertEquals("0", position("A001", "u6"));
        row(rv, 1).findViewById(R.id.btn_against).performClick();
        waitUntil(() -> "已拒绝".equals(texts(rv, R.id.tv_isAgree).get(1)));
        // Rejecting u7 leaves that user with no position in A001.
        assertNull(position("A001", "u7"));
    }

    @Test
    public void aMemberWithoutAPostCannotDecide() {
        // Switches the signed-in user key before opening, so the decision is made as that user.
        ToolsPreferences.setPreferences("userKey", "key-xs0003");
        RecyclerView rv = openDetails().findViewById(R.id.rv_bottom);
        row(rv, 0).findViewById(R.id.btn_agree).performClick();
        // The refused decision shows the toast "-1", and no position is written.
        waitUntil(() -> "-1".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(position("A001", "u6"));
    }

    @Test
    public void aFailedLoadSaysSo() {
        // With the backend stopped, the details request fails and failureShown checks that the
        // screen reports it.
        backend.stop();
        open(RecruitCommunityDetailsActivity.class, "addAssociationId", "R001");
        failureShown();
    }
}
