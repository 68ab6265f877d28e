// Stands in for the Tencent IM SDK's V2TIMConversation.
package com.tencent.imsdk.v2;

/** A conversation from the server's Conversation shape. */
public class V2TIMConversation {
    public static final int V2TIM_C2C = 1;
    public static final int V2TIM_GROUP = 2;
    private String conversationId, userId, groupId, showName, faceUrl;
    private int type, unreadCount;
    private boolean pinned;
    private V2TIMMessage lastMessage;

    /** "c2c_" + user id or "group_" + group id. */
    public String getConversationID() { return conversationId; }

    public int getType() { return type; }

    public String getUserID() { return userId; }

    public String getGroupID() { return groupId; }

    /** Remark, nickname or group name. */
    public String getShowName() { return showName; }

    public String getFaceUrl() { return faceUrl; }

    public int getUnreadCount() { return unreadCount; }

    public boolean isPinned() { return pinned; }

    /** Null when the conversation has no messages yet. */
    public V2TIMMessage getLastMessage() { return lastMessage; }
}
