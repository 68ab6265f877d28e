// Stands in for the Tencent IM SDK's V2TIMCallback.
package com.tencent.imsdk.v2;

/**
 * Result of a call without a value, on the main thread. code: the server's status (401 unknown caller, 404 no such
 * call, 500 server error), 1 when the server refused the call (desc says why), -1 when it could not be reached.
 */
public interface V2TIMCallback {
    void onSuccess();

    void onError(int code, String desc);
}
