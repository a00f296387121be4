package com.garvedor.callname.app.organization.utils.camera;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.yjlc.view.SolomoBaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Takes a picture through the system camera (MediaStore.ACTION_IMAGE_CAPTURE) and writes it as a JPEG to the path of the extra "outputFilePath".
 */
public class CameraActivity extends SolomoBaseActivity {

    /**
     * Extra (String): where the JPEG is written. The result Intent carries the same path under
     * this key. The callers' other extra, "contentType", is always "general": a whole photo.
     */
    public static final String KEY_OUTPUT_FILE_PATH = "outputFilePath";

    private static final int REQUEST_CAPTURE = 1;
    /**
     * The written picture is scaled down until its longer side is at most this many pixels.
     */
    private static final int MAX_SIDE = 1280;

    private String outputFilePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        outputFilePath = getIntent().getStringExtra(KEY_OUTPUT_FILE_PATH);
        if (outputFilePath == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // After a re-creation the camera is already open and its result is still to come.
        if (savedInstanceState == null) {
            takePicture();
        }
    }

    /**
     * The camera writes into a file of the cache, shared with it through CameraFileProvider.
     */
    private File getCaptureFile() {
        return new File(new File(getCacheDir(), "camera"), "capture.jpg");
    }

    private void takePicture() {
        File capture = getCaptureFile();
        capture.getParentFile().mkdirs();
        capture.delete();
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + CameraFileProvider.AUTHORITY_SUFFIX, capture);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.setClipData(ClipData.newRawUri("", uri));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivityForResult(intent, REQUEST_CAPTURE);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CAPTURE) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        if (resultCode == RESULT_OK && saveCapture()) {
            Intent result = new Intent();
            result.putExtra(KEY_OUTPUT_FILE_PATH, outputFilePath);
            setResult(RESULT_OK, result);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /**
     * Writes the captured photo to outputFilePath, scaled down and turned upright as its EXIF
     * orientation says. False when there is no readable photo.
     */
    private boolean saveCapture() {
        File capture = getCaptureFile();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(capture.getAbsolutePath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return false;
        }
        int sampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(capture.getAbsolutePath(), options);
        if (bitmap == null) {
            return false;
        }
        int degrees = 0;
        try {
            int orientation = new ExifInterface(capture.getAbsolutePath())
                    .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                degrees = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                degrees = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                degrees = 270;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        File output = new File(outputFilePath);
        if (output.getParentFile() != null) {
            output.getParentFile().mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(output);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
            capture.delete();
        }
        return true;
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
}
