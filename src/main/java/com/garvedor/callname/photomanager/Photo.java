package com.garvedor.callname.photomanager;

/**
 * A photo grid tile: a picture path, or (path null) the drawable it shows instead.
 */
public class Photo implements IPhoto {
    private final String photoPath;
    private final int drawableRes;

    public Photo(String photoPath, int drawableRes) {
        this.photoPath = photoPath;
        this.drawableRes = drawableRes;
    }

    @Override
    public String getPhotoPath() {
        return photoPath;
    }

    @Override
    public int getDrawableRes() {
        return drawableRes;
    }
}
