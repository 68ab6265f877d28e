// Stands in for the Tencent IM SDK's V2TIMSignalingManager.
package com.tencent.imsdk.v2;

/** Signaling (call invitations): the stand-in server has none. */
public class V2TIMSignalingManager {
    static final V2TIMSignalingManager INSTANCE = new V2TIMSignalingManager();

    private V2TIMSignalingManager() {}

    /** Always fails through cb (code 7013, not supported): the server offers no signaling. */
    public void invite(String invitee, String data, boolean onlineUserOnly, Object offlinePushInfo, int timeout, V2TIMCallback cb) {
        V2TIMManager.main(() -> cb.onError(7013, "邀请信令不可用：IM 服务不支持"));
    }
}
