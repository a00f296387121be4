/*
 * Checks the list of recruitments across clubs. With no club given, it shows two entries. A tap
 * opens the sign-up details screen, and publish starts with no extras. When the "associationId"
 * extra is given, the list keeps to that club. The test ends with a failed load.
 */
package com.garvedor.callname.app.organization.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.garvedor.callname.R;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class TopRecruitCommunityListActivityTest extends MembersTestBase {

    @Test
    public void listsTheOpenRecruitmentsOfAllClubsAndOpensThem() {
        // With no extras, the list holds R001 and R003 from two clubs. A001's autumn recruitment,
        // R002, is not listed.
        TopRecruitCommunityListActivity activity = open(TopRecruitCommunityListActivity.class);
        waitUntil(() -> ((RecyclerView) activity.findViewById(R.id.rv)).getAdapter() != null);
        RecyclerView rv = activity.findViewById(R.id.rv);
        assertEquals(List.of("摄影社春季招新", "篮球社招新"), texts(rv, R.id.tv_title));
        row(rv, 1).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        // Rows here open the sign-up details screen, not the one used in a club's own list.
        assertEquals(TopTopRecruitCommunityDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("R003", details.getStringExtra("addAssociationId"));
        activity.findViewById(R.id.rl_right).performClick();
        Intent publish = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecruitCommunityActivity.class.getName(), publish.getComponent().getClassName());
        // Publishing from this list passes no club id at all.
        assertNull(publish.getExtras());
    }

    @Test
    public void opensOnTheClubItIsGivenAndAFailedLoadSaysSo() {
        TopRecruitCommunityListActivity activity = open(TopRecruitCommunityListActivity.class, "associationId", "A002");
        waitUntil(() -> ((RecyclerView) activity.findViewById(R.id.rv)).getAdapter() != null);
        // For A002, only the basketball recruitment is listed.
        assertEquals(List.of("篮球社招新"), texts(activity.findViewById(R.id.rv), R.id.tv_title));
        backend.stop();
        open(TopRecruitCommunityListActivity.class);
        failureShown();
    }
}
