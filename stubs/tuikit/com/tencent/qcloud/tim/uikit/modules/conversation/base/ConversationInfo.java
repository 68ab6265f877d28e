// Stands in for TUIKit's ConversationInfo.
package com.tencent.qcloud.tim.uikit.modules.conversation.base;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/** A row of the conversation list. */
public class ConversationInfo {
    private final V2TIMConversation conv;

    public ConversationInfo(V2TIMConversation conv) { this.conv = conv; }

    /** "c2c_" + user id or "group_" + group id. */
    public String getConversationId() { return conv.getConversationID(); }

    /** The other user's id, or the group's id. */
    public String getId() { return isGroup() ? conv.getGroupID() : conv.getUserID(); }

    public boolean isGroup() { return conv.getType() == V2TIMConversation.V2TIM_GROUP; }

    /** Remark, nickname or group name. */
    public String getTitle() { return conv.getShowName(); }

    public String getIconUrl() { return conv.getFaceUrl(); }

    /** Pinned. */
    public boolean isTop() { return conv.isPinned(); }

    public int getUnRead() { return conv.getUnreadCount(); }

    /** Null when there are no messages yet. */
    public MessageInfo getLastMessage() { return conv.getLastMessage() == null ? null : new MessageInfo(conv.getLastMessage()); }
}
