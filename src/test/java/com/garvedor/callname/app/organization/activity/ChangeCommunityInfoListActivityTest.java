/*
 * Tests editing an existing club. open starts the edit screen for a club id and waits until the
 * name label is filled from the backend. Logo and field edits reuse the edit and takeLogo helpers
 * of CreateCommunityActivityTest. A successful save starts ModifyCommunityDetailsActivity, which
 * is then built from that same intent to check the stored values. Other tests cover a refused
 * non-creator, the draft screen reading its club id from preferences, and failure handling once
 * the backend is stopped.
 */
package com.garvedor.callname.app.organization.activity;

import android.content.Intent;
import android.widget.TextView;

import com.garvedor.callname.BackendTestBase;
import com.garvedor.callname.R;
import com.google.gson.JsonObject;
import com.yjlc.utils.ToolsPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.garvedor.callname.app.organization.activity.CreateCommunityActivityTest.edit;
import static com.garvedor.callname.app.organization.activity.CreateCommunityActivityTest.takeLogo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * ChangeCommunityInfoListActivity, which edits a club, and its draft ChangeCommunityInfoActivity.
 */
public class ChangeCommunityInfoListActivityTest extends BackendTestBase {

    /**
     * This screen reads the club id from "associationIdString", not from the "associationId" key
     * other screens use.
     */
    private static ChangeCommunityInfoListActivity open(String associationId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangeCommunityInfoListActivity.class)
                .putExtra("associationIdString", associationId);
        ChangeCommunityInfoListActivity screen = Robolectric.buildActivity(ChangeCommunityInfoListActivity.class, intent).setup().get();
        // Once the name label is filled, the first load has finished, so callers can read every
        // field without polling.
        waitUntil(() -> !text(screen, R.id.tv_name).isEmpty());
        return screen;
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void savesTheEditedDetailsAndShowsThem() throws Exception {
        ChangeCommunityInfoListActivity screen = open("A001");
        // The two labels are joined with "|" so that one assertion checks both.
        assertEquals("让每个人都能拍出好照片。|计算机学院", text(screen, R.id.tv_dream_value) + "|" + text(screen, R.id.tv_college_value));
        takeLogo(screen);
        // orderUrl is filled when the logo upload returns. Waiting for the "/files/" path keeps
        // the save from running before the upload finishes.
        waitUntil(() -> screen.orderUrl.contains("/files/"));
        edit(screen, R.id.rl_name, "光影社");
        edit(screen, R.id.rl_college, "艺术学院");
        screen.findViewById(R.id.btn_yu).performClick();
        // The save reply is asynchronous. peek leaves the intent queued so that
        // getNextStartedActivity can still take it.
        waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent toDetails = shadowOf(screen).getNextStartedActivity();
        // Building the details screen from the intent the save started means it loads with exactly
        // the extras the edit screen passed.
        ModifyCommunityDetailsActivity details = Robolectric.buildActivity(ModifyCommunityDetailsActivity.class, toDetails).setup().get();
        waitUntil(() -> text(details, R.id.tv_name).equals("光影社"));
        assertEquals("艺术学院|用镜头记录校园生活。", text(details, R.id.tv_college_value) + "|" + text(details, R.id.tv_details));
        JsonObject club = backend.find("clubs", "AssociationId", "A001");
        // The stored image equals the uploaded address, and the club still has 7 members after the
        // save.
        assertEquals(screen.orderUrl, club.get("Association_img").getAsString());
        assertEquals(7, club.getAsJsonArray("members").size());
    }

    @Test
    public void onlyTheCreatorMaySave() {
        // A user key other than the creator's: the server answers "-1", no screen starts, and the
        // stored name is unchanged.
        ToolsPreferences.setPreferences("userKey", "key-xs0002");
        ChangeCommunityInfoListActivity screen = open("A001");
        edit(screen, R.id.rl_name, "光影社");
        screen.findViewById(R.id.btn_yu).performClick();
        waitUntil(() -> "-1".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("摄影社", backend.find("clubs", "AssociationId", "A001").get("Association_name").getAsString());
    }

    @Test
    public void theDraftScreenPutsEachEditInItsLabelAndOpensTheCurrentClubsDetails() {
        // The draft screen takes its club id from the "associationIdItem" preference instead of an
        // intent extra.
        ToolsPreferences.setPreferences("associationIdItem", "A001");
        ChangeCommunityInfoActivity draft = Robolectric.buildActivity(ChangeCommunityInfoActivity.class).setup().get();
        // rows and labels are parallel arrays: editing rows[i] must land in labels[i]. For
        // example, i = 2 edits the dream row and expects "新内容2" in its value label.
        int[] rows = {R.id.rl_name, R.id.rl_detail, R.id.rl_dream, R.id.rl_constitution, R.id.rl_college};
        int[] labels = {R.id.tv_name, R.id.tv_detail, R.id.tv_dream_value, R.id.tv_constitution_value, R.id.tv_college_value};
        for (int i = 0; i < rows.length; i++) {
            edit(draft, rows[i], "新内容" + i);
            assertEquals("新内容" + i, text(draft, labels[i]));
        }
        draft.findViewById(R.id.btn_yu).performClick();
        Intent toDetails = shadowOf(draft).getNextStartedActivity();
        assertEquals(ModifyCommunityDetailsActivity.class.getName(), toDetails.getComponent().getClassName());
        ModifyCommunityDetailsActivity details = Robolectric.buildActivity(ModifyCommunityDetailsActivity.class, toDetails).setup().get();
        // The details screen shows the club's stored name rather than the draft edits, so the
        // draft edits were never saved.
        waitUntil(() -> text(details, R.id.tv_name).equals("摄影社"));
    }

    @Test
    public void aFailedLoadOrSaveClosesTheDialogAndSaysSo() {
        ChangeCommunityInfoListActivity screen = open("A001");
        // The backend stops after the first load succeeded, so only the save request fails.
        backend.stop();
        screen.findViewById(R.id.btn_yu).performClick();
        failureShown();
        // A second screen built from the same intent makes the initial load fail too, and
        // failureShown is checked again for it.
        Robolectric.buildActivity(ChangeCommunityInfoListActivity.class, screen.getIntent()).setup();
        failureShown();
    }
}
