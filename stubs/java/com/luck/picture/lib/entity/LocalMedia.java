package com.luck.picture.lib.entity;

/**
 * Stand-in for PictureSelector's LocalMedia: one picked item, as a file path the app can read
 * (content picked from other apps is copied into the cache first), its MIME type, and the uri it
 * came from (null for a camera shot), which the preview hands on to the viewer.
 */
public class LocalMedia {
    private String path;
    private String pictureType;
    private String uri;

    public LocalMedia() {
    }

    public LocalMedia(String path, String pictureType) {
        this.path = path;
        this.pictureType = pictureType;
    }

    /** Absolute path of the file. */
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /** MIME type, e.g. "image/jpeg". */
    public String getPictureType() {
        return pictureType;
    }

    public void setPictureType(String pictureType) {
        this.pictureType = pictureType;
    }

    /** The uri the item was picked from, or null. */
    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
