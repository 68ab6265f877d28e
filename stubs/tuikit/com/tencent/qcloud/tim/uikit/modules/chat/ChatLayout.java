// Stands in for TUIKit's ChatLayout.
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.component.ItemRow;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.List;

/** A chat screen body: title bar, messages (older ones load on scrolling to the top) and input. */
public class ChatLayout extends LinearLayout {
    private final TextView titleBar;
    private final MessageLayout messageLayout;
    private final InputLayout inputLayout;
    /** The chat whose messages are being loaded, if any. */
    private ChatInfo loadingFor;
    private boolean noOlder;
    private final RecyclerView.OnScrollListener older = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView rv, int state) {
            if (state == RecyclerView.SCROLL_STATE_IDLE && !rv.canScrollVertically(-1) && !noOlder) load(messageLayout.getFirstMessage());
        }
    };

    public ChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The title bar is a plain TextView that holds only the chat name, unlike TUIKit, whose
        // ChatLayout title bar is a TitleBarLayout with left, middle and right areas.
        addView(titleBar = ItemRow.titleBar(context, ""));
        addView(messageLayout = new MessageLayout(context), new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(inputLayout = new InputLayout(context), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Wires the send button and loading older messages. */
    public void initDefault() {
        inputLayout.setMessageHandler(text -> {
            if (getChatManager().getCurrentChatInfo() == null) return;
            getChatManager().sendMessage(text, new V2TIMCallback() {
                @Override
                public void onSuccess() { inputLayout.getInputText().setText(""); }

                @Override
                public void onError(int code, String desc) { ToastUtil.toastShortMessage(desc); }
            });
        });
        messageLayout.removeOnScrollListener(older);
        messageLayout.addOnScrollListener(older);
    }

    /** Opens the chat (in place of any shown): its title, newest messages, and the new ones as they come. */
    public void setChatInfo(ChatInfo info) {
        titleBar.setText(info.getChatName());
        getChatManager().setCurrentChatInfo(info, messageLayout);
        messageLayout.clear();
        noOlder = false;
        load(null);
    }

    private void load(MessageInfo before) {
        ChatInfo chat = getChatManager().getCurrentChatInfo();
        if (chat == null || loadingFor == chat) return;
        loadingFor = chat;
        getChatManager().loadChatMessages(before, new V2TIMValueCallback<List<MessageInfo>>() {
            @Override
            public void onSuccess(List<MessageInfo> list) {
                if (loadingFor != chat) return;
                loadingFor = null;
                noOlder = list.isEmpty();
                messageLayout.addOlderMessages(list);
            }

            @Override
            public void onError(int code, String desc) {
                if (loadingFor == chat) loadingFor = null;
                ToastUtil.toastShortMessage(desc);
            }
        });
    }

    public TextView getTitleBar() { return titleBar; }

    public MessageLayout getMessageLayout() { return messageLayout; }

    public InputLayout getInputLayout() { return inputLayout; }

    /**
     * This always returns the single C2CChatManagerKit, even for group chats, unlike TUIKit, whose
     * ChatLayout uses a group chat manager when the ChatInfo's type is a group.
     */
    public ChatManagerKit getChatManager() { return C2CChatManagerKit.getInstance(); }

    /** Leaves the chat: its new messages no longer come here. */
    public void exitChat() { getChatManager().destroyChat(); }
}
