// Stands in for TUIKit's FriendProfileLayout.
package com.tencent.qcloud.tim.uikit.modules.contact;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The app uses only this class's name (as a log tag) and builds the profile screen itself, so this is a bare container. */
public class FriendProfileLayout extends LinearLayout {
    public FriendProfileLayout(Context context, AttributeSet attrs) { super(context, attrs); }
}
