/*
 * Lets the user pick images from the device's MediaStore in a grid, or take a new one with the
 * camera, and returns the chosen file paths as an ArrayList under EXTRA_RESULT with RESULT_OK.
 * onCreate reads the launch extras and builds the grid, then loads images once the read permission
 * is granted, either already or through onRequestPermissionsResult. resultList is the one shared
 * selection: the grid's click handler, the camera result and the adapter's check marks all read or
 * change it, and refreshDoneText mirrors its size. In single mode a tap or a photo replaces the
 * selection and returns at once. In multi mode taps toggle paths up to maxCount, and the 完成 button
 * returns.
 */
package com.garvedor.callname.app.organization.activity;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garvedor.callname.R;
import com.garvedor.callname.app.organization.custom.PublicWay;
import com.garvedor.callname.app.organization.utils.ImageItem;
import com.yjlc.view.SolomoBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择图片: the device's images (MediaStore) in a grid, single or multi select up to the count asked,
 * with an optional 拍照 tile; returns the picked paths under "select_result".
 */
public class PhotoPickerActivity extends SolomoBaseActivity implements View.OnClickListener {
    /**
     * Intent extra keys a caller uses to configure the picker and to read back the paths. A
     * default applies to each setting that is not given.
     */
    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    public static final String EXTRA_DEFAULT_SELECTED_LIST = "default_result";
    public static final String EXTRA_RESULT = "select_result";
    /**
     * Values for EXTRA_SELECT_MODE. MODE_MULTI is used when the extra is absent.
     */
    public static final int MODE_SINGLE = 0;
    public static final int MODE_MULTI = 1;

