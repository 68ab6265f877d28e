// Stands in for the Tencent IM SDK's V2TIMFriendApplicationResult.
package com.tencent.imsdk.v2;

import java.util.List;

/** The friend requests sent to me. */
public class V2TIMFriendApplicationResult {
    private final List<V2TIMFriendApplication> list;

    V2TIMFriendApplicationResult(List<V2TIMFriendApplication> list) { this.list = list; }

    public List<V2TIMFriendApplication> getFriendApplicationList() { return list; }
}
