// Stands in for the Tencent IM SDK's V2TIMSendCallback.
package com.tencent.imsdk.v2;

/** Result of sending a message; text messages go in one piece, so progress is reported once, as 100, before success. */
public interface V2TIMSendCallback<T> extends V2TIMValueCallback<T> {
    default void onProgress(int progress) {}
}
