// Stands in for the Tencent IM SDK's V2TIMFriendInfo.
package com.tencent.imsdk.v2;

import java.util.HashMap;

/** A friend from the server's Friend shape; also the update passed to setFriendInfo (id and remark). */
public class V2TIMFriendInfo {
    private String userId, remark;
    private V2TIMUserFullInfo profile;

    public String getUserID() { return userId; }

    public void setUserID(String userID) { userId = userID; }

    public String getFriendRemark() { return remark; }

    public void setFriendRemark(String friendRemark) { remark = friendRemark; }

    public V2TIMUserFullInfo getUserProfile() { return profile; }

    /** The server keeps no per-friend custom fields, so this is always empty. */
    public HashMap<String, byte[]> getFriendCustomInfo() { return new HashMap<>(); }
}
