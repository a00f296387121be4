package com.luck.picture.lib;

import android.content.Intent;
import android.provider.MediaStore;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for PictureSelector's PictureSelectionModel: the options of one pick, chained, then
 * {@link #forResult(int)} hands on to the system: the gallery opens the system picker
 * (ACTION_GET_CONTENT for images, several at once in MULTIPLE mode), the camera opens
 * ACTION_IMAGE_CAPTURE. The result comes back to the host's onActivityResult and is read with
 * {@link PictureSelector#obtainMultipleResult(Intent)}. Only images are picked. Options that set
 * up the library's own picker screen (theme, grid, zoom, crop, gif, sound, preview, the picker's
 * own camera tile, thumbnail size, compression) are accepted and have no effect, as the system
 * picker has its own screen and callers read the original file path.
 */
public class PictureSelectionModel {
    private final PictureSelector selector;
    private final boolean camera;
    int maxSelectNum = 9;
    int selectionMode = PictureConfig.MULTIPLE;
    final List<LocalMedia> selection = new ArrayList<>();

    PictureSelectionModel(PictureSelector selector, boolean camera) {
        this.selector = selector;
        this.camera = camera;
    }

    /** At most this many items in the result, preselection included. */
    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    /** PictureConfig.SINGLE or PictureConfig.MULTIPLE. */
    public PictureSelectionModel selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    /** Items already chosen; in MULTIPLE mode the result is these plus the new picks. */
    public PictureSelectionModel selectionMedia(List<LocalMedia> selectionMedia) {
        selection.clear();
        if (selectionMedia != null) {
            selection.addAll(selectionMedia);
        }
        return this;
    }

    /** Opens the system picker or camera from the host, for its onActivityResult. */
    public void forResult(int requestCode) {
        Intent intent;
        if (camera) {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            if (selectionMode == PictureConfig.MULTIPLE && maxSelectNum > 1) {
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }
        }
        PictureSelector.pending = this;
        selector.activity.startActivityForResult(intent, requestCode);
    }

    public PictureSelectionModel theme(int themeStyleId) {
        return this;
    }

    public PictureSelectionModel minSelectNum(int minSelectNum) {
        return this;
    }

    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        return this;
    }

    public PictureSelectionModel previewImage(boolean enable) {
        return this;
    }

    public PictureSelectionModel previewVideo(boolean enable) {
        return this;
    }

    public PictureSelectionModel enablePreviewAudio(boolean enable) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean isCamera) {
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean zoomAnim) {
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enable) {
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        return this;
    }

    public PictureSelectionModel synOrAsy(boolean synchronous) {
        return this;
    }

    public PictureSelectionModel glideOverride(int width, int height) {
        return this;
    }

    public PictureSelectionModel withAspectRatio(int aspectRatioX, int aspectRatioY) {
        return this;
    }

    public PictureSelectionModel hideBottomControls(boolean hide) {
        return this;
    }

    public PictureSelectionModel isGif(boolean isGif) {
        return this;
    }

    public PictureSelectionModel freeStyleCropEnabled(boolean enabled) {
        return this;
    }

    public PictureSelectionModel circleDimmedLayer(boolean circle) {
        return this;
    }

    public PictureSelectionModel showCropFrame(boolean show) {
        return this;
    }

    public PictureSelectionModel showCropGrid(boolean show) {
        return this;
    }

    public PictureSelectionModel openClickSound(boolean openSound) {
        return this;
    }

    public PictureSelectionModel minimumCompressSize(int kb) {
        return this;
    }

    public PictureSelectionModel previewEggs(boolean previewEggs) {
        return this;
    }
}
