package com.garvedor.callname.app.organization.utils;

/**
 * 相册中的一张图片: its local file path, as the photo picker lists it.
 */
public class ImageItem {
    public String imagePath;

    public ImageItem(String imagePath) {
        this.imagePath = imagePath;
    }
}
