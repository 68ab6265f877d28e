// Stands in for TUIKit's C2CChatManagerKit.
package com.tencent.qcloud.tim.uikit.modules.chat;

import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatManagerKit;

/** The chat manager ChatLayout uses; it serves group chats as well (by the ChatInfo's type). */
public class C2CChatManagerKit extends ChatManagerKit {
    private static final C2CChatManagerKit INSTANCE = new C2CChatManagerKit();

    private C2CChatManagerKit() {}

    public static C2CChatManagerKit getInstance() { return INSTANCE; }
}
