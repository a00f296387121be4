package com.garvedor.callname.app.organization.datedialog;

/**
 * An interface for listening wheel change events
 */

public interface OnWheelChangedListener {                 //滑动选择接口
    /**
     * Callback method to be invoked when current item changed
     *
     * @param wheel    the wheel view whose state has changed
     * @param oldValue the old value of current item
     * @param newValue the new value of current item
     */
    void onChanged(WheelView wheel, int oldValue, final int newValue);
}
