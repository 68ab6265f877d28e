// Stands in for the Tencent IM SDK's V2TIMFriendshipManager.
package com.tencent.imsdk.v2;

import com.google.gson.reflect.TypeToken;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Friends and friend requests (im/friends, im/friendRequests, im/friendRemark) and their listeners. */
public class V2TIMFriendshipManager {
    static final V2TIMFriendshipManager INSTANCE = new V2TIMFriendshipManager();
    final List<V2TIMFriendshipListener> listeners = new CopyOnWriteArrayList<>();

    private V2TIMFriendshipManager() {}

    public void getFriendList(V2TIMValueCallback<List<V2TIMFriendInfo>> cb) {
        V2TIMManager.getInstance().call("friends", V2TIMManager.body(),
                V2TIMManager.as(new TypeToken<List<V2TIMFriendInfo>>() {}.getType()), cb);
    }

    /** The friend requests sent to me that I have not answered. */
    public void getFriendApplicationList(V2TIMValueCallback<V2TIMFriendApplicationResult> cb) {
        V2TIMManager.getInstance().call("friendRequests", V2TIMManager.body(), d -> new V2TIMFriendApplicationResult(
                V2TIMManager.GSON.fromJson(d, new TypeToken<List<V2TIMFriendApplication>>() {}.getType())), cb);
    }

    /** Sets the remark of the friend info.getUserID() to info.getFriendRemark(). */
    public void setFriendInfo(V2TIMFriendInfo info, V2TIMCallback cb) {
        // Only the user id and remark are sent, so any custom friend info on the argument is
        // ignored here, unlike in the Tencent IM SDK, where setFriendInfo can also update custom
        // fields.
        V2TIMManager.getInstance().call("friendRemark", V2TIMManager.body("toAccount", info.getUserID(), "remark", info.getFriendRemark()),
                d -> null, V2TIMManager.done(cb, V2TIMConversationManager.INSTANCE::changed));
    }

    public void addFriendListener(V2TIMFriendshipListener listener) { listeners.add(listener); }

    public void removeFriendListener(V2TIMFriendshipListener listener) { listeners.remove(listener); }

    void applied(V2TIMFriendApplication a) {
        for (V2TIMFriendshipListener l : listeners) l.onFriendApplicationListAdded(Collections.singletonList(a));
    }

    void added(V2TIMFriendInfo f) {
        for (V2TIMFriendshipListener l : listeners) l.onFriendListAdded(Collections.singletonList(f));
    }

    void deleted(String userID) {
        for (V2TIMFriendshipListener l : listeners) l.onFriendListDeleted(Collections.singletonList(userID));
    }
}
