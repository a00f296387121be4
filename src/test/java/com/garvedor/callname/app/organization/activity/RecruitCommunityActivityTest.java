/*
 * Tests the recruitment form: a picture picked into the grid and uploaded, start and end dates
 * from wheel dialogs, title, number and conditions, then a submit that stores a row in the
 * backend's recruitments table or shows the backend's refusal. fill works through the form in
 * order, waiting for the upload before the dates. open from MembersTestBase takes its extras as
 * name-value pairs.
 */
package com.garvedor.callname.app.organization.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.garvedor.callname.R;
import com.garvedor.callname.app.organization.datedialog.WheelView;
import com.google.gson.JsonObject;
import com.yjlc.utils.ToolsPreferences;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RecruitCommunityActivityTest extends MembersTestBase {

    /** Fills the form: a picture picked and uploaded, today to a year on, and the texts. */
    private static void fill(RecruitCommunityActivity activity, String number) throws Exception {
        // Row 0 of the picture grid starts the picker.
        row(activity.findViewById(R.id.recycler), 0).performClick();
        File picture = File.createTempFile("recruit", ".png");
        // Any readable content will do; the upload is judged only by whether imgOss grows.
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        Intent picker = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // imgOss holds the uploaded pictures; one entry means the upload came back.
        waitUntil(() -> activity.imgOss.size() == 1);
        activity.findViewById(R.id.rl_start_date).performClick();
        // Confirming the start dialog untouched keeps today.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        activity.findViewById(R.id.rl_end_date).performClick();
        Dialog end = ShadowDialog.getLatestDialog();
        ((WheelView) end.findViewById(R.id.wheel_year)).setCurrentItem(1);
        end.findViewById(R.id.tv_sure).performClick();
        ((EditText) activity.findViewById(R.id.et_title)).setText("摄影社夏季招新");
        ((EditText) activity.findViewById(R.id.et_number)).setText(number);
        ((EditText) activity.findViewById(R.id.et_add)).setText("会用手机拍照即可。");
    }

    @Test
    public void anEmptyFormShowsEachChecksToast() {
        open(RecruitCommunityActivity.class, "addAssociationId", "A001").findViewById(R.id.btn_commit).performClick();
        // One tap on an empty form shows every missing-field toast, so each is looked up in the
        // toast history rather than as the latest.
        for (String toast : new String[]{"请上传凭证", "请输入招新标题", "请输入招新人数", "请选择开始时间", "请选择结束时间", "请输入加入社团的条件"}) {
            assertTrue(toast, ShadowToast.showedToast(toast));
        }
    }

    @Test
    public void submittingStoresTheRecruitment() throws Exception {
        RecruitCommunityActivity activity = open(RecruitCommunityActivity.class, "addAssociationId", "A001");
        fill(activity, "10");
        LocalDate today = LocalDate.now();
        assertEquals(today.plusYears(1).toString(), text(activity, R.id.tv_end_time_value));
        activity.findViewById(R.id.btn_commit).performClick();
        waitUntil(activity::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The new row gets id R004 and is read back by it.
        JsonObject stored = backend.find("recruitments", "AddAssociationId", "R004");
        assertEquals("A001", stored.get("AssociationId").getAsString());
        // The untouched start is today's date.
        assertEquals(today.toString(), stored.get("StateTime").getAsString());
        assertEquals("10", stored.get("Renshu").getAsString());
        assertTrue(stored.getAsJsonArray("Imgs").get(0).getAsString().contains("/files/"));
    }

    @Test
    public void theBackendsRefusalsShowAsTheCodeHandlesThem() throws Exception {
        // As the top recruitment list starts it: no club named, the caller's club is meant.
        RecruitCommunityActivity activity = open(RecruitCommunityActivity.class);
        fill(activity, "0");
        activity.findViewById(R.id.btn_commit).performClick();
        // A count of 0 reaches the backend and is refused with this toast.
        waitUntil(() -> "招新人数须大于0".equals(ShadowToast.getTextOfLatestToast()));
        // key-xs0003 is a user who is not an officer of the club.
        ToolsPreferences.setPreferences("userKey", "key-xs0003");
        ((EditText) activity.findViewById(R.id.et_number)).setText("5");
        activity.findViewById(R.id.btn_commit).performClick();
        waitUntil(() -> "只有社团干部可以发布招新".equals(ShadowToast.getTextOfLatestToast()));
        // After this refusal the submit button stays disabled.
        assertFalse(activity.findViewById(R.id.btn_commit).isEnabled());
        // Neither refused submit added a row to the three fixture recruitments.
        assertEquals(3, backend.table("recruitments").size());
    }

    @Test
    public void aPictureWhoseUploadFailedHoldsTheSubmit() throws Exception {
        RecruitCommunityActivity activity = open(RecruitCommunityActivity.class, "addAssociationId", "A001");
        fill(activity, "10");
        row(activity.findViewById(R.id.recycler), 1).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        // A file that does not exist makes this second upload fail.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("/no/such.png"))));
        String again = activity.getString(R.string.please_upload_image_again);
        // The failed picture is not added, so imgOss keeps only the first.
        waitUntil(() -> ShadowToast.showedToast(again) && activity.imgOss.size() == 1);
        activity.findViewById(R.id.btn_commit).performClick();
        // The failed picture still holds the submit with the upload toast, though one picture did
        // upload.
        assertEquals("请上传凭证", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedSubmitClosesTheDialogAndBackClosesTheForm() throws Exception {
        RecruitCommunityActivity activity = open(RecruitCommunityActivity.class, "addAssociationId", "A001");
        fill(activity, "10");
        // An unknown key makes the backend answer -1, which the screen shows as the toast.
        ToolsPreferences.setPreferences("userKey", "key-none");
        activity.findViewById(R.id.btn_commit).performClick();
        waitUntil(() -> ShadowToast.showedToast("-1"));
        // The progress dialog closes after the refusal.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // With the backend stopped the request fails outright, and the base class checks the
        // failure shown.
        backend.stop();
        activity.findViewById(R.id.btn_commit).performClick();
        failureShown();
        // Back finishes the form.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
