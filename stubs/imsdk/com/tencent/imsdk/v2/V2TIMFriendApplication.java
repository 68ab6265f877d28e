// Stands in for the Tencent IM SDK's V2TIMFriendApplication.
package com.tencent.imsdk.v2;

/** A friend request sent to me (the server's Request shape). */
public class V2TIMFriendApplication {
    private String userId, nickName, faceUrl, addWording;

    public String getUserID() { return userId; }

    public String getNickname() { return nickName; }

    public String getFaceUrl() { return faceUrl; }

    public String getAddWording() { return addWording; }
}
