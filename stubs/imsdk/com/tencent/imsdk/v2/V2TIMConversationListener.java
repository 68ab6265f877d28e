// Stands in for the Tencent IM SDK's V2TIMConversationListener.
package com.tencent.imsdk.v2;

/** Told on the main thread when the conversation list may have changed (messages, pin, delete, read, friends, groups). */
public abstract class V2TIMConversationListener {
    public void onConversationChanged() {}
}
