// Stands in for the Tencent IM SDK's V2TIMMessage.
package com.tencent.imsdk.v2;

import java.io.Serializable;

/** A text and/or cloud-custom-data message; filled from the server's Message shape. */
public class V2TIMMessage implements Serializable {
    public static final int V2TIM_PRIORITY_DEFAULT = 0;
    private String msgId, sender, nickName, faceUrl, userId, groupId, text, cloudCustomData;
    private long timestamp;
    private boolean isSelf;

    V2TIMMessage withText(String text) {
        this.text = text;
        return this;
    }

    public String getMsgID() { return msgId; }

    public String getSender() { return sender; }

    public String getNickName() { return nickName; }

    public String getFaceUrl() { return faceUrl; }

    /** The other party of a one-to-one message; null in a group. */
    public String getUserID() { return userId; }

    public String getGroupID() { return groupId; }

    public String getText() { return text; }

    public String getCloudCustomData() { return cloudCustomData; }

    public void setCloudCustomData(String data) { cloudCustomData = data; }

    /** Epoch seconds. */
    public long getTimestamp() { return timestamp; }

    public boolean isSelf() { return isSelf; }
}
