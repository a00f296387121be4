package com.easemob.chat;

import com.easemob.EMCallBack;

/**
 * Stand-in for the Easemob (环信) chat SDK's EMChatManager, the sign-in to the chat service: there
 * is no chat server here, so a login with a non-empty account and password succeeds and one
 * without fails with onError. The callback runs on the caller's thread.
 */
public class EMChatManager {
    /** The error code of a login without account or password. */
    public static final int INVALID_USER_NAME = 101;

    private static final EMChatManager INSTANCE = new EMChatManager();

    public static EMChatManager getInstance() {
        return INSTANCE;
    }

    public void login(String userName, String password, EMCallBack callBack) {
        if (userName == null || userName.isEmpty() || password == null || password.isEmpty()) {
            callBack.onError(INVALID_USER_NAME, "user name or password is empty");
        } else {
            callBack.onSuccess();
        }
    }
}
