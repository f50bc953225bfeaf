package com.lanvotec.net;

/**
 * Completion of a KTNetRequest. On success result is the request's parsed success object and
 * error is null; on failure result is null and error describes the failure.
 */
public interface KTNetRequestListener {

    void onNetRequestComplete(KTNetRequest request, boolean success, Object result, Object error);
}
