/*
 * Opens a chat screen for the ChatInfo passed in the intent, using the chat kit's layout under its
 * own title row. For a group chat the friend-profile icon is hidden. The window's status and
 * navigation bars are set to light colors with dark icons. The close icon ends the screen. The
 * profile icon and taps on a message's user icon open profiles. onDestroy tells the layout to
 * leave the chat.
 */
package com.alverix.beling.module.index.view.chat;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alverix.beling.R;
import com.alverix.beling.activity.BaseActivity;
import com.alverix.beling.module.index.view.ChatUIManage;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class GroupChatActivity extends BaseActivity {
    private TextView tvTitle;
    private ImageView iv_friend_profile;
    private ChatLayout chatLayout;
    private ChatInfo mChatInfo;
    private MessageLayout mMessageLayout;
    private InputLayout mInputLayout;
    private ChatManagerKit mChatManager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_c2c_chat;
    }

    @Override
    protected void initData() {
        // initView reads this right away, so the launching intent must carry a ChatInfo under
        // "chatInfo".
        mChatInfo = (ChatInfo) getIntent().getSerializableExtra("chatInfo");
    }

    @Override
    protected void initView() {
        chatLayout = findViewById(R.id.chat_layout);
        tvTitle = findViewById(R.id.tv_friend_name);
        iv_friend_profile = findViewById(R.id.iv_friend_profile);
        tvTitle.setText(mChatInfo.getChatName());
        // For a group the id is a group id, so the profile icon, which passes that id as a user
        // id, is hidden.
        if(mChatInfo.getType() == V2TIMConversation.V2TIM_GROUP){
            iv_friend_profile.setVisibility(View.GONE);
        }
        chatLayout.initDefault();
        chatLayout.setChatInfo(mChatInfo);
        // The kit's own title bar is hidden because tvTitle shows the chat name instead.
        chatLayout.getTitleBar().setVisibility(View.GONE);
        mMessageLayout = chatLayout.getMessageLayout();
        mInputLayout = chatLayout.getInputLayout();
        mChatManager = chatLayout.getChatManager();

        mChatManager = C2CChatManagerKit.getInstance();

        // Status and navigation bar colors need API 21 or higher. The light flags are added to the
        // existing UI flags, so icons draw dark on the light bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            getWindow().setStatusBarColor(getResources().getColor(R.color.white));
            getWindow().setNavigationBarColor(Color.parseColor("#F7F7F7"));
            int uiOptions = getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        }

        bindClickListener(R.id.iv_close, view -> finish());

        // The chat id is passed as the user id, which fits one-to-one chats.
        bindClickListener(R.id.iv_friend_profile, view -> goToActivity(FriendProfileActivity.class, map("user_id", mChatInfo.getId())));

        mMessageLayout.setOnItemClickListener(new MessageLayout.OnItemClickListener() {
            @Override
            public void onMessageLongClick(View view, int position, MessageInfo messageInfo) {

            }

            @Override
            public void onUserIconClick(View view, int position, MessageInfo messageInfo) {
                // With no message there is no sender to open.
                if (messageInfo == null) {
                    return;
                }
                // Opens the profile of the message's sender.
                ChatUIManage.startFriendProfileActivity(GroupChatActivity.this, messageInfo.getFromUser());
            }
        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The guard covers the case where initView never set the layout.
        if (chatLayout != null) {
            chatLayout.exitChat();
        }
    }
}
