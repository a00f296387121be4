package com.luck.picture.lib.config;

/**
 * Stand-in for PictureSelector's PictureConfig: the request code of a picker result and the
 * selection modes.
 */
public final class PictureConfig {
    /** Request code the callers pass to forResult and read back in onActivityResult. */
    public static final int CHOOSE_REQUEST = 100;
    /** Only one item is picked; the result replaces the preselection. */
    public static final int SINGLE = 1;
    /** Several items are picked; the result is the preselection plus the new picks. */
    public static final int MULTIPLE = 2;

    private PictureConfig() {
    }
}
