// Stands in for the Tencent IM SDK's V2TIMValueCallback.
package com.tencent.imsdk.v2;

/** Result of a call with a value, on the main thread; codes as in V2TIMCallback. */
public interface V2TIMValueCallback<T> {
    void onSuccess(T t);

    void onError(int code, String desc);
}
