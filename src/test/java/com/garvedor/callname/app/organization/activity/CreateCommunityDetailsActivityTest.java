/*
 * Checks CreateCommunityDetailsActivity and ModifyCommunityDetailsActivity with the same
 * assertions by looping over SCREENS. open starts a screen for a club id and waits for the member
 * grid's adapter, the sign that the club has loaded. The tests edit club rows returned by
 * backend.find and reopen the screens, expecting the edits to be served. Between them they cover
 * the approval panel's stages, the ten-member cap of the grid, the rows that open other screens,
 * replies that arrive after a screen is destroyed, and failed loads.
 */
package com.garvedor.callname.app.organization.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garvedor.callname.BackendTestBase;
import com.garvedor.callname.R;
import com.google.gson.JsonObject;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * CreateCommunityDetailsActivity and ModifyCommunityDetailsActivity, which show a club alike.
 */
public class CreateCommunityDetailsActivityTest extends BackendTestBase {

    private static final List<Class<? extends Activity>> SCREENS =
            List.of(CreateCommunityDetailsActivity.class, ModifyCommunityDetailsActivity.class);

    private static Activity open(Class<? extends Activity> screen, String associationId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("associationId", associationId);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        RecyclerView members = activity.findViewById(R.id.rv_user);
        waitUntil(() -> members.getAdapter() != null);
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showTheClubAndItsApprovalStage() {
        for (Class<? extends Activity> screen : SCREENS) {
            Activity details = open(screen, "A001");
            // Six fields are joined with "|" so one assertion shows them all; member and teacher
            // counts appear as texts such as "共5人".
            assertEquals("摄影社|用镜头记录校园生活。|让每个人都能拍出好照片。|计算机学院|共5人|共2人", String.join("|",
                    text(details, R.id.tv_name), text(details, R.id.tv_details), text(details, R.id.tv_dream_value),
                    text(details, R.id.tv_college_value), text(details, R.id.tv_user_number), text(details, R.id.tv_teacher_number)));
            // As seeded, A001 hides the approval panel shenhe.
            assertEquals(View.GONE, details.findViewById(R.id.shenhe).getVisibility());
            JsonObject club = backend.find("clubs", "AssociationId", "A001");
            club.addProperty("state", "1");
            // Each stage gives an approval value and the expected teacher and college labels; the
            // third label stays pending at every stage. Value 0 leaves both pending, 9 approves
            // the teacher stage, and 10 approves the teacher and college stages.
            String[][] stages = {{"0", "待审批", "待审批"}, {"9", "已审批", "待审批"}, {"10", "已审批", "已审批"}};
            for (String[] stage : stages) {
                club.addProperty("approval", stage[0]);
                details = open(screen, "A001");
                assertEquals(View.VISIBLE, details.findViewById(R.id.shenhe).getVisibility());
                assertEquals(stage[1] + stage[2] + "待审批", text(details, R.id.teacher_state)
                        + text(details, R.id.xueyuan_state) + text(details, R.id.zongyuan_state));
            }
            // State "2" hides the panel again, so the second screen's first assertion sees GONE;
            // approval is left at "10", which the hidden panel does not show.
            club.addProperty("state", "2");
        }
    }

    @Test
    public void showTenOfMoreThanElevenMembers() {
        JsonObject club = backend.find("clubs", "AssociationId", "A001");
        // Adds u6 to u12, seven members, to A001's five: 5 + 7 = 12 in the count, while the grid
        // holds only 10 items.
        for (int i = 6; i <= 12; i++) {
            JsonObject member = new JsonObject();
            member.addProperty("userId", "u" + i);
            club.getAsJsonArray("members").add(member);
        }
        for (Class<? extends Activity> screen : SCREENS) {
            Activity details = open(screen, "A001");
            assertEquals("共12人", text(details, R.id.tv_user_number));
            assertEquals(10, ((RecyclerView) details.findViewById(R.id.rv_user)).getAdapter().getItemCount());
        }
    }

    @Test
    public void rowsOpenTheirScreens() {
        for (Class<? extends Activity> screen : SCREENS) {
            Activity details = open(screen, "A002");
            int[] rows = {R.id.rl_dream, R.id.rl_constitution, R.id.rl_user, R.id.rl_teachers, R.id.btn_yu};
            String[] opened = {"DreamOrConsitionActivity 社团愿景 以球会友。", "DreamOrConsitionActivity 社团章程 第一条 本社团名称为篮球社。",
                    "UserActivity 社团成员 0 A002", "UserActivity 指导老师 1 A002", "ChangeCommunityInfoListActivity A002"};
            for (int i = 0; i < rows.length; i++) {
                details.findViewById(rows[i]).performClick();
                Intent next = shadowOf(details).getNextStartedActivity();
                // Keeps the part of the short class name after the last dot, then appends each
                // present extra among the four keys in this order. A row passing a title and an
                // info text thus yields "DreamOrConsitionActivity 社团愿景 以球会友。".
                String extras = next.getComponent().getShortClassName().replaceAll(".*\\.", "");
                // isTeacher is read as a String: "0" for members, "1" for teachers.
                for (String key : new String[]{"titleString", "infoString", "isTeacher", "associationIdString"}) {
                    extras += next.hasExtra(key) ? " " + next.getStringExtra(key) : "";
                }
                assertEquals(opened[i], extras);
            }
            // rl_left is the back row and finishes the screen.
            details.findViewById(R.id.rl_left).performClick();
            assertTrue(details.isFinishing());
        }
    }

    @Test
    public void aReplyAfterBackIsDroppedAndAFailedLoadSaysSo() {
        // Sets a logo name on A001 before the four screens start loading it.
        backend.find("clubs", "AssociationId", "A001").addProperty("Association_img", "logo.png");
        for (Class<? extends Activity> screen : List.of(CreateCommunityDetailsActivity.class, ModifyCommunityDetailsActivity.class,
                ChangeCommunityInfoListActivity.class, RegisterCommunityActivity.class)) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("associationId", "A001")
                    .putExtra("associationIdString", "A001");
            // Each screen is created and destroyed at once, so its replies arrive after destroy;
            // the test passes if those late replies are dropped without error.
            Robolectric.buildActivity(screen, intent).create().destroy();
        }
        // Waits until OkHttp has no running calls and the main looper is idle, so every late reply
        // has been delivered before the backend stops.
        waitUntil(() -> OkHttpUtils.client().getDispatcher().getRunningCallCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
        backend.stop();
        for (Class<? extends Activity> screen : SCREENS) {
            // Toasts are reset so that a toast from the previous screen cannot satisfy
            // failureShown.
            ShadowToast.reset();
            Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("associationId", "A001")).setup();
            failureShown();
        }
    }
}
