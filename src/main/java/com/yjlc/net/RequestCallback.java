package com.yjlc.net;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The steps RequestBase calls on a request while its reply comes in. parserData and
 * requestParserFinishedOnAysncTask run on the network thread, the others on the main thread.
 */
public interface RequestCallback {
    /**
     * Turns the reply {"code":..,"message":..,<payload>} into the result; responseCode is already
     * set. Called for every reply that is JSON, whatever its code.
     */
    Object parserData(JSONObject object) throws JSONException;

    /** Called on the network thread with the parsed result, before the main thread hears of it. */
    void requestParserFinishedOnAysncTask(Object result);

    /**
     * The reply's code and message. Returns true when the request treats the code as an error and
     * has shown it itself; the request then fails. Code 1 with false is the only success.
     */
    boolean handleCode(int code, String message);

    /** The screen that sent the request has finished before the reply came: nothing is delivered. */
    void requestCancel();

    /**
     * The request failed (network, HTTP, unreadable reply or an error code). Returns true when the
     * message was shown to the user; otherwise RequestBase shows it as a toast.
     */
    boolean requestFailed(String message);

    /** The request succeeded with the result of parserData. */
    void requestSuccess(Object result);

    /** Bytes of the request body sent so far, on the main thread. */
    void uploadProgress(long total, long current);
}
