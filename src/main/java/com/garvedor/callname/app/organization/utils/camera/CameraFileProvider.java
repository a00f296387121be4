package com.garvedor.callname.app.organization.utils.camera;

import android.support.v4.content.FileProvider;

/**
 * The FileProvider through which the system camera writes CameraActivity's photo (authority: the package name + ".camera.fileprovider").
 */
public class CameraFileProvider extends FileProvider {
    static final String AUTHORITY_SUFFIX = ".camera.fileprovider";
}
