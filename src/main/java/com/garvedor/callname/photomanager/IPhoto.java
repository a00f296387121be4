package com.garvedor.callname.photomanager;

/**
 * One tile of a photo grid: a picture's path or address, or none for a tile that shows only a
 * drawable (such as the "add" tile).
 */
public interface IPhoto {
    /** The picture's file path or web address; null or "" for a drawable-only tile. */
    String getPhotoPath();

    /** The drawable a tile without a path shows; 0 for none. */
    int getDrawableRes();
}
