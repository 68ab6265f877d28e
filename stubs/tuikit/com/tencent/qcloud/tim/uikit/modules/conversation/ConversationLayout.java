// Stands in for TUIKit's ConversationLayout.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.component.ItemRow;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;

import java.util.List;

/** Title bar over the conversation list; while attached, the list reloads whenever conversations change. */
public class ConversationLayout extends LinearLayout {
    private final TextView titleBar;
    private final ConversationListLayout list;
    private int loads;
    private final V2TIMConversationListener changes = new V2TIMConversationListener() {
        @Override
        public void onConversationChanged() { initDefault(); }
    };

    public ConversationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        addView(titleBar = ItemRow.titleBar(context, "会话"));
        addView(list = new ConversationListLayout(context), new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    /**
     * This stub returns a plain TextView, unlike TUIKit, whose title bar is a TitleBarLayout with
     * its own left and right groups.
     */
    public TextView getTitleBar() { return titleBar; }

    public ConversationListLayout getConversationList() { return list; }

    /** (Re)loads the list. */
    public void initDefault() {
        int load = ++loads;
        ConversationManagerKit.getInstance().loadConversation(new V2TIMValueCallback<List<ConversationInfo>>() {
            @Override
            public void onSuccess(List<ConversationInfo> items) {
                if (load == loads) list.setItems(items);
            }

            @Override
            public void onError(int code, String desc) { TUIKitLog.e("ConversationLayout", "load: " + code + " " + desc); }
        });
    }

    public void setConversationTop(int position, ConversationInfo info) { ConversationManagerKit.getInstance().setConversationTop(info); }

    public void deleteConversation(int position, ConversationInfo info) {
        ConversationManagerKit.getInstance().deleteConversation(info.getId(), info.isGroup());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        V2TIMManager.getConversationManager().addConversationListener(changes);
    }

    @Override
    protected void onDetachedFromWindow() {
        V2TIMManager.getConversationManager().removeConversationListener(changes);
        super.onDetachedFromWindow();
    }
}
