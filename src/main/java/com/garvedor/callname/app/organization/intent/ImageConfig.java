package com.garvedor.callname.app.organization.intent;

import java.io.Serializable;

/**
 * 图片配置, handed to the photo picker under "image_config"; no caller sets any option.
 */
public class ImageConfig implements Serializable {
}
