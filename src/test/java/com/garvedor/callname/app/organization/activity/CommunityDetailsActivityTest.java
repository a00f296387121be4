/*
 * Drives CommunityDetailsActivity under Robolectric against the backend supplied by
 * BackendTestBase. The tests cover the club header, the three pager pages, failed loads,
 * recreation, replies that arrive after the screen has closed, and an unknown club. Each test
 * starts the screen through build or open with an associationId extra. Replies arrive
 * asynchronously, so every check first polls with waitUntil until the views are filled. Backend
 * records are edited before the screen opens, so its first load already sees the change. page
 * selects a tab and waits for that page's view, and laidOut forces a layout pass so RecyclerView
 * rows exist to count and click.
 */
package com.garvedor.callname.app.organization.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvedor.callname.BackendTestBase;
import com.garvedor.callname.R;
import com.garvedor.callname.app.organization.fragment.ActivityFragment;
import com.garvedor.callname.app.organization.fragment.AnnounceFragment;
import com.garvedor.callname.app.organization.fragment.DataFragment;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yjlc.utils.AppConstant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CommunityDetailsActivityTest extends BackendTestBase {

    /**
     * setup() takes the activity through create, start and resume, so its first loads are already
     * under way when the controller is returned.
     */
    private static ActivityController<CommunityDetailsActivity> build(String associationId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommunityDetailsActivity.class)
                .putExtra("associationId", associationId);
        return Robolectric.buildActivity(CommunityDetailsActivity.class, intent).setup();
    }

    /**
     * Only the activity is returned. Tests that need to recreate or destroy the screen call build
     * to keep the controller.
     */
    private CommunityDetailsActivity open(String associationId) {
        return build(associationId).get();
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if the view
     * lacks that id.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The root view of the pager's page at position, once its reply has filled it. */
    private static View page(CommunityDetailsActivity activity, int position, int filledId) {
        ((TabLayout) activity.findViewById(R.id.wyze_tabLayout)).getTabAt(position).select();
        ViewPager pager = activity.findViewById(R.id.wyze_viewPager);
        // A one-element array lets the lambda pass the root back out, because a lambda may only
        // capture effectively final locals.
        View[] found = new View[1];
        waitUntil(() -> {
            View root = activity.list_framents.get(position).getView();
            found[0] = root;
            // All three conditions must hold: the fragment's view exists, it contains filledId,
            // and that text is non-empty. An empty text means the page's reply has not filled it
            // yet.
            return root != null && root.findViewById(filledId) != null && !text(root, filledId).isEmpty();
        });
        // Checked after the wait, this confirms that selecting the tab also moved the pager to the
        // same position.
        assertEquals(position, pager.getCurrentItem());
        return found[0];
    }

    private static RecyclerView laidOut(RecyclerView rv) {
        // The width is exactly 480. A height spec of 0 is UNSPECIFIED with size 0, so the list
        // measures without a height limit.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
        // The tall 4000-pixel layout gives the RecyclerView room to create child views for every
        // item these tests inspect. Without a layout pass there are no children to count or click.
        rv.layout(0, 0, 480, 4000);
        return rv;
    }

    /** Uploads the bytes to the backend's upload endpoint and answers the address it serves them at. */
    private static String upload(byte[] bytes) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(AppConstant.ANLAXY_ROLLCALL + "/upload?name=logo.png").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        // try-with-resources closes the request body before the response is read.
        try (OutputStream out = connection.getOutputStream()) {
            out.write(bytes);
        }
        try (InputStream in = connection.getInputStream()) {
            String reply = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // Expects a reply shaped like {"data":{"url":...}}. Any other shape throws, and that
            // failure fails the calling test.
            return JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("data").get("url").getAsString();
        }
    }

    /**
     * Native graphics mode is used so that the bitmap calls below produce real pixels that can be
     * encoded and decoded.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theHeaderShowsTheClubWithThePaletteColourOfItsLogoAndBackCloses() throws Exception {
        // The logo is a solid 16×16 square of rgb(200,30,30). Because it has only one colour, the
        // palette colour the screen derives must equal it exactly.
        Bitmap red = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.rgb(200, 30, 30));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        red.compress(Bitmap.CompressFormat.PNG, 100, png);
        // The uploaded address is stored as the club's Association_img before the screen opens, so
        // the header loads this logo.
        backend.find("clubs", "AssociationId", "A001").addProperty("Association_img", upload(png.toByteArray()));

        CommunityDetailsActivity activity = open("A001");
        View header = activity.findViewById(R.id.rl_one);
        // Waits until the header background has become a TransitionDrawable and the top image has
        // a drawable, meaning the logo has loaded and been coloured.
        waitUntil(() -> header.getBackground() instanceof TransitionDrawable
                && ((ImageView) activity.findViewById(R.id.iv_top)).getDrawable() != null);
        // Layer 1 of the transition is the colour it fades to, and that is the colour compared.
        int painted = ((ColorDrawable) ((TransitionDrawable) header.getBackground()).getDrawable(1)).getColor();
        assertEquals(Color.rgb(200, 30, 30), painted);
        // The title bar must fade to the same colour as the header.
        assertEquals(painted, ((ColorDrawable) ((TransitionDrawable) activity.findViewById(R.id.title_top_view_retail)
                .getBackground()).getDrawable(1)).getColor());
        assertEquals("摄影社", text(header, R.id.tv_name));
        assertEquals("活跃度:85", text(header, R.id.tv_huo));
        assertEquals("影响力:78", text(header, R.id.tv_ying));
        assertEquals("满意度:92", text(header, R.id.tv_man));
        assertEquals("用镜头记录校园生活。", text(header, R.id.tv_details));

        // The rl_left back control must finish the activity.
        activity.findViewById(R.id.rl_left).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theDataTabShowsGridsCountsCollegeAndVisionAndItsRowsOpenTheirScreens() {
        CommunityDetailsActivity activity = open("A001");
        View data = page(activity, 0, R.id.tv_user_number);
        assertEquals("共5人", text(data, R.id.tv_user_number));
        assertEquals("共2人", text(data, R.id.tv_teacher_number));
        assertEquals("计算机学院", text(data, R.id.tv_college_value));
        assertEquals("让每个人都能拍出好照片。", text(data, R.id.tv_dream_value));
        // All five members fit within the grid, so five rows are laid out.
        assertEquals(5, laidOut(data.findViewById(R.id.rv_user)).getChildCount());
        assertEquals("郑老师", text(laidOut(data.findViewById(R.id.rv_teacher)).getChildAt(0), R.id.tv_name));

        // Each pair holds the title and body expected in the intent, indexed in step with ids
        // below.
        String[][] rows = {
                {"社团愿景", "让每个人都能拍出好照片。"},
                {"社团章程", "第一条 本社团名称为摄影社。"}};
        int[] ids = {R.id.rl_dream, R.id.rl_constitution};
        for (int i = 0; i < ids.length; i++) {
            data.findViewById(ids[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each click's intent is read
            // exactly once, in click order.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(DreamOrConsitionActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(rows[i][0], started.getStringExtra("titleString"));
            assertEquals(rows[i][1], started.getStringExtra("infoString"));
        }
        data.findViewById(R.id.rl_user).performClick();
        Intent members = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserActivity.class.getName(), members.getComponent().getClassName());
        assertEquals("A001", members.getStringExtra("associationIdString"));
        // The member and teacher rows open the same screen and differ by isTeacher: "0" for
        // members, "1" for teachers.
        assertEquals("0", members.getStringExtra("isTeacher"));
        data.findViewById(R.id.rl_teacher).performClick();
        Intent teachers = shadowOf(activity).getNextStartedActivity();
        assertEquals("1", teachers.getStringExtra("isTeacher"));
        assertEquals("指导老师", teachers.getStringExtra("titleString"));
    }

    @Test
    public void theMemberGridIsCutToTenWhileTheCountTellsAll() {
        // i runs from 6 to 12 inclusive, adding seven members. With the five already present the
        // count reads 共12人, while the grid adapter is expected to stop at 10.
        for (int i = 6; i <= 12; i++) {
            JsonObject member = new JsonObject();
            member.addProperty("userId", "u" + i);
            member.addProperty("position", "0");
            backend.find("clubs", "AssociationId", "A001").getAsJsonArray("members").add(member);
        }
        View data = page(open("A001"), 0, R.id.tv_user_number);
        assertEquals("共12人", text(data, R.id.tv_user_number));
        assertEquals(10, ((RecyclerView) data.findViewById(R.id.rv_user)).getAdapter().getItemCount());
    }

    @Test
    public void theNoticeTabShowsTheLatestNoticeWithItsAuthor() {
        JsonObject notice = new JsonObject();
        notice.addProperty("AssociationId", "A001");
        notice.addProperty("userId", "u2");
        notice.addProperty("text", "下周一例会。");
        // The notice is added before open so the notice page's first load finds it. Its author u2
        // is expected to appear as the name.
        backend.table("notices").add(notice);
        View page = page(open("A001"), 1, R.id.tv_notice);
        assertEquals("王芳", text(page, R.id.tv_name));
        assertEquals("下周一例会。", text(page, R.id.tv_notice));
        assertNotNull(((ImageView) page.findViewById(R.id.iv_logo)).getDrawable());
    }

    @Test
    public void theActivityTabListsTheClubsActivitiesAndARowOpensItsDetail() {
        CommunityDetailsActivity activity = open("A001");
        ((TabLayout) activity.findViewById(R.id.wyze_tabLayout)).getTabAt(2).select();
        RecyclerView[] rv = new RecyclerView[1];
        // The assignment inside the condition keeps the RecyclerView once its adapter is set, so
        // later lines use the same instance.
        waitUntil(() -> activity.list_framents.get(2).getView() != null
                && (rv[0] = activity.list_framents.get(2).getView().findViewById(R.id.rv)).getAdapter() != null);
        View row = laidOut(rv[0]).getChildAt(0);
        assertEquals("春季校园外拍", text(row, R.id.tv_title));
        assertEquals("张伟", text(row, R.id.tv_community));
        assertEquals("活动已结束", text(row, R.id.tv_state));
        // Clicking rl_top in the first row must open the detail screen for activity H001.
        row.findViewById(R.id.rl_top).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClubActivityDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("H001", started.getStringExtra("activityIdString"));
    }

    @Test
    public void failedLoadsCloseEachPagesLoaderAndSaySo() {
        // With the backend stopped before open, every load fails. Tab 2 is selected so its page
        // starts a load as well, and the helper is told to expect three closed loaders, one per
        // page.
        backend.stop();
        CommunityDetailsActivity activity = open("A001");
        ((TabLayout) activity.findViewById(R.id.wyze_tabLayout)).getTabAt(2).select();
        waitUntilLoadersClosed(3);
        assertEquals("网络异常,请检查网络", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRecreatedScreenGetsItsPagesBackForTheSameClub() {
        ActivityController<CommunityDetailsActivity> controller = build("A001");
        // recreate() builds a new activity instance. The first fragment the new instance holds
        // must load club A001 again.
        controller.recreate();
        DataFragment data = (DataFragment) controller.get().getSupportFragmentManager().getFragments().get(0);
        waitUntil(() -> text(data.getView(), R.id.tv_user_number).equals("共5人"));
    }

    @Test
    public void repliesThatComeAfterTheScreenClosedAreDropped() {
        ActivityController<CommunityDetailsActivity> controller = build("A001");
        CommunityDetailsActivity activity = controller.get();
        ((TabLayout) activity.findViewById(R.id.wyze_tabLayout)).getTabAt(2).select();
        // Waits until the activity's own reply has been parsed, so it can be serialised and
        // replayed below.
        waitUntil(() -> activity.getAssociationInfoBean != null);
        String reply = new Gson().toJson(activity.getAssociationInfoBean);
        // The screen is fully destroyed before any reply is delivered.
        controller.pause().stop().destroy();
        // There are no assertions. The test passes only if delivering the club reply and a refused
        // {"state":"0"} reply to each page's callback after destruction throws nothing.
        activity.new MyStringCallback().onResponse(reply);
        String refused = "{\"state\":\"0\"}";
        ((DataFragment) activity.list_framents.get(0)).new MyStringCallback().onResponse(refused);
        ((AnnounceFragment) activity.list_framents.get(1)).new MyStringCallback().onResponse(refused);
        ((ActivityFragment) activity.list_framents.get(2)).new MyStringCallback().onResponse(refused);
    }

    @Test
    public void anUnknownClubFillsNothingAndSaysSo() {
        // A999 is not in the backend's clubs. Both toasts must appear before the empty views are
        // checked.
        CommunityDetailsActivity activity = open("A999");
        waitUntil(() -> ShadowToast.showedToast("数据异常") && ShadowToast.showedToast("-1"));
        assertEquals("", text(activity, R.id.tv_name));
        View data = activity.list_framents.get(0).getView();
        // A null adapter shows the member grid was never filled.
        assertNull(((RecyclerView) data.findViewById(R.id.rv_user)).getAdapter());
    }

    /**
     * This overload takes the activity. The call with activity resolves here because
     * CommunityDetailsActivity is not a View.
     */
    private static String text(CommunityDetailsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
