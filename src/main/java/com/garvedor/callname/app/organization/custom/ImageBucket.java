/*
 * Groups image items under a bucket name; count is a separate field and starts at 0.
 */
package com.garvedor.callname.app.organization.custom;

import com.garvedor.callname.app.organization.utils.ImageItem;

import java.util.List;

/**
 * 相册相关
 */

public class ImageBucket {                        //图片相册
    public int count = 0;
    public String bucketName;
    public List<ImageItem> imageList;
}
