/*
 * Static helpers over the IM SDK. Two send the given text as a custom message, one to a user and
 * one to a group. The third sends a signaling invite to a user with the given data.
 */
package com.alverix.beling.module.index.view.chat;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;

/**
 * @Description: 腾讯IM操作管理
 */
public class IMManager {

    /**
     * The data goes as the message's custom element and as its cloud custom data. A user id with
     * a null group id sends it one-to-one.
     */
    public static void sendMsg(String userId, String cloudCustomData, V2TIMSendCallback<V2TIMMessage> callback) {
        V2TIMMessage v2TIMMessage = V2TIMManager.getMessageManager().createCustomMessage(cloudCustomData.getBytes());
        v2TIMMessage.setCloudCustomData(cloudCustomData);

        V2TIMManager.getMessageManager().sendMessage(v2TIMMessage, userId, null, V2TIMMessage.V2TIM_PRIORITY_DEFAULT, false, null, callback);
    }

    /**
     * Same message as sendMsg, but sent with an empty receiver and the group id, so it goes to the
     * group.
     */
    public static void sendGroupMsg(String groupId, String cloudCustomData, V2TIMSendCallback<V2TIMMessage> callback) {
        V2TIMMessage v2TIMMessage = V2TIMManager.getMessageManager().createCustomMessage(cloudCustomData.getBytes());
        v2TIMMessage.setCloudCustomData(cloudCustomData);

        V2TIMManager.getMessageManager().sendMessage(v2TIMMessage, "", groupId, V2TIMMessage.V2TIM_PRIORITY_DEFAULT, false, null, callback);
    }

    public static void invite(String userId, String data, V2TIMCallback callback) {
        // The invite passes false, null and 0 for the remaining SDK options.
        V2TIMManager.getSignalingManager().invite(userId, data, false, null, 0, callback);
    }

}
