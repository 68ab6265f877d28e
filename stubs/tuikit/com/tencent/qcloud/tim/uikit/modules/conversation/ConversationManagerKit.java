// Stands in for TUIKit's ConversationManagerKit.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/** Loads, pins and deletes conversations; failures show as a toast. Changes reach ConversationLayout by itself. */
public class ConversationManagerKit {
    private static final ConversationManagerKit INSTANCE = new ConversationManagerKit();
    private static final V2TIMCallback TOAST_ERROR = new V2TIMCallback() {
        @Override
        public void onSuccess() {}

        @Override
        public void onError(int code, String desc) { ToastUtil.toastShortMessage(desc); }
    };

    private ConversationManagerKit() {}

    public static ConversationManagerKit getInstance() { return INSTANCE; }

    /** My conversations, pinned first, then by latest activity. */
    public void loadConversation(V2TIMValueCallback<List<ConversationInfo>> cb) {
        V2TIMManager.getConversationManager().getConversationList(new V2TIMValueCallback<List<V2TIMConversation>>() {
            @Override
            public void onSuccess(List<V2TIMConversation> list) {
                List<ConversationInfo> out = new ArrayList<>();
                for (V2TIMConversation c : list) out.add(new ConversationInfo(c));
                cb.onSuccess(out);
            }

            @Override
            public void onError(int code, String desc) { cb.onError(code, desc); }
        });
    }

    /** Pins it, or unpins a pinned one. */
    public void setConversationTop(ConversationInfo info) {
        V2TIMManager.getConversationManager().pinConversation(info.getConversationId(), !info.isTop(), TOAST_ERROR);
    }

    /** Removes the conversation with the user (or group) id from the list. */
    public void deleteConversation(String id, boolean isGroup) {
        V2TIMManager.getConversationManager().deleteConversation((isGroup ? "group_" : "c2c_") + id, TOAST_ERROR);
    }
}
