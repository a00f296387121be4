package com.yjlc.callback;

/**
 * What a screen hands to a request that it starts with execute(): one of the two is called on the
 * main thread when the request ends.
 */
public interface ResultCallback {
    /** The request succeeded; the object is the parsed result (bean or list). */
    void onSuccess(Object models);

    /** The request failed; the object is the message. */
    void onFailure(Object models);
}
