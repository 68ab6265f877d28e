// Stands in for the Tencent IM SDK's V2TIMGroupManager.
package com.tencent.imsdk.v2;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/** The groups I am a member of (im/groups). */
public class V2TIMGroupManager {
    static final V2TIMGroupManager INSTANCE = new V2TIMGroupManager();

    private V2TIMGroupManager() {}

    public void getJoinedGroupList(V2TIMValueCallback<List<V2TIMGroupInfo>> cb) {
        V2TIMManager.getInstance().call("groups", V2TIMManager.body(),
                V2TIMManager.as(new TypeToken<List<V2TIMGroupInfo>>() {}.getType()), cb);
    }
}
