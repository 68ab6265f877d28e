// Stands in for the Tencent IM SDK's V2TIMGroupInfo.
package com.tencent.imsdk.v2;

/** A group from the server's Group shape. */
public class V2TIMGroupInfo {
    private String groupId, groupName, faceUrl;

    public String getGroupID() { return groupId; }

    public String getGroupName() { return groupName; }

    public String getFaceUrl() { return faceUrl; }
}
