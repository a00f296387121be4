package com.luck.picture.lib.config;

/**
 * Stand-in for PictureSelector's PictureMimeType: the kind of media a picker is opened for, and
 * the kind of a picked item from its MIME type.
 */
public final class PictureMimeType {
    /** Kind codes: 1 image, 2 video, 3 audio. */
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_AUDIO = 3;

    private PictureMimeType() {
    }

    /** Opens a picker for images. */
    public static int ofImage() {
        return TYPE_IMAGE;
    }

    /** The kind of an item from its MIME type ("video/..." 2, "audio/..." 3, anything else 1). */
    public static int pictureToVideo(String pictureType) {
        if (pictureType != null && pictureType.startsWith("video")) {
            return TYPE_VIDEO;
        }
        if (pictureType != null && pictureType.startsWith("audio")) {
            return TYPE_AUDIO;
        }
        return TYPE_IMAGE;
    }
}
