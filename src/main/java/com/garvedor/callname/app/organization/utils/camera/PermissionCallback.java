/*
 * Single-method hook a caller implements to request a permission, returning a boolean.
 */
package com.garvedor.callname.app.organization.utils.camera;

public interface PermissionCallback {
    boolean onRequestPermission();
}
