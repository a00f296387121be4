/*
 * Drives the club activity publishing screens under Robolectric against the test backend: the
 * audit list with its two tab pages, step 1 (type, texts, four times, cover picture), step 2
 * (address, sign-in, introduction, photos), the preview and the send-group choice. Screens are
 * chained by building each from the intent its caller started for a result (next) and handing its
 * result back when it finishes (back), innermost first. The @Before hook makes club A001 current
 * and writes a small JPEG to a temp file whose bytes also back the album photos that photo
 * registers. Asynchronous loads and uploads are awaited with waitUntil.
 */
package com.garvedor.callname.app.organization.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.garvedor.bean.app.ActivityBean;
import com.garvedor.callname.BackendTestBase;
import com.garvedor.callname.R;
import com.garvedor.callname.app.activity.ActivityHaveAduitFragment;
import com.garvedor.callname.app.activity.ActivityWaitAduitFragment;
import com.garvedor.callname.app.activity.SerachAdressActivity;
import com.garvedor.widget.spineerwheellib.AbstractWheel;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.yjlc.utils.ToolsPreferences;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrganizationActivityPublishTest extends BackendTestBase {
    /**
     * Bytes of the 40×30 JPEG made before each test; photo serves these same bytes for every album
     * path it registers.
     */
    private byte[] jpeg;
    /**
     * Path of the temp file holding jpeg, returned as the picker's result by takePhoto.
     */
    private String picture;

    @Before
    public void clubAndPicture() throws Exception {
        // Every test acts as club A001 unless it switches; the refusal test moves to A002 to be
        // denied.
        ToolsPreferences.setPreferences("associationIdItem", "A001");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // An encoded JPEG rather than arbitrary bytes, so a screen that loads the picked file gets
        // a decodable image.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        jpeg = out.toByteArray();
        File file = File.createTempFile("pic", ".jpg");
        try (FileOutputStream stream = new FileOutputStream(file)) {
            stream.write(jpeg);
        }
        picture = file.getPath();
    }

    /** The activity names that the list's rows show. */
    public static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        // A null list, as page returns before the tab's fragment has a view, gives an empty
        // result, so waitUntil keeps polling instead of throwing.
        if (list == null) {
            return names;
        }
        // A ListView has no child rows until it is measured and laid out; exact specs and a 4000
        // pixel tall frame keep every row of the small fixture lists within view, since only
        // visible positions get child views.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.item_activity_name);
            // Rows without the name view are skipped, so the result holds only names that are
            // shown.
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    /** The list of the activity's page of the type. */
    public static ListView page(FragmentActivity activity, Class<?> type) {
        // A fragment counts only once its view exists; otherwise the loop ends with null, which
        // names turns into an empty list.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return fragment.getView().findViewById(R.id.audit_list);
            }
        }
        return null;
    }

    /** Opens the screen that the activity started for a result. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes and removes the oldest pending start-for-result intent, so successive calls walk
        // the screens in order; the assertion catches a screen that started something else.
        Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Hands the finished screen's result to the screen that started it. */
    private static void back(Activity to, Activity from) {
        // The source must have called finish, otherwise its result code and intent are not final.
        assertTrue(from.isFinishing());
        // Passing the source's own intent as the request lets the shadow match it to the request
        // code recorded when the target started it, since next built the source from that same
        // intent.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    /** Takes the picture through the picker that the tap on the view starts. */
    private void takePhoto(Activity activity, int view) {
        activity.findViewById(view).performClick();
        // The click must have started a picker for a result; it is answered with the temp file's
        // path under single_data_path.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("single_data_path", picture));
        // The picture is handled asynchronously; a non-null tag on the tapped view is what the
        // test takes as done.
        waitUntil(() -> activity.findViewById(view).getTag() != null);
    }

    /** A time days from today at the hour, picked through the field's time picker. */
    static void pick(Activity activity, int field, int days, int hour) {
        // days may be negative; the order test picks yesterday with -1.
        Calendar time = Calendar.getInstance();
        time.add(Calendar.DAY_OF_MONTH, days);
        activity.findViewById(field).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // These are wheel indexes, not values: year is the offset from this year plus one, month
        // is Calendar's zero-based month, day is day of month minus one, hour as given and minute
        // 0. Example: 3 days from 30 December is 2 January of next year, giving year 1 + 1 = 2,
        // month 0, day 1.
        int[] values = {time.get(Calendar.YEAR) - Calendar.getInstance().get(Calendar.YEAR) + 1, time.get(Calendar.MONTH),
                time.get(Calendar.DAY_OF_MONTH) - 1, hour, 0};
        int[] wheels = {R.id.pick_timer_year, R.id.pick_timer_month, R.id.pick_timer_day, R.id.pick_timer_hour, R.id.pick_timer_minute};
        for (int i = 0; i < wheels.length; i++) {
            ((AbstractWheel) dialog.findViewById(wheels[i])).setCurrentItem(values[i]);
        }
        // Confirming is what hands the time to the form, which then runs its order checks and may
        // show a toast.
        dialog.findViewById(R.id.pick_timer_done).performClick();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void theTabsListTheClubsActivitiesByAuditState() {
        // The fixture club has one activity waiting for audit and two audited ones, listed in the
        // order asserted below.
        OrganicationActivityAudit audit = Robolectric.buildActivity(OrganicationActivityAudit.class).setup().get();
        waitUntil(() -> names(page(audit, ActivityWaitAduitFragment.class)).equals(List.of("摄影作品展")));
        audit.findViewById(R.id.have_aduit).performClick();
        waitUntil(() -> names(page(audit, ActivityHaveAduitFragment.class)).equals(List.of("人像摄影讲座", "春季校园外拍")));
        // The chosen tab's marker is shown and the other one is hidden while still taking its
        // space.
        assertEquals(View.VISIBLE, audit.findViewById(R.id.have_aduit_view).getVisibility());
        assertEquals(View.INVISIBLE, audit.findViewById(R.id.wait_aduit_view).getVisibility());
    }

    /** Picks 国家图书馆 through the address search that step 2 opens. */
    private static void pickLibrary(OrganizationActivitySendSecond second) {
        // The address row opens the search screen for a result.
        second.findViewById(R.id.hddd_rl).performClick();
        SerachAdressActivity addr = next(second, SerachAdressActivity.class);
        type(addr, R.id.search_view, "图书");
        ListView places = addr.findViewById(R.id.search_list);
        // The search runs asynchronously; this query yields two places in the fixture data.
        waitUntil(() -> places.getAdapter().getCount() == 2);
        // Picking the first place finishes the search screen with it as its result, which back
        // then delivers.
        places.performItemClick(null, 0, 0);
        back(second, addr);
        // The address reads as the district and place name joined by two dashes.
        assertEquals("海淀区--国家图书馆", text(second, R.id.hd_adress));
    }

    @Test
    public void publishingRunsThroughTheStepsAndTheActivityWaitsForAudit() {
        // The controller is kept so the audit screen can be stopped while covered and restarted
        // afterwards, when its wait-for-audit list is expected to show the new activity.
        ActivityController<OrganicationActivityAudit> controller = Robolectric.buildActivity(OrganicationActivityAudit.class).setup();
        OrganicationActivityAudit audit = controller.get();
        waitUntil(() -> names(page(audit, ActivityWaitAduitFragment.class)).size() == 1);
        audit.findViewById(R.id.tv_right).performClick();
        // Pausing and stopping mirrors the audit screen going to the background while step 1
        // covers it.
        controller.pause().stop();
        OrganizationActivitySendFirst first = next(audit, OrganizationActivitySendFirst.class);
        // The type sheet appears only once the screen is ready, so the click is repeated until a
        // dialog exists.
        waitUntil(() -> {
            first.findViewById(R.id.activity_type).performClick();
            return ShadowDialog.getLatestDialog() != null;
        });
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((AbstractWheel) sheet.findViewById(R.id.wheel)).setCurrentItem(1);
        sheet.findViewById(R.id.action_sheet_done).performClick();
        assertEquals("学术讲座", text(first, R.id.activity_type));
        type(first, R.id.activity_name_edit, "暗房冲洗体验");
        type(first, R.id.activity_sender_edit, "张伟");
        type(first, R.id.activity_sender_phone_edit, "13800000001");
        type(first, R.id.activity_member_edit, "30");
        type(first, R.id.activity_xuefen_edit, "2");
        // Times are picked in the order the form checks them: sign-up opens tomorrow and closes
        // the day after, and the activity runs on day three from 14 to 16.
        pick(first, R.id.sign_up_begintime, 1, 9);
        pick(first, R.id.sign_up_endtime, 2, 9);
        pick(first, R.id.activity_begin_time, 3, 14);
        pick(first, R.id.activity_end_time, 3, 16);
        takePhoto(first, R.id.add_image);
        // The toolbar's right button moves on to step 2, carrying the filled bean.
        first.findViewById(R.id.tv_right).performClick();

        OrganizationActivitySendSecond second = next(first, OrganizationActivitySendSecond.class);
        pickLibrary(second);
        ((CheckBox) second.findViewById(R.id.is_need_aduit)).setChecked(true);
        type(second, R.id.activity_sign_distance_edit, "200");
        type(second, R.id.activity_introduce_edit, "学习黑白胶片的冲洗。");
        type(second, R.id.activity_beizhu, "自带胶卷");
        takePhoto(second, R.id.add_image_1);
        // Three album paths, each served with the JPEG bytes through the content resolver.
        ArrayList<String> photos = new ArrayList<>(List.of(photo(1), photo(2), photo(3)));
        GridView grid = second.findViewById(R.id.add_icon_gridView);
        // The first grid cell opens the multi-photo picker, answered with the path list under
        // data_path_arr.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.photo_grid_image).performClick();
        Intent picker = shadowOf(second).getNextStartedActivityForResult().intent;
        shadowOf(second).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("data_path_arr", photos));
        second.findViewById(R.id.tv_right).performClick();
        // Moving to the preview waits for the uploads, so the started intent is only peeked until
        // it exists and then consumed by next.
        waitUntil(() -> shadowOf(second).peekNextStartedActivityForResult() != null);

        OrganizationActivitySendLast last = next(second, OrganizationActivitySendLast.class);
        assertEquals("暗房冲洗体验", text(last, R.id.activity_name));
        assertEquals("学术讲座/张伟", text(last, R.id.activity_partment));
        // No one has signed up yet, so the count reads 0 of the 30 allowed.
        assertEquals("0/30", text(last, R.id.member_number));
        // The typed credit 2 shows as a decimal followed by the unit.
        assertEquals("2.0学分", text(last, R.id.er_xuefen));
        // One image view per album photo.
        assertEquals(3, ((LinearLayout) last.findViewById(R.id.image_view_ll)).getChildCount());
        // The this_yuan choice is stored as send group 2, as the backend row shows below.
        send(last, R.id.this_yuan);
        waitUntil(last::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // Results go back innermost first, from the preview to step 2, then step 1, then the audit
        // screen.
        back(second, last);
        back(first, second);
        back(audit, first);
        controller.restart().resume();
        // The new activity is listed ahead of the fixture one on the wait-for-audit page.
        waitUntil(() -> names(page(audit, ActivityWaitAduitFragment.class)).equals(List.of("暗房冲洗体验", "摄影作品展")));

        JsonObject row = backend.find("activities", "ActivityName", "暗房冲洗体验");
        assertEquals("0", row.get("rally_status").getAsString());
        assertEquals("2", row.get("send_group").getAsString());
        assertTrue(row.get("is_sign").getAsBoolean());
        // Uploaded pictures are kept as backend file addresses, each containing /files/.
        assertTrue(row.get("index_pic").getAsString().contains("/files/"));
        assertTrue(row.get("none_pic").getAsString().contains("/files/"));
        // Index 2 is the third album photo, so all three were uploaded.
        assertTrue(row.getAsJsonArray("Activityimg").get(2).getAsString().contains("/files/"));
    }

    /** A photo of the device's album, as the photo picker returns it. */
    private String photo(int i) {
        // No file exists at this path; the shadow content resolver serves the JPEG bytes for its
        // file URI, so the screen can read it only through the resolver.
        String path = "/storage/emulated/0/DCIM/p" + i + ".jpg";
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(Uri.fromFile(new File(path)), () -> new ByteArrayInputStream(jpeg));
        return path;
    }

    @Test
    public void aSecondPreviewSendsThePhotosTheGridHoldsThen() {
        // An empty bean is enough for step 2 to open.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrganizationActivitySendSecond.class)
                .putExtra("Activity_Bean", new ActivityBean());
        OrganizationActivitySendSecond second = Robolectric.buildActivity(OrganizationActivitySendSecond.class, intent).setup().get();
        ((TextView) second.findViewById(R.id.hd_adress)).setText("东区篮球场");
        type(second, R.id.activity_introduce_edit, "学习黑白胶片的冲洗。");
        GridView grid = second.findViewById(R.id.add_icon_gridView);
        // The first pick returns a path list under data_path_arr and the second a single path
        // under data_path, so both result forms are covered.
        Intent[] picked = {new Intent().putStringArrayListExtra("data_path_arr", new ArrayList<>(List.of(photo(1)))),
                new Intent().putExtra("data_path", photo(2))};
        for (int i = 0; i < picked.length; i++) {
            // Cell i is tapped after i photos are in the grid, so each pass adds one photo.
            grid.getAdapter().getView(i, null, grid).findViewById(R.id.photo_grid_image).performClick();
            shadowOf(second).receiveResult(shadowOf(second).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked[i]);
            second.findViewById(R.id.tv_right).performClick();
            waitUntil(() -> shadowOf(second).peekNextStartedActivityForResult() != null);
            // The bean sent to the preview holds every photo the grid has at that time: 1 after
            // the first pass and 2 after the second.
            ActivityBean sent = (ActivityBean) shadowOf(second).getNextStartedActivityForResult().intent.getSerializableExtra("Activity_Bean");
            assertEquals(i + 1, sent.getPic_list().size());
        }
    }

    /**
     * Resolves a string resource to the text a toast shows.
     */
    private static String toast(int res) {
        return RuntimeEnvironment.getApplication().getString(res);
    }

    @Test
    public void eachTimeMustFollowTheOneBeforeIt() {
        OrganizationActivitySendFirst first = Robolectric.buildActivity(OrganizationActivitySendFirst.class).setup().get();
        // Each row is field, days from today and the expected toast, or null for none. In order:
        // yesterday is refused as a sign-up start; an end before any start asks for the start; a
        // start in 2 days is taken; an end in 1 day is refused as before the start; and so on down
        // the four times.
        Object[][] steps = {
                {R.id.sign_up_begintime, -1, R.string.beginin_time_mustbe_dayu_today},
                {R.id.sign_up_endtime, 2, R.string.please_input_sign_begin_time},
                {R.id.sign_up_begintime, 2, null},
                {R.id.sign_up_endtime, 1, R.string.sign_end_time_must_dayu_begin_time},
                {R.id.activity_begin_time, 3, R.string.please_input_sign_end_time},
                {R.id.sign_up_endtime, 3, null},
                {R.id.activity_begin_time, 3, R.string.begin_time_mustbe_dayu_end_intime},
                {R.id.activity_end_time, 5, R.string.please_input_activity_begin_time},
                {R.id.activity_begin_time, 4, null},
                {R.id.activity_end_time, 4, R.string.endtime_mustbe_dayu_begintime}};
        for (Object[] step : steps) {
            // Reset so a step that shows nothing reads as null rather than the previous toast.
            ShadowToast.reset();
            pick(first, (int) step[0], (int) step[1], 9);
            assertEquals(step[2] == null ? null : toast((int) step[2]), ShadowToast.getTextOfLatestToast());
        }
        // The last pick was refused, so the end time stays empty.
        assertEquals("", text(first, R.id.activity_end_time));
    }

    @Test
    public void nextNamesTheFirstMissingFieldInOrder() {
        OrganizationActivitySendFirst first = Robolectric.buildActivity(OrganizationActivitySendFirst.class).setup().get();
        Runnable[] fills = {
                () -> type(first, R.id.activity_name_edit, "暗房冲洗体验"),
                () -> ((TextView) first.findViewById(R.id.activity_type)).setText("学术讲座"),
                () -> type(first, R.id.activity_sender_edit, "张伟"),
                () -> type(first, R.id.activity_sender_phone_edit, "13800000001"),
                () -> pick(first, R.id.sign_up_begintime, 1, 9),
                () -> pick(first, R.id.sign_up_endtime, 2, 9),
                () -> pick(first, R.id.activity_begin_time, 3, 9),
                () -> pick(first, R.id.activity_end_time, 3, 11)};
        int[] toasts = {R.string.please_input_activity_name, R.string.intput_activity_type, R.string.please_input_activity_sender,
                R.string.please_input_zhengque_number, R.string.please_input_sign_begin_time, R.string.please_input_sign_end_time,
                R.string.please_input_activity_begin_time, R.string.please_input_activity_end_time};
        // Each pass taps next while field i is still empty, checks its toast, then fills it, so
        // the two arrays give the order in which the form checks its fields.
        for (int i = 0; i < fills.length; i++) {
            first.findViewById(R.id.tv_right).performClick();
            assertEquals(toast(toasts[i]), ShadowToast.getTextOfLatestToast());
            fills[i].run();
        }
        // A lone dot is not taken as a number.
        type(first, R.id.activity_xuefen_edit, ".");
        first.findViewById(R.id.tv_right).performClick();
        assertEquals("请输入正确的数字", ShadowToast.getTextOfLatestToast());
        // An empty credit is allowed; it and the member count, never filled, both become 0 in the
        // bean.
        type(first, R.id.activity_xuefen_edit, "");
        first.findViewById(R.id.tv_right).performClick();
        ActivityBean bean = (ActivityBean) next(first, OrganizationActivitySendSecond.class).getIntent().getSerializableExtra("Activity_Bean");
        assertEquals(0, bean.getRally_num());
        assertEquals(0, bean.getCredit(), 0);
    }

    @Test
    public void previewNeedsTheAddressTheDistanceWhenSigningAndTheIntroduction() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrganizationActivitySendSecond.class)
                .putExtra("Activity_Bean", new ActivityBean());
        OrganizationActivitySendSecond second = Robolectric.buildActivity(OrganizationActivitySendSecond.class, intent).setup().get();
        CheckBox sign = second.findViewById(R.id.is_need_aduit);
        // Checking sign-in makes the distance required; unchecking it drops that need, so the last
        // tap asks for the introduction again.
        Runnable[] fills = {() -> ((TextView) second.findViewById(R.id.hd_adress)).setText("东区篮球场"), () -> sign.setChecked(true),
                () -> sign.setChecked(false)};
        int[] toasts = {R.string.qingxiancoose_adress, R.string.input_activity_introduce, R.string.please_input_distance};
        for (int i = 0; i < fills.length; i++) {
            second.findViewById(R.id.tv_right).performClick();
            assertEquals(toast(toasts[i]), ShadowToast.getTextOfLatestToast());
            fills[i].run();
        }
        second.findViewById(R.id.tv_right).performClick();
        assertEquals(toast(R.string.input_activity_introduce), ShadowToast.getTextOfLatestToast());
        // None of these taps started the preview.
        assertEquals(null, shadowOf(second).getNextStartedActivity());
    }

    /** The preview of a filled form, as step 2 opens it. */
    private static OrganizationActivitySendLast preview() {
        // Gson reads the unquoted names and values leniently; the bean has a name, a type and the
        // four times, and no photos.
        ActivityBean bean = new Gson().fromJson("{rally_name:暗房冲洗体验,pk_rally_type:T2,begin_in_date:'2027-05-01 09:00:00',"
                + "end_in_date:'2027-05-02 09:00:00',begin_date:'2027-05-03 14:00:00',end_date:'2027-05-03 16:00:00',pic_list:[]}", ActivityBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrganizationActivitySendLast.class).putExtra("Activity_Bean", bean);
        return Robolectric.buildActivity(OrganizationActivitySendLast.class, intent).setup().get();
    }

    /** Sends the preview with the send group that the choice screen returns. */
    private static void send(OrganizationActivitySendLast last, int group) {
        // The preview's right button opens the choice screen for a result.
        last.findViewById(R.id.tv_right).performClick();
        OrganizationActivityChooseType choose = next(last, OrganizationActivityChooseType.class);
        // Group 0 leaves every radio button unchecked, to send without a group.
        if (group != 0) {
            ((RadioButton) choose.findViewById(group)).setChecked(true);
        }
        choose.findViewById(R.id.sure_txt).performClick();
        back(last, choose);
    }

    @Test
    public void fastTapsAreRefusedAsTheServerRefusesNoSendGroupAndAClubTheUserDoesNotManage() throws Exception {
        OrganizationActivitySendLast last = preview();
        // With no group chosen the send goes out and comes back refused with the toast awaited
        // below.
        send(last, 0);
        waitUntil(() -> "请选择接收范围".equals(ShadowToast.getTextOfLatestToast()));
        // A second tap soon after is refused on the spot and opens no choice screen.
        last.findViewById(R.id.tv_right).performClick();
        assertEquals("点那么快干什么!!!", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(last).getNextStartedActivityForResult());
        // A002 is a club the test user does not manage.
        ToolsPreferences.setPreferences("associationIdItem", "A002");
        // Waiting past a second lets the next tap through.
        Thread.sleep(1100);
        send(last, R.id.this_school);
        waitUntil(() -> "没有发布活动的权限".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(last.isFinishing());
        // Neither refused send stored an activity.
        assertEquals(null, backend.find("activities", "ActivityName", "暗房冲洗体验"));
    }

    @Test
    public void editModeChangesTheActivity() {
        OrganicationActivityAudit audit = Robolectric.buildActivity(OrganicationActivityAudit.class).setup().get();
        ListView list = page(audit, ActivityWaitAduitFragment.class);
        waitUntil(() -> names(list).size() == 1);
        // Edit mode passes the listed bean under ActivityBean, not Activity_Bean, with is_update
        // set.
        Intent intent = new Intent(audit, OrganizationActivitySendFirst.class)
                .putExtra("ActivityBean", (ActivityBean) list.getAdapter().getItem(0)).putExtra("is_update", true);
        OrganizationActivitySendFirst first = Robolectric.buildActivity(OrganizationActivitySendFirst.class, intent).setup().get();
        // The form opens filled from the bean.
        assertEquals("文体活动", text(first, R.id.activity_type));
        type(first, R.id.activity_name_edit, "摄影作品联展");
        first.findViewById(R.id.tv_right).performClick();
        OrganizationActivitySendSecond second = next(first, OrganizationActivitySendSecond.class);
        assertEquals("图书馆一楼大厅", text(second, R.id.hd_adress));
        assertEquals("社员摄影作品展出。", text(second, R.id.activity_introduce_edit));
        type(second, R.id.activity_introduce_edit, "社员作品联合展出。");
        pickLibrary(second);
        second.findViewById(R.id.tv_right).performClick();
        waitUntil(() -> shadowOf(second).peekNextStartedActivityForResult() != null);
        OrganizationActivitySendLast last = next(second, OrganizationActivitySendLast.class);
        send(last, R.id.this_xiaoqu);
        waitUntil(last::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // H101 is the fixture activity; the edit changes it in place.
        JsonObject row = backend.find("activities", "ActivityId", "H101");
        assertEquals("摄影作品联展", row.get("ActivityName").getAsString());
        assertEquals("社员作品联合展出。", row.get("ActivityIntroduction").getAsString());
        assertEquals("海淀区--国家图书馆", row.get("ActivityAddress").getAsString());
        // Picking the place also sets its coordinates, compared within 0.01.
        assertEquals(39.949705, row.get("latitude").getAsDouble(), 0.01);
        // The this_xiaoqu choice is stored as send group 1.
        assertEquals("1", row.get("send_group").getAsString());
    }
}
