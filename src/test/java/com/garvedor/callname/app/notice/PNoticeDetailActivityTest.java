/*
 * Checks the notice detail screen. It loads a notice by key and shows its title, author, time and
 * content; for a notice with an attachment it also shows the file's name, size and icon. Tapping
 * download fetches the file and asks the system to view it, and the opened helper waits for that
 * ACTION_VIEW intent and returns the file it points at. When the saved file cannot be opened, a
 * dialog offers to download it again, and confirming downloads and opens it at the same path.
 */
package com.garvedor.callname.app.notice;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvedor.callname.BackendTestBase;
import com.garvedor.callname.R;
import com.garvedor.util.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PNoticeDetailActivityTest extends BackendTestBase {

    private static PNoticeDetailActivity open(String pk) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PNoticeDetailActivity.class)
                .putExtra("pk_anlaxy_notice", pk);
        PNoticeDetailActivity activity = Robolectric.buildActivity(PNoticeDetailActivity.class, intent).setup().get();
        // Waits for the title, which is filled only once the notice has loaded.
        waitUntil(() -> !text(activity, R.id.p_notice_detail_title).isEmpty());
        return activity;
    }

    private static String text(PNoticeDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits for the system viewer to be asked to open the downloaded file, and answers that file. */
    private static File opened() {
        // A one-element array lets the lambda keep the intent it found. getNextStartedActivity
        // removes the intent it returns, so it cannot simply be fetched again after the wait.
        Intent[] view = new Intent[1];
        // Read from the application's shadow rather than the activity's, so it also sees intents
        // started through the application context.
        waitUntil(() -> (view[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, view[0].getAction());
        return new File(view[0].getData().getPath());
    }

    @Test
    public void showsTheNoticeAndItsAttachmentWhichDownloadsAndOpens() throws Exception {
        PNoticeDetailActivity activity = open("P001");
        assertEquals("关于寒假放假安排的通知", text(activity, R.id.p_notice_detail_title));
        assertEquals("郑老师", text(activity, R.id.p_notice_detail_name));
        assertEquals("2020-01-10 09:00", text(activity, R.id.p_notice_detail_time));
        assertEquals("全体同学于1月15日起放寒假，2月20日返校报到。", text(activity, R.id.p_notice_detail_content));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sfd_file_layout).getVisibility());
        assertEquals("校历.doc", text(activity, R.id.sfd_file_name));
        // The small attachment's size is shown in bytes with a B suffix.
        assertEquals("72B", text(activity, R.id.sfd_file_size));
        // The icon is checked by the drawable resource its background was created from.
        assertEquals(R.drawable.other_file_word,
                shadowOf(((ImageView) activity.findViewById(R.id.sfd_file_icon)).getBackground()).getCreatedFromResId());

        activity.findViewById(R.id.sfd_file_down).performClick();
        File file = opened();
        assertEquals("校历.doc", file.getName());
        // The downloaded bytes, decoded as UTF-8, must equal the attachment's content exactly.
        assertEquals("2019-2020学年第二学期校历：2月20日报到，2月24日上课。",
                new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void aNoticeWithoutAttachmentHidesTheFileRow() {
        PNoticeDetailActivity activity = open("P002");
        assertEquals("钱老师", text(activity, R.id.p_notice_detail_name));
        assertEquals(View.GONE, activity.findViewById(R.id.sfd_file_layout).getVisibility());
    }

    @Test
    public void aDownloadedFileThatWillNotOpenOffersToDownloadItAgain() {
        open("P001").findViewById(R.id.sfd_file_down).performClick();
        File file = opened();
        // Deleting the downloaded file makes the next open attempt fail.
        assertTrue(file.delete());

        PNoticeDetailActivity activity = open("P001");
        activity.findViewById(R.id.sfd_file_down).performClick();
        // The failure shows a custom dialog whose right button confirms the new download.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("打开失败,是否重新下载?", ((TextView) dialog.findViewById(R.id.my_alert_message)).getText().toString());
        dialog.findViewById(R.id.my_alert_right).performClick();
        // Confirming closes the dialog before the download runs.
        assertFalse(dialog.isShowing());
        // The new download is saved to the same path, so the same file exists again.
        assertEquals(file, opened());
        assertTrue(file.isFile());
    }
}
