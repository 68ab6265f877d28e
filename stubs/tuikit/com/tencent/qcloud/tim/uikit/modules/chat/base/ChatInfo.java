// Stands in for TUIKit's ChatInfo.
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import com.tencent.imsdk.v2.V2TIMConversation;

import java.io.Serializable;

/** Which chat to open: a user (V2TIM_C2C, the default) or a group (V2TIM_GROUP) by id, and its title. */
public class ChatInfo implements Serializable {
    private String id, chatName;
    private int type = V2TIMConversation.V2TIM_C2C;

    public String getId() { return id; }

    public void setId(String id) { this.id = id; }

    public String getChatName() { return chatName; }

    public void setChatName(String chatName) { this.chatName = chatName; }

    public int getType() { return type; }

    public void setType(int type) { this.type = type; }
}
