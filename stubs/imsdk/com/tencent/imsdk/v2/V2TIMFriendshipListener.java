// Stands in for the Tencent IM SDK's V2TIMFriendshipListener.
package com.tencent.imsdk.v2;

import java.util.List;

/** Told on the main thread of friendship changes. */
public abstract class V2TIMFriendshipListener {
    /** Someone asked to be my friend. */
    public void onFriendApplicationListAdded(List<V2TIMFriendApplication> applicationList) {}

    public void onFriendListAdded(List<V2TIMFriendInfo> users) {}

    public void onFriendListDeleted(List<String> userList) {}
}
