// Stands in for TUIKit's UnreadCountTextView.
package com.tencent.qcloud.tim.uikit.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/** A count badge: centered text; without a background of its own it is a small red pill with white text. */
public class UnreadCountTextView extends TextView {
    public UnreadCountTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        if (getBackground() != null) return;
        GradientDrawable pill = new GradientDrawable();
        pill.setColor(0xFFF44336);
        pill.setCornerRadius(ItemRow.dp(context, 9));
        setBackground(pill);
        setTextColor(Color.WHITE);
        setTextSize(11);
        setMinWidth(ItemRow.dp(context, 18));
        setMinHeight(ItemRow.dp(context, 18));
        setPadding(ItemRow.dp(context, 4), 0, ItemRow.dp(context, 4), 0);
    }
}
