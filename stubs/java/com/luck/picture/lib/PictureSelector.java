package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for PictureSelector (com.luck.picture.lib): opens the system picker or camera through
 * the host activity (see {@link PictureSelectionModel}), turns the result into LocalMedia with a
 * real file path (content picked from other apps is copied into the picker's cache folder, a
 * camera shot's picture is saved there), and shows items with the system viewer (ACTION_VIEW).
 */
public final class PictureSelector {
    /** The pick waiting for its result: its preselection, mode and limit. */
    static PictureSelectionModel pending;
    private static Context appContext;

    final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
        appContext = activity.getApplicationContext();
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** Picks from the gallery (the system picker); mimeType from PictureMimeType.ofImage(). */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, false);
    }

    /** Takes a picture with the system camera; mimeType from PictureMimeType.ofImage(). */
    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(this, true);
    }

    /** The preview style of the library's own viewer; the system viewer has its own. */
    public PictureSelector themeStyle(int themeStyleId) {
        return this;
    }

    /** Shows the item at position with the system viewer. */
    public void openExternalPreview(int position, List<LocalMedia> medias) {
        if (medias == null || position < 0 || position >= medias.size()) {
            return;
        }
        LocalMedia media = medias.get(position);
        view(media.getUri(), media.getPath(),
                TextUtils.isEmpty(media.getPictureType()) ? "image/*" : media.getPictureType());
    }

    /** Plays a video file with the system player. */
    public void externalPictureVideo(String path) {
        view(null, path, "video/*");
    }

    /** Plays an audio file with the system player. */
    public void externalPictureAudio(String path) {
        view(null, path, "audio/*");
    }

    /** Hands the item on to ACTION_VIEW: its picked uri, or else its file. */
    private void view(String uri, String path, String type) {
        Uri data = uri != null ? Uri.parse(uri) : Uri.fromFile(new File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(data, type);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }

    /**
     * The items of a picker result: in MULTIPLE mode the preselection followed by the new picks
     * (a pick already in the preselection is not added twice), at most maxSelectNum; in SINGLE
     * mode the new pick. Picked uris (the data uri or the clip data) become files: a file uri
     * gives its path, a content uri is copied into the cache folder; a camera result without a uri
     * has its picture ("data" extra) saved there.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        PictureSelectionModel model = pending;
        pending = null;
        List<LocalMedia> result = new ArrayList<>();
        int max = Integer.MAX_VALUE;
        if (model != null) {
            if (model.selectionMode == PictureConfig.MULTIPLE) {
                result.addAll(model.selection);
                max = model.maxSelectNum;
            } else {
                max = 1;
            }
        }
        if (data == null || appContext == null) {
            return result;
        }
        List<LocalMedia> picked = new ArrayList<>();
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            }
        }
        if (uris.isEmpty() && data.getData() != null) {
            uris.add(data.getData());
        }
        for (Uri uri : uris) {
            LocalMedia media = fromUri(uri, picked.size());
            if (media != null && !contains(result, media)) {
                picked.add(media);
            }
        }
        if (uris.isEmpty()) {
            Object shot = data.getExtras() == null ? null : data.getExtras().get("data");
            if (shot instanceof Bitmap) {
                LocalMedia media = fromBitmap((Bitmap) shot);
                if (media != null) {
                    picked.add(media);
                }
            }
        }
        result.addAll(picked);
        while (result.size() > max) {
            result.remove(result.size() - 1);
        }
        return result;
    }

    private static boolean contains(List<LocalMedia> list, LocalMedia media) {
        for (LocalMedia item : list) {
            if (media.getUri() != null && media.getUri().equals(item.getUri())) {
                return true;
            }
        }
        return false;
    }

    private static LocalMedia fromUri(Uri uri, int index) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            LocalMedia media = new LocalMedia(uri.getPath(), typeOfName(uri.getPath()));
            media.setUri(uri.toString());
            return media;
        }
        ContentResolver resolver = appContext.getContentResolver();
        String type = resolver.getType(uri);
        if (type == null) {
            type = typeOfName(uri.getLastPathSegment());
        }
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
        File file = new File(PictureFileUtils.getPictureCacheDir(appContext), "IMG_"
                + System.currentTimeMillis() + "_" + index + "." + (extension == null ? "jpg" : extension));
        try (InputStream in = resolver.openInputStream(uri)) {
            if (in == null) {
                return null;
            }
            try (OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
        } catch (IOException | SecurityException e) {
            file.delete();
            return null;
        }
        LocalMedia media = new LocalMedia(file.getAbsolutePath(), type);
        media.setUri(uri.toString());
        return media;
    }

    private static LocalMedia fromBitmap(Bitmap bitmap) {
        File file = new File(PictureFileUtils.getPictureCacheDir(appContext),
                "IMG_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            file.delete();
            return null;
        }
        return new LocalMedia(file.getAbsolutePath(), "image/jpeg");
    }

    /** The MIME type a file name's extension tells, "image/jpeg" when it tells none. */
    private static String typeOfName(String name) {
        String extension = name == null ? "" : MimeTypeMap.getFileExtensionFromUrl(Uri.encode(name, "/."));
        String type = TextUtils.isEmpty(extension) ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        return type == null ? "image/jpeg" : type;
    }
}
