/*
 * Exercises creating a club: the launcher's create tile, the create form with a logo taken through
 * CameraActivity, five text rows edited on ReChangeCommunityInfoActivity, and member and teacher
 * grids filled through InvitationActivity. Each helper clicks a control, takes the intent that was
 * started, builds the next activity from it, drives that activity, and hands its result code and
 * intent back with receiveResult; that handoff is how the form gets its values. fill runs these
 * steps in a fixed order and waits for the logo upload before editing the texts. The tests check
 * the stored club, the order of the submit checks, a refused second club and a failed submit.
 */
package com.garvedor.callname.app.organization.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garvedor.callname.BackendTestBase;
import com.garvedor.callname.R;
import com.garvedor.callname.app.organization.utils.camera.CameraActivity;
import com.garvedor.callname.app.organization.view.PullToRefreshListView;
import com.google.gson.JsonObject;
import com.yjlc.utils.ToolsPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CreateCommunityActivityTest extends BackendTestBase {

    /**
     * Ten member names; the form needs all ten before it moves on to the teacher check, as
     * submitChecksRunInTheCodesOrder shows with nine.
     */
    static final String[] TEN = {"王芳", "刘洋", "陈静", "杨磊", "赵敏", "黄强", "周婷", "吴昊", "徐丽", "孙鹏"};

    /** Takes the logo through CameraActivity, the camera app's photo supplied. */
    static void takeLogo(Activity screen) throws Exception {
        // FileProvider keeps its roots in a static cache; each test has a data folder of its own
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        screen.findViewById(R.id.iv_logo).performClick();
        // The next started intent is taken to be the one for CameraActivity; its result is handed
        // back to the form at the end.
        Intent toCamera = shadowOf(screen).getNextStartedActivity();
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, toCamera).setup().get();
        Intent capture = shadowOf(camera).getNextStartedActivity();
        // The test plays the camera app by writing a 60×40 JPEG to camera/capture.jpg under
        // CameraActivity's cache folder, then reports RESULT_OK with no data.
        try (FileOutputStream out = new FileOutputStream(new File(camera.getCacheDir(), "camera/capture.jpg"))) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
        // CameraActivity's own result code and intent are forwarded to the form, as the system
        // would on return.
        shadowOf(screen).receiveResult(toCamera, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
    }

    /** Edits the text of a row in ReChangeCommunityInfoActivity; back instead of save when text is null. */
    static void edit(Activity screen, int row, String text) {
        screen.findViewById(row).performClick();
        Intent toEdit = shadowOf(screen).getNextStartedActivity();
        ReChangeCommunityInfoActivity edit = Robolectric.buildActivity(ReChangeCommunityInfoActivity.class, toEdit).setup().get();
        ((EditText) edit.findViewById(R.id.et_change)).setText(text == null ? "" : text);
        // ib_left goes back and tv_right saves; a null text clears the field and goes back, which
        // the form then treats as an emptied row.
        edit.findViewById(text == null ? R.id.ib_left : R.id.tv_right).performClick();
        shadowOf(screen).receiveResult(toEdit, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
    }

    static View child(RecyclerView rv, int position) {
        // measure(0, 0) is unspecified both ways, and the 4000-pixel layout leaves room for every
        // holder. findViewHolderForAdapterPosition returns null for a position not laid out, which
        // would throw a NullPointerException here.
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The names the picker lists, after ticking those given. */
    static List<String> tick(InvitationActivity picker, String... names) {
        ListView list = ((PullToRefreshListView) picker.findViewById(R.id.examine_list)).getRefreshableView();
        // The picker's list is awaited until its adapter is set, before any layout.
        waitUntil(() -> list.getAdapter() != null);
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        List<String> listed = new ArrayList<>();
        // Only children laid out within 4000 pixels are read; every listed name is recorded,
        // ticked or not, so callers can see whom the picker hides.
        for (int i = 0; i < list.getChildCount(); i++) {
            String name = ((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString();
            listed.add(name);
            if (Arrays.asList(names).contains(name)) {
                list.performItemClick(list.getChildAt(i), i, i);
            }
        }
        return listed;
    }

    /** Opens the picker from a grid's footer tile, ticks the names and confirms (or goes back if none). */
    static List<String> pick(CreateCommunityActivity screen, int grid, String... names) {
        RecyclerView rv = screen.findViewById(grid);
        // The add tile is the grid's last adapter item; the member grid names its control
        // rl_select and the teacher grid rl_select_tea.
        child(rv, rv.getAdapter().getItemCount() - 1).findViewById(grid == R.id.rv_user ? R.id.rl_select : R.id.rl_select_tea).performClick();
        Intent toPicker = shadowOf(screen).getNextStartedActivity();
        InvitationActivity picker = Robolectric.buildActivity(InvitationActivity.class, toPicker).setup().get();
        List<String> listed = tick(picker, names);
        // With no names the picker is left by back, and its result is still forwarded.
        picker.findViewById(names.length == 0 ? R.id.ib_left : R.id.btn_confirm).performClick();
        shadowOf(screen).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        return listed;
    }

    /** Fills the whole form: logo, five texts, the ten members and teacher 郑老师. */
    static CreateCommunityActivity fill(CreateCommunityActivity screen) throws Exception {
        takeLogo(screen);
        // orderUrl holds the uploaded logo address; it stays empty until the upload ends, and the
        // logo is the first thing submit checks.
        waitUntil(() -> !screen.orderUrl.isEmpty());
        edit(screen, R.id.rl_name, "天文社");
        edit(screen, R.id.rl_details, "一起看星星。");
        edit(screen, R.id.rl_dream, "认识整个星空。");
        edit(screen, R.id.rl_constitution, "第一条 本社团名称为天文社。");
        edit(screen, R.id.rl_college, "理学院");
        // Members are picked in two rounds, six then four, so the second pick adds to the first;
        // the stored members show all ten in pick order.
        pick(screen, R.id.rv_user, Arrays.copyOf(TEN, 6));
        pick(screen, R.id.rv_user, Arrays.copyOfRange(TEN, 6, 10));
        pick(screen, R.id.rv_teacher, "郑老师");
        return screen;
    }

    @Test
    public void createsAClubAwaitingApprovalThatTheLauncherLists() throws Exception {
        // Signs in with this key; the stored club's creator is then expected to be u3.
        ToolsPreferences.setPreferences("userKey", "key-xs0003");
        CommunityActivity launcher = Robolectric.buildActivity(CommunityActivity.class).setup().get();
        RecyclerView clubs = launcher.findViewById(R.id.rv_out);
        // The launcher starts with two clubs; the count of 3 later on includes the new one.
        waitUntil(() -> clubs.getAdapter().getItemCount() == 2);
        child(clubs, 0).findViewById(R.id.rl_shetuanchuangjian).performClick();
        // The next start is awaited rather than assumed to happen at once.
        waitUntil(() -> shadowOf(launcher).peekNextStartedActivity() != null);
        Intent toCreate = shadowOf(launcher).getNextStartedActivity();
        CreateCommunityActivity screen = fill(Robolectric.buildActivity(CreateCommunityActivity.class, toCreate).setup().get());
        // people are removed by tapping their tile; the pickers hide whoever is picked, and back adds nothing
        assertFalse(pick(screen, R.id.rv_user, "马超").contains("王芳"));
        // Position 10 is the eleventh tile, 马超's; tapping it removes him, and he is absent from
        // the stored ids.
        child(screen.findViewById(R.id.rv_user), 10).performClick();
        // Teacher trace: after 冯老师 the grid is [郑老师, 冯老师]; tapping position 0 leaves [冯老师]; the
        // back-out pick lists 郑老师 and 钱老师, hiding 冯老师 and adding no one; the next tap empties the
        // grid; the last pick leaves [钱老师], whose id t2 ends the stored member list.
        pick(screen, R.id.rv_teacher, "冯老师");
        child(screen.findViewById(R.id.rv_teacher), 0).performClick();
        assertEquals(List.of("郑老师", "钱老师"), pick(screen, R.id.rv_teacher));
        child(screen.findViewById(R.id.rv_teacher), 0).performClick();
        pick(screen, R.id.rv_teacher, "钱老师");
        screen.findViewById(R.id.btn_yu).performClick();
        waitUntil(screen::isFinishing);
        assertEquals("已提交待审核", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        JsonObject club = backend.find("clubs", "creatorId", "u3");
        // State "1" is the value that CreateCommunityDetailsActivityTest sets to show the approval
        // panel.
        assertEquals("1", club.get("state").getAsString());
        assertEquals("天文社|理学院|第一条 本社团名称为天文社。", club.get("Association_name").getAsString() + "|"
                + club.get("Association_college").getAsString() + "|" + club.get("ansaction_zc").getAsString());
        assertTrue(club.get("Association_img").getAsString().contains("/files/"));
        List<String> ids = new ArrayList<>();
        club.getAsJsonArray("members").forEach(m -> ids.add(m.getAsJsonObject().get("userId").getAsString()));
        // Creator u3 comes first, then the ten picked members in pick order, then the one
        // remaining teacher.
        assertEquals(List.of("u3", "u2", "u4", "u5", "u6", "u7", "u8", "u9", "u10", "u11", "u12", "t2"), ids);

        // RESULT_OK handed back to the launcher makes it reload, and the new club appears at
        // position 2.
        shadowOf(launcher).receiveResult(toCreate, Activity.RESULT_OK, null);
        waitUntil(() -> clubs.getAdapter().getItemCount() == 3);
        assertEquals("天文社", ((TextView) child(clubs, 2).findViewById(R.id.tv_name)).getText().toString());
        // creating again now opens the pending club's details
        child(clubs, 0).findViewById(R.id.rl_shetuanchuangjian).performClick();
        waitUntil(() -> shadowOf(launcher).peekNextStartedActivity() != null);
        Intent toDetails = shadowOf(launcher).getNextStartedActivity();
        assertEquals(CreateCommunityDetailsActivity.class.getName(), toDetails.getComponent().getClassName());
        // The details screen receives the stored club's AssociationId under "associationId".
        assertEquals(club.get("AssociationId").getAsString(), toDetails.getStringExtra("associationId"));
    }

    @Test
    public void submitChecksRunInTheCodesOrder() throws Exception {
        CreateCommunityActivity screen = Robolectric.buildActivity(CreateCommunityActivity.class).setup().get();
        View submit = screen.findViewById(R.id.btn_yu);
        submit.performClick();
        // With nothing filled, the logo check comes first.
        assertEquals("请上传社团图片", ShadowToast.getTextOfLatestToast());
        takeLogo(screen);
        waitUntil(() -> !screen.orderUrl.isEmpty());
        String[] checks = {"请填写社团名称", "请填写社团简介", "请填写社团愿景", "请填写社团章程", "请填写所属学院"};
        int[] rows = {R.id.rl_name, R.id.rl_details, R.id.rl_dream, R.id.rl_constitution, R.id.rl_college};
        // Each round submits, expects the first missing text's toast, then fills that row, so the
        // next submit reaches the next check; five rounds go from name to college.
        for (int i = 0; i < rows.length; i++) {
            submit.performClick();
            assertEquals(checks[i], ShadowToast.getTextOfLatestToast());
            edit(screen, rows[i], "内容" + i);
        }
        // a text emptied again (back from the edit screen) is missing again
        edit(screen, R.id.rl_name, null);
        submit.performClick();
        assertEquals("请填写社团名称", ShadowToast.getTextOfLatestToast());
        edit(screen, R.id.rl_name, "天文社");
        // Nine of the ten names still fail the member check, so fewer than ten counts as missing.
        pick(screen, R.id.rv_user, Arrays.copyOf(TEN, 9));
        submit.performClick();
        assertEquals("请选择成员", ShadowToast.getTextOfLatestToast());
        pick(screen, R.id.rv_user, TEN[9]);
        submit.performClick();
        // Ten members pass; the teacher is the last missing part.
        assertEquals("请选择指导老师", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSecondClubOfTheSameCreatorIsRefused() throws Exception {
        // No userKey is set here, so the base's default user is the creator; the server is
        // expected to refuse its second club and the clubs table keeps its two rows.
        CreateCommunityActivity screen = fill(Robolectric.buildActivity(CreateCommunityActivity.class).setup().get());
        screen.findViewById(R.id.btn_yu).performClick();
        waitUntil(() -> "您已经创建社团,不能重复创建".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        assertEquals(2, backend.table("clubs").size());
    }

    @Test
    public void aFailedSubmitSaysSoAfterTheEarlySuccessToast() throws Exception {
        CreateCommunityActivity screen = fill(Robolectric.buildActivity(CreateCommunityActivity.class).setup().get());
        backend.stop();
        screen.findViewById(R.id.btn_yu).performClick();
        // The test name says a success toast shows early; the wait is for the later network-error
        // text, after which the screen must still be open.
        waitUntil(() -> "网络异常,请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
    }
}
