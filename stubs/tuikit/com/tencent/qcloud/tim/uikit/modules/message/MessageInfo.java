// Stands in for TUIKit's MessageInfo.
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.v2.V2TIMMessage;

/** A message as the kit shows it. */
public class MessageInfo {
    private final V2TIMMessage msg;

    public MessageInfo(V2TIMMessage msg) { this.msg = msg; }

    public V2TIMMessage getTimMessage() { return msg; }

    /** The sender's user id. */
    public String getFromUser() { return msg.getSender(); }

    /** What to show: the text, or "[自定义消息]" for a message with only custom data. */
    public String getExtra() {
        String text = msg.getText();
        return text == null || text.isEmpty() ? "[自定义消息]" : text;
    }
}
