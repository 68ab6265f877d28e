// Stands in for the Tencent IM SDK's V2TIMConversationManager.
package com.tencent.imsdk.v2;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The conversation list (im/conversations, im/pin, im/deleteConversation, im/markRead) and its change listeners. */
public class V2TIMConversationManager {
    static final V2TIMConversationManager INSTANCE = new V2TIMConversationManager();
    final List<V2TIMConversationListener> listeners = new CopyOnWriteArrayList<>();

    private V2TIMConversationManager() {}

    /** All my conversations, pinned first, then by latest activity. */
    public void getConversationList(V2TIMValueCallback<List<V2TIMConversation>> cb) {
        V2TIMManager.getInstance().call("conversations", V2TIMManager.body(),
                V2TIMManager.as(new TypeToken<List<V2TIMConversation>>() {}.getType()), cb);
    }

    public void pinConversation(String conversationID, boolean isPinned, V2TIMCallback cb) {
        V2TIMManager.getInstance().call("pin", V2TIMManager.body("conversationId", conversationID, "pinned", isPinned),
                d -> null, V2TIMManager.done(cb, this::changed));
    }

    /** Removes it from my list; it shows again with the next message. */
    public void deleteConversation(String conversationID, V2TIMCallback cb) {
        V2TIMManager.getInstance().call("deleteConversation", V2TIMManager.body("conversationId", conversationID),
                d -> null, V2TIMManager.done(cb, this::changed));
    }

    /** Sets its unread count to 0. */
    public void markConversationRead(String conversationID, V2TIMCallback cb) {
        V2TIMManager.getInstance().call("markRead", V2TIMManager.body("conversationId", conversationID),
                d -> null, V2TIMManager.done(cb, this::changed));
    }

    public void addConversationListener(V2TIMConversationListener listener) { listeners.add(listener); }

    public void removeConversationListener(V2TIMConversationListener listener) { listeners.remove(listener); }

    void changed() {
        for (V2TIMConversationListener l : listeners) l.onConversationChanged();
    }
}
