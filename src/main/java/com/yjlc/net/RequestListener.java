package com.yjlc.net;

/**
 * What a screen hands to a RequestBase request: one of the two is called on the main thread when
 * the request ends.
 */
public interface RequestListener {
    /** The request succeeded; the object is what the request parsed from the reply. */
    void successBack(Object object);

    /** The request failed; the object is the message (server message or network error). */
    void failBack(Object object);
}
