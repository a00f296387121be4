/*
 * Checks the list of one club's recruitments. It covers the title, count and date columns, that a
 * row opens its details, and that the publish button carries the club id. After a publish, the
 * list loads again with the new entry. A final case checks a failed load.
 */
package com.garvedor.callname.app.organization.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.garvedor.callname.R;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class RecruitCommunityListActivityTest extends MembersTestBase {

    @Test
    public void listsTheClubsRecruitments() {
        // The screen takes the club id as "associationId" and a head image URL, which is empty
        // here.
        RecruitCommunityListActivity activity = open(RecruitCommunityListActivity.class, "associationId", "A001", "headUrlString", "");
        RecyclerView rv = activity.findViewById(R.id.rv);
        waitUntil(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals(List.of("摄影社春季招新", "摄影社秋季招新"), texts(rv, R.id.tv_title));
        assertEquals(List.of("报名人数(3/20)", "报名人数(1/15)"), texts(rv, R.id.tv_number));
        // The date column joins the start and end dates with a dash, so the pieces read 2026-03-01
        // and 2030-12-31.
        assertEquals("2026-03-01-2030-12-31", texts(rv, R.id.tv_date).get(0));
        assertEquals("社团招新", text(activity, R.id.tv_middle_text));
    }

    @Test
    public void aRowOpensItsDetailsAndPublishingStaysWithTheClub() {
        RecruitCommunityListActivity activity = open(RecruitCommunityListActivity.class, "associationId", "A001", "headUrlString", "");
        RecyclerView rv = activity.findViewById(R.id.rv);
        waitUntil(() -> rv.getAdapter().getItemCount() == 2);
        row(rv, 1).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecruitCommunityDetailsActivity.class.getName(), details.getComponent().getClassName());
        // Row 1 is the autumn recruitment, so its details open with id R002.
        assertEquals("R002", details.getStringExtra("addAssociationId"));
        activity.findViewById(R.id.rl_right).performClick();
        Intent publish = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecruitCommunityActivity.class.getName(), publish.getComponent().getClassName());
        // The publish screen gets the club's id, A001, under the key "addAssociationId".
        assertEquals("A001", publish.getStringExtra("addAssociationId"));
        // The R003 row is deep-copied so the original stays unchanged. The copy is renamed R004
        // and moved to A001, which puts a newly published recruitment on the backend.
        JsonObject added = backend.find("recruitments", "AddAssociationId", "R003").deepCopy();
        added.addProperty("AddAssociationId", "R004");
        added.addProperty("AssociationId", "A001");
        backend.table("recruitments").add(added);
        // Handing RESULT_OK back to the list makes it load again, and the new R004 row appears
        // third.
        shadowOf(activity).receiveResult(publish, Activity.RESULT_OK, null);
        waitUntil(() -> rv.getAdapter().getItemCount() == 3);
        assertEquals("篮球社招新", texts(rv, R.id.tv_title).get(2));
    }

    @Test
    public void aFailedLoadSaysSo() {
        backend.stop();
        open(RecruitCommunityListActivity.class, "associationId", "A001", "headUrlString", "");
        failureShown();
    }
}
