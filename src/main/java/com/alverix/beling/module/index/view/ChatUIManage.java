/*
 * Static helpers that build a ChatInfo and open the matching chat or profile screen. Every start
 * adds FLAG_ACTIVITY_NEW_TASK, so any Context, including the Application, can be passed.
 * startChatActivity and startTempGroupChatActivity both end in startChat, which picks the activity
 * from the ChatInfo type.
 */
package com.alverix.beling.module.index.view;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.DividerItemDecoration;

import com.alverix.beling.module.chat.utils.Constants;
import com.alverix.beling.module.index.view.chat.ChatActivity;
import com.alverix.beling.module.index.view.chat.FriendProfileActivity;
import com.alverix.beling.module.index.view.chat.GroupChatActivity;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

/**
 * Opens the chat screens and profiles from the IM views.
 */
public class ChatUIManage {

    /** 会话列表样式 */
    public static void customizeConversation(ConversationLayout layout) {
        // Each call adds one more vertical divider, so calling it twice on the same layout draws
        // doubled lines.
        layout.getConversationList().addItemDecoration(new DividerItemDecoration(layout.getContext(), DividerItemDecoration.VERTICAL));
    }

    public static void startChatActivity(Context context, ConversationInfo info) {
        ChatInfo chatInfo = new ChatInfo();
        // Group conversations become V2TIM_GROUP and all others C2C, which decides the activity
        // startChat opens.
        chatInfo.setType(info.isGroup() ? V2TIMConversation.V2TIM_GROUP : V2TIMConversation.V2TIM_C2C);
        chatInfo.setId(info.getId());
        chatInfo.setChatName(info.getTitle());
        startChat(context, chatInfo);
    }

    /** 商品咨询：买家与卖家的群聊 */
    public static void startTempGroupChatActivity(Context context, String groupId) {
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(V2TIMConversation.V2TIM_GROUP);
        chatInfo.setId(groupId);
        // The title is the fixed text 咨询卖家, not the group's own name.
        chatInfo.setChatName("咨询卖家");
        startChat(context, chatInfo);
    }

    public static void startChat(Context context, ChatInfo chatInfo) {
        // V2TIM_GROUP opens GroupChatActivity; any other type opens ChatActivity.
        Intent intent = new Intent(context, chatInfo.getType() == V2TIMConversation.V2TIM_GROUP ? GroupChatActivity.class : ChatActivity.class);
        intent.putExtra(Constants.CHAT_INFO, chatInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startFriendProfileActivity(Context context, String userId) {
        Intent intent = new Intent(context, FriendProfileActivity.class);
        intent.putExtra("user_id", userId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
