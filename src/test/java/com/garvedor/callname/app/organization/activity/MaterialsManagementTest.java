/*
 * Robolectric tests for the promotional materials screens: a club's list, one material's details,
 * and the add form with its photo picker and preview. openList starts the list for A001 and waits
 * for mDatas, and rows reads each row as title|state. addImages inserts JPEG rows into MediaStore
 * and writes a small file at each row's path. openPicker taps the form's add tile to start
 * PhotoPickerActivity, pick ticks images and hands the picker's result back, and delivered parcels
 * a result intent as the system would. The add test then checks the stored record's image URLs
 * against the kept photos' bytes.
 */
package com.garvedor.callname.app.organization.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.garvedor.callname.BackendTestBase;
import com.garvedor.callname.R;
import com.google.gson.JsonElement;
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
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The promotional materials: the club's list, one material's details, and adding one with photos
 * picked from the device's images.
 */
public class MaterialsManagementTest extends BackendTestBase {

    private static Intent intent(Class<? extends Activity> screen, String key, String value) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(key, value);
    }

    private MaterialsManagementListActivity openList() {
        MaterialsManagementListActivity list = Robolectric.buildActivity(MaterialsManagementListActivity.class,
                intent(MaterialsManagementListActivity.class, "associationId", "A001").putExtra("headUrlString", "")).setup().get();
        // mDatas is filled only when the list reply arrives, so a non-empty list marks the load as
        // done.
        waitUntil(() -> list.mDatas.size() > 0);
        return list;
    }

    /** Each row as "title|state". */
    private static List<String> rows(RecyclerView rv) {
        // A fixed layout pass makes the RecyclerView create its rows, so getChildCount counts
        // them.
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 4000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.tv_title)).getText() + "|" + ((TextView) row.findViewById(R.id.tv_state)).getText());
        }
        return rows;
    }

    /** Puts images into the device's MediaStore, as the camera or a download would. */
    private static void addImages(int count) throws Exception {
        // Permission to read images is granted so the picker can query MediaStore.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        for (int i = 1; i <= count; i++) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "photo" + i + ".jpg");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // The DATA column holds the file path the provider assigned to the new row. Each file
            // is written with its own text, for example "photo2" for i = 2, so the bytes can later
            // be matched to the photo.
            try (Cursor cursor = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
                cursor.moveToFirst();
                File file = new File(cursor.getString(0));
                // The directory of the assigned path may not exist yet, and writing the file would
                // fail without it.
                file.getParentFile().mkdirs();
                Files.write(file.toPath(), ("photo" + i).getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    /** A screen's result as the system hands it over: parcelled, not the screen's own lists. */
    private static Intent delivered(Activity screen) {
        // The result goes through a Parcel, so the intent handed back holds new copies rather than
        // the screen's own lists. setDataPosition(0) rewinds the parcel before reading, and
        // recycle returns it to the pool.
        Parcel parcel = Parcel.obtain();
        shadowOf(screen).getResultIntent().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    /** Taps the grid's add tile and opens the picker it asks for. */
    private static PhotoPickerActivity openPicker(MaterialsManagementActivity add) {
        GridView grid = add.findViewById(R.id.gridView);
        // The add tile is the last grid item, at getCount() - 1.
        grid.performItemClick(null, grid.getCount() - 1, 0);
        // peek leaves the request queued, so pick can take the same intent later with
        // getNextStartedActivityForResult.
        Intent request = shadowOf(add).peekNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(PhotoPickerActivity.class, request).setup().get();
    }

    /** Picks the first count images (position 0 is the 拍照 tile) and hands them back to the form. */
    private static void pick(MaterialsManagementActivity add, int count) {
        PhotoPickerActivity picker = openPicker(add);
        GridView grid = picker.findViewById(R.id.gridView);
        for (int i = 1; i <= count; i++) {
            // Positions 1 to count are ticked because position 0 is the camera tile.
            grid.performItemClick(null, i, i);
        }
        // tv_right is the picker's done button, which sets the result that delivered reads.
        picker.findViewById(R.id.tv_right).performClick();
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                delivered(picker));
    }

    private MaterialsManagementActivity openForm() {
        return Robolectric.buildActivity(MaterialsManagementActivity.class,
                intent(MaterialsManagementActivity.class, "associationIdString", "A001")).setup().get();
    }

    @Test
    public void theListShowsTheClubsMaterialsAndARowOpensItsDetails() {
        MaterialsManagementListActivity list = openList();
        RecyclerView rv = list.findViewById(R.id.rv);
        assertEquals(List.of("春季外拍展板|未通过", "摄影社招新海报|已通过"), rows(rv));
        // The first row is the 春季外拍展板 material, and tapping it starts the details screen.
        rv.getChildAt(0).findViewById(R.id.rl_item).performClick();
        Intent details = shadowOf(list).getNextStartedActivity();
        assertEquals(MaterialsManagementsDetailsActivity.class.getName(), details.getComponent().getClassName());

        MaterialsManagementsDetailsActivity screen = Robolectric.buildActivity(MaterialsManagementsDetailsActivity.class, details).setup().get();
        // imgList fills when the details reply arrives. The image list's adapter then holds 2
        // items, the last field checked.
        waitUntil(() -> screen.imgList.size() > 0);
        assertEquals("春季外拍展板|2026-04-12 11:20|未通过|春季校园外拍作品展，欢迎参观。|2", screen.tv_title.getText() + "|"
                + screen.tv_date_value.getText() + "|" + screen.tv_state_value.getText() + "|" + screen.tv_details_value.getText()
                + "|" + screen.rv.getAdapter().getItemCount());
    }

    @Test
    public void aFailedLoadClosesTheLoaderAndSaysSo() {
        backend.stop();
        // Both screens get the same associationId extra, and each must show the failure with the
        // backend stopped.
        for (Class<? extends Activity> screen : List.of(MaterialsManagementListActivity.class, MaterialsManagementsDetailsActivity.class)) {
            Robolectric.buildActivity(screen, intent(screen, "associationId", "A001")).setup();
            failureShown();
        }
    }

    @Test
    public void addingNeedsEveryFieldThenStoresThePhotosLeftAfterThePreviewAndReloadsTheList() throws Exception {
        addImages(3);
        MaterialsManagementListActivity list = openList();
        list.findViewById(R.id.rl_right).performClick();
        Intent form = shadowOf(list).getNextStartedActivityForResult().intent;
        MaterialsManagementActivity add = Robolectric.buildActivity(MaterialsManagementActivity.class, form).setup().get();
        // Committing the empty form shows one toast for each missing part: title, description and
        // photos.
        add.findViewById(R.id.btn_commit).performClick();
        assertTrue(ShadowToast.showedToast("宣传标题不能为空") && ShadowToast.showedToast("内容描述不能为空")
                && ShadowToast.showedToast("请上传图片"));
        pick(add, 3);
        // imgString fills after the picker's result is handled, so its size is awaited rather than
        // read at once.
        waitUntil(() -> add.imgString.size() == 3);
        // The third photo, seen in the preview, is deleted there.
        GridView grid = add.findViewById(R.id.gridView);
        // Position 2 is the third photo, which opens PhotoPreviewActivity on it.
        grid.performItemClick(null, 2, 2);
        Intent request = shadowOf(add).getNextStartedActivityForResult().intent;
        PhotoPreviewActivity preview = Robolectric.buildActivity(PhotoPreviewActivity.class, request).setup().get();
        // The preview counter reads 3/3, the third of three photos.
        assertEquals("3/3", ((TextView) preview.findViewById(R.id.tv_middle_text)).getText().toString());
        // tv_right deletes the shown photo and ib_left leaves the preview, which sets its result.
        preview.findViewById(R.id.tv_right).performClick();
        preview.findViewById(R.id.ib_left).performClick();
        shadowOf(add).receiveResult(request, Activity.RESULT_OK, delivered(preview));
        // Three grid items: the two photos left plus the add tile.
        assertEquals(3, grid.getCount());
        waitUntil(() -> add.imgString.size() == 2);
        Set<String> kept = new HashSet<>();
        for (int i = 0; i < 2; i++) {
            // The kept set holds the text of the two remaining files, whichever two they are, so
            // order does not matter.
            kept.add(new String(Files.readAllBytes(new File((String) grid.getItemAtPosition(i)).toPath()), StandardCharsets.UTF_8));
        }
        ((EditText) add.findViewById(R.id.et_title)).setText("秋季招新");
        ((EditText) add.findViewById(R.id.et_details)).setText("九月招新，欢迎报名。");
        add.findViewById(R.id.btn_commit).performClick();
        // Commit finishes the form only after its upload and save, so the test waits for
        // finishing.
        waitUntil(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        JsonObject stored = backend.find("propaganda", "Title", "秋季招新");
        // Type is joined through the element's toString, so the expected 0 matches only if it is
        // stored as a JSON number. A string "0" would print with quotes.
        assertEquals("A001|0|u1", stored.get("AssociationId").getAsString() + "|" + stored.get("Type") + "|" + stored.get("userId").getAsString());
        Set<String> served = new HashSet<>();
        for (JsonElement img : stored.getAsJsonArray("Imgs")) {
            // Each stored URL is fetched, and its bytes must equal the text of one of the kept
            // photos.
            try (InputStream in = new URL(img.getAsString()).openStream()) {
                served.add(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        }
        assertEquals(kept, served);

        // The list's own request is answered with RESULT_OK, which makes it reload: 3 rows, with
        // the new material first and 审核中.
        shadowOf(list).receiveResult(form, Activity.RESULT_OK, null);
        waitUntil(() -> list.mDatas.size() == 3);
        assertEquals(List.of("秋季招新|审核中", "春季外拍展板|未通过", "摄影社招新海报|已通过"), rows(list.findViewById(R.id.rv)));
    }

    @Test
    public void thePickerTakesUpToSixPhotos() throws Exception {
        // Seven images, one more than the picker's limit of six.
        addImages(7);
        PhotoPickerActivity picker = openPicker(openForm());
        TextView done = picker.findViewById(R.id.tv_right);
        assertEquals("完成(0/6)", done.getText().toString());
        GridView grid = picker.findViewById(R.id.gridView);
        for (int i = 1; i <= 7; i++) {
            grid.performItemClick(null, i, i);
        }
        // The seventh tick shows the limit toast, and the count stays at 6/6.
        assertEquals("最多只能选择6张图片", ShadowToast.getTextOfLatestToast());
        assertEquals("完成(6/6)", done.getText().toString());
    }
}
