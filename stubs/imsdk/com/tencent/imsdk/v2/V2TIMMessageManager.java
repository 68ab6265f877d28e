// Stands in for the Tencent IM SDK's V2TIMMessageManager.
package com.tencent.imsdk.v2;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** Sending and reading messages (im/send, im/messages) and the listeners for incoming ones. */
public class V2TIMMessageManager {
    static final V2TIMMessageManager INSTANCE = new V2TIMMessageManager();
    final List<V2TIMAdvancedMsgListener> listeners = new CopyOnWriteArrayList<>();

    private V2TIMMessageManager() {}

    public V2TIMMessage createTextMessage(String text) { return new V2TIMMessage().withText(text); }

    /** The server keeps no custom element, so such a message travels by the cloud custom data set on it. */
    public V2TIMMessage createCustomMessage(byte[] data) { return new V2TIMMessage(); }

    /**
     * Sends to the group when groupID is not empty, else to the user receiver; cb gets the message as stored. The server
     * has no priorities, online-only delivery or offline push, so those arguments are not used.
     */
    public void sendMessage(V2TIMMessage msg, String receiver, String groupID, int priority, boolean onlineUserOnly,
                            Object offlinePushInfo, V2TIMSendCallback<V2TIMMessage> cb) {
        boolean group = groupID != null && !groupID.isEmpty();
        Map<String, Object> b = V2TIMManager.body("text", msg.getText(), "cloudCustomData", msg.getCloudCustomData(),
                group ? "groupId" : "toAccount", group ? groupID : receiver);
        V2TIMManager.getInstance().call("send", b, V2TIMManager.as(V2TIMMessage.class), new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage m) {
                V2TIMConversationManager.INSTANCE.changed();
                if (cb == null) return;
                cb.onProgress(100);
                cb.onSuccess(m);
            }

            @Override
            public void onError(int code, String desc) {
                if (cb != null) cb.onError(code, desc);
            }
        });
    }

    /** Up to count messages of the conversation ("c2c_…" / "group_…") older than lastMsg (null: the newest), newest first. */
    public void getHistoryMessageList(String conversationID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> cb) {
        V2TIMManager.getInstance().call("messages", V2TIMManager.body("conversationId", conversationID, "count", count,
                "lastMsgId", lastMsg == null ? null : lastMsg.getMsgID()), V2TIMManager.as(new TypeToken<List<V2TIMMessage>>() {}.getType()), cb);
    }

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) { listeners.add(listener); }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) { listeners.remove(listener); }

    void received(V2TIMMessage m) {
        for (V2TIMAdvancedMsgListener l : listeners) l.onRecvNewMessage(m);
    }
}
