/*
 * Covers the complaint screen for a club activity: a form with a title, details and evidence
 * pictures, an upload for each picked picture, and a submit that stores a complaint in the
 * backend's "activityComplaints" table. pick goes through the grid's add cell and the system
 * content picker, feeds back a ClipData of file URIs, then runs the main looper until the screen's
 * imgOss list holds the expected number of uploads. Submit is refused on the screen while fields
 * or pictures are missing or an upload is pending. The screen closes only when the server accepts
 * the complaint.
 */
package com.garvedor.callname.app.organization.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.garvedor.callname.BackendTestBase;
import com.garvedor.callname.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ComplaintActivityTest extends BackendTestBase {

    private static ComplaintActivity open(String activityId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComplaintActivity.class)
                .putExtra("activityIdString", activityId);
        return Robolectric.buildActivity(ComplaintActivity.class, intent).setup().get();
    }

    private static RecyclerView grid(ComplaintActivity activity) {
        // Measures at exactly 480 pixels wide with an unspecified height (a spec of 0) and lays
        // out 2000 pixels tall, so the RecyclerView creates its child views and getChildAt can
        // reach them.
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
        recycler.layout(0, 0, 480, 2000);
        return recycler;
    }

    /** Picks the files through the add cell and the system picker, and lets that many uploads finish. */
    private static void pick(ComplaintActivity activity, int uploaded, File... files) {
        // While no picture is picked, child 0 is the add cell; its click is expected to open the
        // content picker.
        grid(activity).getChildAt(0).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        Intent result = new Intent();
        // The clip starts with the first file and gets one item per further file, so two files
        // give a clip of two URIs, as a multi-select picker returns them.
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(files[0]));
        for (int i = 1; i < files.length; i++) {
            clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
        }
        result.setClipData(clip);
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, result);
        // Uploads complete through callbacks posted to the main looper, so tasks run one at a time
        // until imgOss reaches the count or 10 seconds pass; on timeout the assertion reports the
        // actual count.
        long end = System.currentTimeMillis() + 10000;
        while (activity.imgOss.size() < uploaded && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals(uploaded, activity.imgOss.size());
    }

    /**
     * Writes the text as UTF-8 into the cache folder; the bytes need not be an image, and the
     * served copy is later compared with this text.
     */
    private static File picture(String name, String content) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    private static void fill(ComplaintActivity activity, String title, String details) {
        ((EditText) activity.findViewById(R.id.et_title)).setText(title);
        ((EditText) activity.findViewById(R.id.et_details_value)).setText(details);
    }

    @Test
    public void anEmptyFormNamesEveryMissingPart() {
        ComplaintActivity activity = open("H001");
        // A single submit on an empty form shows all three missing-part toasts, not only the
        // first.
        CommunityScoreActivityTest.click(activity.findViewById(R.id.btn_submit));
        assertTrue(ShadowToast.showedToast("请输入投诉标题"));
        assertTrue(ShadowToast.showedToast("请输入内容描述"));
        assertTrue(ShadowToast.showedToast("请上传凭证"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theComplaintIsStoredWithItsUploadedPicturesAndTheScreenCloses() throws Exception {
        ComplaintActivity activity = open("H001");
        pick(activity, 2, picture("a.jpg", "first"), picture("b.jpg", "second"));
        // Three children: one cell per uploaded picture plus the add cell.
        assertEquals(3, grid(activity).getChildCount());
        fill(activity, "迟到", "活动推迟了一小时才开始。");
        CommunityScoreActivityTest.click(activity.findViewById(R.id.btn_submit));
        waitUntil(activity::isFinishing);

        // The stored key "ActivityId" starts with a capital while "userId" does not; the
        // assertions use the keys as stored.
        JsonObject stored = backend.table("activityComplaints").get(0).getAsJsonObject();
        assertEquals("H001", stored.get("ActivityId").getAsString());
        assertEquals("u1", stored.get("userId").getAsString());
        assertEquals("迟到", stored.get("title").getAsString());
        assertEquals("活动推迟了一小时才开始。", stored.get("text").getAsString());
        JsonArray images = stored.getAsJsonArray("images");
        assertEquals(2, images.size());
        // Stored image entries are URLs the backend serves; index 1 may hold either picture, since
        // the two uploads can finish in either order.
        try (InputStream in = new URL(images.get(1).getAsString()).openStream()) {
            String served = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(served.equals("first") || served.equals("second"));
        }
    }

    @Test
    public void aComplaintTheServerRefusesKeepsTheScreenOpen() throws Exception {
        // H999 is an activity the server refuses; the refusal shows as the toast "-1" and nothing
        // is stored.
        ComplaintActivity activity = open("H999");
        pick(activity, 1, picture("a.jpg", "first"));
        fill(activity, "迟到", "推迟开始。");
        CommunityScoreActivityTest.click(activity.findViewById(R.id.btn_submit));
        waitUntil(() -> "-1".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertEquals(0, backend.table("activityComplaints").size());
    }

    @Test
    public void submitWaitsForEveryPictureAndAFailedSendSaysSo() throws Exception {
        ComplaintActivity activity = open("H001");
        // Two pictures are picked but only one upload is let finish, so the submit below meets a
        // pending upload.
        pick(activity, 1, picture("a.jpg", "first"), picture("b.jpg", "second"));
        fill(activity, "迟到", "推迟开始。");
        // A plain click without idling the looper; the waiting toast is read straight after it.
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals("图片正在上传,请稍候", ShadowToast.getTextOfLatestToast());
        waitUntil(() -> activity.imgOss.size() == 2);
        // The backend is stopped only after both uploads, so only the complaint request fails and
        // the table stays empty.
        backend.stop();
        CommunityScoreActivityTest.click(activity.findViewById(R.id.btn_submit));
        failureShown();
        assertEquals(0, backend.table("activityComplaints").size());
    }
}
