// Stands in for TUIKit's ChatManagerKit.
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.List;

/** The open chat (one at a time): its history, sending to it, and its new messages, which count as read. */
public abstract class ChatManagerKit {
    private ChatInfo info;
    private MessageLayout layout;
    private final V2TIMAdvancedMsgListener listener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage m) {
            if (info == null || !(isGroup() ? info.getId().equals(m.getGroupID()) : m.getGroupID() == null && info.getId().equals(m.getUserID()))) return;
            layout.addMessage(new MessageInfo(m));
            markRead();
        }
    };

    /** Opens the chat; its new messages go to layout. */
    public void setCurrentChatInfo(ChatInfo info, MessageLayout layout) {
        this.info = info;
        this.layout = layout;
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(listener);
        V2TIMManager.getMessageManager().addAdvancedMsgListener(listener);
        markRead();
    }

    public ChatInfo getCurrentChatInfo() { return info; }

    /** Up to 20 messages older than last (null: the newest), oldest first. */
    public void loadChatMessages(MessageInfo last, V2TIMValueCallback<List<MessageInfo>> cb) {
        // The loaded page is passed to a V2TIMValueCallback, unlike TUIKit, whose loadChatMessages
        // reports through an IUIKitCallBack.
        V2TIMManager.getMessageManager().getHistoryMessageList(conversationId(), 20, last == null ? null : last.getTimMessage(),
                new V2TIMValueCallback<List<V2TIMMessage>>() {
                    @Override
                    public void onSuccess(List<V2TIMMessage> list) {
                        List<MessageInfo> out = new ArrayList<>();
                        for (V2TIMMessage m : list) out.add(0, new MessageInfo(m));
                        cb.onSuccess(out);
                    }

                    @Override
                    public void onError(int code, String desc) { cb.onError(code, desc); }
                });
    }

    /** Sends text to the open chat and, once sent, shows it there. */
    public void sendMessage(String text, V2TIMCallback cb) {
        ChatInfo to = info;
        // Only plain text given as a String is sent, unlike TUIKit's sendMessage, which takes a
        // prepared MessageInfo of any message type and an IUIKitCallBack.
        V2TIMManager.getMessageManager().sendMessage(V2TIMManager.getMessageManager().createTextMessage(text),
                isGroup() ? null : to.getId(), isGroup() ? to.getId() : null, V2TIMMessage.V2TIM_PRIORITY_DEFAULT, false, null,
                new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onSuccess(V2TIMMessage m) {
                        if (info == to) layout.addMessage(new MessageInfo(m));
                        cb.onSuccess();
                    }

                    @Override
                    public void onError(int code, String desc) { cb.onError(code, desc); }
                });
    }

    /** Leaves the open chat. */
    public void destroyChat() {
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(listener);
        info = null;
        layout = null;
    }

    private boolean isGroup() { return info.getType() == V2TIMConversation.V2TIM_GROUP; }

    private String conversationId() { return (isGroup() ? "group_" : "c2c_") + info.getId(); }

    private void markRead() { V2TIMManager.getConversationManager().markConversationRead(conversationId(), null); }
}
