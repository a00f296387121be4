/*
 * Covers the daily health check-in screen against the backend's "health_signs" table. It checks
 * filling the form, the order of the checks on commit, and the stored record's fields. It also
 * checks how a saved record reopens the screen locked, how an earlier record pre-fills hometown
 * and journey, and the toasts for network and interface failures. Helpers open the screen and wait
 * for its first load, click a view and then drain the main looper so posted work runs, and confirm
 * the AlertDialog that a click opens. todaysRecord reads back the row a commit stored.
 */
package com.garvedor.callname.app.healthsign.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.garvedor.callname.BackendTestBase;
import com.garvedor.callname.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.yjlc.utils.ToolsPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;


import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HealthSignActivityTest extends BackendTestBase {

    private static HealthSignActivity open() {
        HealthSignActivity activity = Robolectric.buildActivity(HealthSignActivity.class).setup().get();
        // The class value is filled by the first load, so non-empty text marks the screen as
        // ready.
        waitUntil(() -> !text(activity, R.id.tv_class_value).isEmpty());
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling the main looper runs whatever the click posted, so the asserts that follow see
        // its effects.
        shadowOf(getMainLooper()).idle();
    }

    /** Confirms the picker dialog that the click opens, once it shows. */
    private static AlertDialog confirm(Activity activity, int id) {
        // Keeping the dialog shown before the click lets the wait tell the new picker apart from a
        // dialog already showing.
        Dialog before = ShadowDialog.getLatestDialog();
        click(activity, id);
        waitUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void press(AlertDialog dialog) {
        // Drains the looper after the positive button, so the picked value is on screen before the
        // caller asserts.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** xs0001's check-in of today in the backend, or null. */
    private JsonObject todaysRecord() {
        // Matches on the raw JSON text: a row counts if it contains the string "u1" and today's
        // ISO date. The last match wins, and null is returned when there is none.
        JsonObject found = null;
        for (JsonElement row : backend.table("health_signs")) {
            if (row.toString().contains("\"u1\"") && row.toString().contains(LocalDate.now().toString())) {
                found = row.getAsJsonObject();
            }
        }
        return found;
    }

    @Test
    public void anOtherConditionWithItsDescriptionIsStoredAndShowsAsSubmitted() {
        HealthSignActivity activity = open();
        assertEquals("健康打卡", text(activity, R.id.tv_mid_text));
        assertEquals("提交", text(activity, R.id.btn_commit));

        // The third condition shows the description field and is stored as body_condition "3".
        click(activity, R.id.btn_three);
        EditText others = activity.findViewById(R.id.et_others);
        assertEquals(View.VISIBLE, others.getVisibility());
        others.setText("头疼");
        // Accepting the picker unchanged gives the default region string asserted next.
        press(confirm(activity, R.id.rl_home_town));
        assertEquals("北京市北京市朝阳区", text(activity, R.id.tv_home_town_value));
        // Choosing no hides the return section, so its fields are not checked, and
        // return_to_school is stored as "0".
        click(activity, R.id.btn_no);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_return).getVisibility());
        click(activity, R.id.btn_commit);
        // A successful commit finishes the activity, which is what the wait watches for.
        waitUntil(activity::isFinishing);

        JsonObject record = todaysRecord();
        assertEquals("3", record.get("body_condition").getAsString());
        assertEquals("头疼", record.get("situation").getAsString());
        assertEquals("北京市北京市朝阳区", record.get("city").getAsString());
        assertEquals("0", record.get("return_to_school").getAsString());

        // Reopening after today's commit shows the saved values and locks the form: the commit
        // button is disabled with a new label, and the hometown row is disabled.
        HealthSignActivity again = open();
        assertEquals("今日已提交", text(again, R.id.btn_commit));
        assertFalse(again.findViewById(R.id.btn_commit).isEnabled());
        assertEquals("头疼", text(again, R.id.et_others));
        assertEquals(View.VISIBLE, again.findViewById(R.id.tv_unnormal).getVisibility());
        assertFalse(again.findViewById(R.id.rl_home_town).isEnabled());
    }

    @Test
    public void theWayBackToSchoolGoesWithDateVehicleNumberAndTicket() throws Exception {
        HealthSignActivity activity = open();
        ((TextView) activity.findViewById(R.id.tv_home_town_value)).setText("北京市北京市海淀区");
        AlertDialog date = confirm(activity, R.id.rl_time);
        ((DatePicker) ((ViewGroup) date.findViewById(android.R.id.custom)).getChildAt(0)).updateDate(2020, 1, 20);
        press(date);
        assertEquals("2020-02-20", text(activity, R.id.tv_time_value));

        // The vehicle is picked from a popup window, not a dialog; tv_two is the option asserted
        // next.
        click(activity, R.id.rl_method);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.tv_two).performClick();
        assertEquals("火车", text(activity, R.id.tv_method_value));
        ((EditText) activity.findViewById(R.id.et_method)).setText("G6701");

        RecyclerView recycler = activity.findViewById(R.id.recycler);
        // The recycler needs an exact width and a layout pass before it has a child to click; its
        // first child starts the image picker.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
        recycler.layout(0, 0, 480, 2000);
        recycler.getChildAt(0).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        File ticket = new File(RuntimeEnvironment.getApplication().getCacheDir(), "ticket.jpg");
        Files.write(ticket.toPath(), new byte[]{1, 2, 3});
        // The picker's result points at a small file in the cache dir. The screen then fills
        // activity.enclosure, which the stored ticket_photo must equal.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(ticket)));
        waitUntil(() -> !activity.enclosure.isEmpty());

        click(activity, R.id.btn_commit);
        waitUntil(activity::isFinishing);
        JsonObject record = todaysRecord();
        assertEquals("1", record.get("return_to_school").getAsString());
        assertEquals("2020-02-20", record.get("return_date").getAsString());
        assertEquals("火车", record.get("vehicle").getAsString());
        assertEquals("G6701", record.get("train_number_and_flight").getAsString());
        assertEquals(activity.enclosure, record.get("ticket_photo").getAsString());

        HealthSignActivity again = open();
        // Once the saved journey loads, img_method is hidden. The layout pass then checks that
        // each value view starts at or right of the right edge of its row's first child.
        waitUntil(() -> again.findViewById(R.id.img_method).getVisibility() == View.GONE);
        View root = again.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 2000);
        for (int id : new int[]{R.id.tv_home_town_value, R.id.tv_time_value, R.id.tv_method_value}) {
            View value = again.findViewById(id);
            assertTrue(value.getLeft() >= ((ViewGroup) value.getParent()).getChildAt(0).getRight());
        }
    }

    /**
     * The click drains the looper, so a validation toast is already shown when it is read.
     */
    private static void commitExpecting(HealthSignActivity activity, String toast) {
        click(activity, R.id.btn_commit);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theChecksComeInTheCodesOrder() {
        HealthSignActivity activity = open();
        click(activity, R.id.btn_two);
        commitExpecting(activity, "请输入异常状描述");
        ((EditText) activity.findViewById(R.id.et_others)).setText("咳嗽");
        commitExpecting(activity, "所在家乡不能为空");
        ((TextView) activity.findViewById(R.id.tv_home_town_value)).setText("北京市北京市东城区");
        commitExpecting(activity, "请选择返程时间");
        ((TextView) activity.findViewById(R.id.tv_time_value)).setText("2020-02-20");
        commitExpecting(activity, "请选择交通工具");
        ((TextView) activity.findViewById(R.id.tv_method_value)).setText("飞机");
        commitExpecting(activity, "请填写车次或者航班号");
        ((EditText) activity.findViewById(R.id.et_method)).setText("CA1234");
        commitExpecting(activity, "请上传车票");
        assertFalse(activity.isFinishing());
        assertEquals(null, todaysRecord());
    }

    @Test
    public void aHometownAndJourneyOnRecordAreKeptAndTheHometownLocked() {
        // This user key has a record on file. Its hometown is pre-filled and locked with the
        // tv_bi_tian marker hidden, and the journey is carried over, while commit still reads as
        // not yet done today.
        ToolsPreferences.setPreferences("userKey", "key-xs0002");
        HealthSignActivity activity = open();
        assertEquals("提交", text(activity, R.id.btn_commit));
        assertEquals("河北省保定市竞秀区", text(activity, R.id.tv_home_town_value));
        assertFalse(activity.findViewById(R.id.rl_home_town).isEnabled());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_bi_tian).getVisibility());
        assertEquals("火车", text(activity, R.id.tv_method_value));
        assertEquals("G6701", text(activity, R.id.et_method));
    }

    @Test
    public void aJourneyNotBackOnRecordShowsNoAndHidesTheReturnSection() {
        // Editing the stored row before opening makes the earlier record say not returned; the
        // screen shows this by checking no and hiding the return section.
        backend.find("health_signs", "userId", "u2").addProperty("return_to_school", "0");
        ToolsPreferences.setPreferences("userKey", "key-xs0002");
        HealthSignActivity activity = open();
        assertTrue(((CompoundButton) activity.findViewById(R.id.btn_no)).isChecked());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_return).getVisibility());
    }

    @Test
    public void failedRequestsCloseTheLoaderAndSaySo() {
        HealthSignActivity activity = open();
        press(confirm(activity, R.id.rl_home_town));
        click(activity, R.id.btn_no);
        // Stopping the backend makes the commit request fail; the screen stays open and shows the
        // network toast.
        backend.stop();
        click(activity, R.id.btn_commit);
        waitUntil(() -> "网络异常,请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // Resetting the toasts ensures the wait sees a toast from the second activity's failed
        // load, not the old one.
        ShadowToast.reset();
        Robolectric.buildActivity(HealthSignActivity.class).setup();
        waitUntil(() -> "网络异常,请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        // dialogsClosed from the base class must hold after the failed load, so no loading dialog
        // is left showing.
        assertTrue(dialogsClosed());
    }

    @Test
    public void anUnknownUserGetsTheInterfaceError() {
        // Set before building the activity, so the first load uses the unknown key and ends with
        // the interface error toast.
        ToolsPreferences.setPreferences("userKey", "key-nobody");
        Robolectric.buildActivity(HealthSignActivity.class).setup();
        waitUntil(() -> "接口错误".equals(ShadowToast.getTextOfLatestToast()));
    }
}
