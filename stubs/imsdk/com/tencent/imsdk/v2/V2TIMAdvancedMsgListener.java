// Stands in for the Tencent IM SDK's V2TIMAdvancedMsgListener.
package com.tencent.imsdk.v2;

/** Told on the main thread of each message others send to me. */
public abstract class V2TIMAdvancedMsgListener {
    public void onRecvNewMessage(V2TIMMessage msg) {}
}