    /**
     * Request codes that tell the camera result and the permission answer apart in their
     * callbacks.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_PERMISSION = 2;

    GridView gridView;
    TextView tv_right;
    PhotoAdapter photoAdapter;
    /**
     * Whether the adapter puts the camera tile at position 0, which shifts every image by one.
     */
    boolean showCamera;
    /**
     * Upper bound on resultList in multi mode, taken from EXTRA_SELECT_COUNT or else
     * PublicWay.num.
     */
    int maxCount;
    int selectMode;
    /**
     * The selection handed back: it starts as "default_result" and keeps every path of it.
     */
    ArrayList<String> resultList = new ArrayList<>();
    /**
     * Image list backing the grid, refilled by loadImages in order of DATE_ADDED, newest first.
     */
    List<ImageItem> images = new ArrayList<>();
    /**
     * The MediaStore entry the camera writes the new photo into.
     */
    Uri cameraUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_picker);
        showCamera = getIntent().getBooleanExtra(EXTRA_SHOW_CAMERA, false);
        maxCount = getIntent().getIntExtra(EXTRA_SELECT_COUNT, PublicWay.num);
        selectMode = getIntent().getIntExtra(EXTRA_SELECT_MODE, MODE_MULTI);
        ArrayList<String> defaults = getIntent().getStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST);
        // Preselected paths are kept only in multi mode, so a single-mode picker starts empty.
        if (defaults != null && selectMode == MODE_MULTI) {
            resultList.addAll(defaults);
        }
        // initView must come after the extras are read, since it uses selectMode and maxCount for
        // the done button.
        initTitleBar();
        initView();
        // If the permission is already granted, loadImages runs now. Otherwise the grid stays
        // empty until onRequestPermissionsResult.
        String permission = readPermission();
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, REQUEST_PERMISSION);
        }
    }

    @Override
    protected void initTitleBar() {
        mTitleView = findViewById(R.id.title_bar);
        // A layout without title_bar skips the title setup and gets no back-button listener.
        if (mTitleView != null) {
            mTitleView.setVisibility(View.VISIBLE);
            mLeftView = (RelativeLayout) findViewById(R.id.ib_left);
            mMidView = (TextView) findViewById(R.id.tv_middle_text);
            mMidView.setText("选择图片");
            mMidView.setTextColor(Color.parseColor("#ffffff"));
            mLeftView.setOnClickListener(this);
        }
    }

    public void initView() {
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setOnClickListener(this);
        // The done button appears only in multi mode, because single mode returns on the first
        // tap.
        tv_right.setVisibility(selectMode == MODE_MULTI ? View.VISIBLE : View.GONE);
        // Must follow the tv_right lookup above, since refreshDoneText writes into it.
        refreshDoneText();
        gridView = (GridView) findViewById(R.id.gridView);
        photoAdapter = new PhotoAdapter();
        gridView.setAdapter(photoAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItem returns null only for the camera tile, so a null item means take a
                // photo.
                ImageItem item = photoAdapter.getItem(position);
                if (item == null) {
                    openCamera();
                } else if (selectMode == MODE_SINGLE) {
                    // Single mode replaces any selection with this one path and returns
                    // immediately.
                    resultList.clear();
                    resultList.add(item.imagePath);
                    finishWithResult();
                } else if (resultList.contains(item.imagePath)) {
                    resultList.remove(item.imagePath);
                    refreshDoneText();
                    photoAdapter.notifyDataSetChanged();
                } else if (resultList.size() >= maxCount) {
                    Toast.makeText(PhotoPickerActivity.this, "最多只能选择" + maxCount + "张图片", Toast.LENGTH_SHORT).show();
                } else {
                    resultList.add(item.imagePath);
                    refreshDoneText();
                    photoAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    protected void onClickLeftBtn() {
    }

    @Override
    protected void onClickRigthBtn() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_left:
                finish();
                // Back closes without setResult, so the caller gets RESULT_CANCELED and no paths.
                overridePendingTransition(R.anim.activity_right_in, R.anim.activity_right_out);
                break;
            case R.id.tv_right://完成
                finishWithResult();
                break;
            default:
                break;
        }
    }

    /**
     * Android 13 reads images with READ_MEDIA_IMAGES, earlier versions with READ_EXTERNAL_STORAGE.
     */
    private String readPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return Manifest.permission.READ_MEDIA_IMAGES;
        }
        return Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION) {
            // grantResults can be empty if the request was interrupted, and that case is treated
            // like a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadImages();
            } else {
                Toast.makeText(this, "没有读取相册的权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Reads every image of the device from MediaStore, newest first.
     */
    private void loadImages() {
        images.clear();
        // Only the DATA column, the file path, is read. DATE_ADDED is requested for the sort
        // order.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            int dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            while (cursor.moveToNext()) {
                String imagePath = cursor.getString(dataIndex);
                // Rows without a path are skipped, so every ImageItem has a non-null imagePath.
                if (imagePath != null) {
                    images.add(new ImageItem(imagePath));
                }
            }
            cursor.close();
        }
        // Refreshes the grid even when the query returned no cursor, which leaves it empty after
        // the clear.
        photoAdapter.notifyDataSetChanged();
    }

    private void refreshDoneText() {
        // Shows the selected count over the allowed count, so 2 picked with maxCount 9 gives
        // 完成(2/9).
        tv_right.setText("完成(" + resultList.size() + "/" + maxCount + ")");
    }

    private void finishWithResult() {
        Intent data = new Intent();
        // In multi mode, tapping 完成 without toggling anything hands back the preselected paths as
        // they came in.
        data.putStringArrayListExtra(EXTRA_RESULT, resultList);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * The camera writes the photo into a new MediaStore entry; on success its path joins the
     * selection and the picker returns.
     */
    private void openCamera() {
        // Applies the same limit as the grid, checked before any MediaStore entry is created.
        if (selectMode == MODE_MULTI && resultList.size() >= maxCount) {
            Toast.makeText(this, "最多只能选择" + maxCount + "张图片", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With no app that handles ACTION_IMAGE_CAPTURE, startActivityForResult would throw, so
        // the method stops here.
        if (intent.resolveActivity(getPackageManager()) == null) {
            Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
            return;
        }
        ContentValues values = new ContentValues();
        // The millisecond timestamp keeps the display names of successive photos apart.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // An empty entry is inserted first so the camera has a content Uri to write into.
        // onActivityResult deletes it again if nothing is taken.
        cameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (cameraUri == null) {
            Toast.makeText(this, "无法保存照片", Toast.LENGTH_SHORT).show();
            return;
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes and any result that arrives with no pending Uri.
        if (requestCode != REQUEST_CAMERA || cameraUri == null) {
            return;
        }
        if (resultCode == RESULT_OK) {
            String imagePath = null;
            // The file path is read back from the entry's DATA column, the same form loadImages
            // stores.
            Cursor cursor = getContentResolver().query(cameraUri,
                    new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    imagePath = cursor.getString(0);
                }
                cursor.close();
            }
            // If no path is found, the picker stays open and the entry is not deleted.
            if (imagePath != null) {
                if (selectMode == MODE_SINGLE) {
                    resultList.clear();
                }
                // openCamera already checked the multi-mode limit before launching the camera.
                resultList.add(imagePath);
                finishWithResult();
            }
        } else {
            // Nothing was taken: the empty entry is removed again.
            getContentResolver().delete(cameraUri, null, null);
        }
        // Cleared so a later callback can neither reuse nor delete this entry.
        cameraUri = null;
    }

    /**
     * The grid: the 拍照 tile first when asked for, then the images; a picked image shows ✓.
     */
    private class PhotoAdapter extends BaseAdapter {
        /**
         * Inflates grid cells with the activity as context, so they take its theme.
         */
        private LayoutInflater inflater = LayoutInflater.from(PhotoPickerActivity.this);

        @Override
        public int getCount() {
            // With 20 images and showCamera on, the grid has 21 cells.
            return images.size() + (showCamera ? 1 : 0);
        }

        /**
         * null stands for the 拍照 tile.
         */
        @Override
        public ImageItem getItem(int i) {
            if (showCamera) {
                // Position 0 is the camera tile, and position 3 maps to images.get(2).
                return i == 0 ? null : images.get(i - 1);
            }
            return images.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // A new cell caches its three child views in a ViewHolder stored as its tag, and
            // recycled cells reuse that holder.
            if (view == null) {
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.item_photo_picker, viewGroup, false);
                holder.iv_photo = (ImageView) view.findViewById(R.id.iv_photo);
                holder.tv_camera = (TextView) view.findViewById(R.id.tv_camera);
                holder.tv_check = (TextView) view.findViewById(R.id.tv_check);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            ImageItem item = getItem(i);
            if (item == null) {
                // Cancels any image load left over from this cell's earlier use, so it cannot land
                // on the camera tile.
                Glide.with(PhotoPickerActivity.this).clear(holder.iv_photo);
                holder.iv_photo.setImageDrawable(null);
                holder.tv_camera.setVisibility(View.VISIBLE);
                holder.tv_check.setVisibility(View.GONE);
            } else {
                holder.tv_camera.setVisibility(View.GONE);
                // The check mark appears only in multi mode. Its selected state and its ✓ follow
                // resultList.
                holder.tv_check.setVisibility(selectMode == MODE_MULTI ? View.VISIBLE : View.GONE);
                boolean picked = resultList.contains(item.imagePath);
                holder.tv_check.setSelected(picked);
                holder.tv_check.setText(picked ? "✓" : "");
                // Glide shows default_error while loading and on failure, and center-crops the
                // image into the cell.
                Glide.with(PhotoPickerActivity.this)
                        .load(item.imagePath)
                        .apply(new RequestOptions().placeholder(R.mipmap.default_error))
                        .apply(new RequestOptions().error(R.mipmap.default_error))
                        .apply(new RequestOptions().centerCrop())
                        .into(holder.iv_photo);
            }
            return view;
        }

        class ViewHolder {
            ImageView iv_photo;
            TextView tv_camera;
            TextView tv_check;
        }
    }
}
