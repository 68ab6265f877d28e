// Stands in for the Tencent IM SDK's V2TIMFriendApplication.
package com.tencent.imsdk.v2;

/** A friend request sent to me (the server's Request shape); the app only counts them, so no field is read. */
public class V2TIMFriendApplication {
}
