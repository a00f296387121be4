package com.garvedor.callname.app.organization.datedialog;

/**
 * An interface for listening the scrolling start and end
 */

public interface OnWheelScrollListener {                     //滑动方向接口
    /**
     * Callback method to be invoked when scrolling started.
     *
     * @param wheel the wheel view whose state has changed.
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * Callback method to be invoked when scrolling ended.
     *
     * @param wheel the wheel view whose state has changed.
     */
    void onScrollingFinished(WheelView wheel);
}
