package com.easemob;

/**
 * Stand-in for the Easemob (环信) chat SDK's EMCallBack: the outcome of a call to the chat service.
 */
public interface EMCallBack {
    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
