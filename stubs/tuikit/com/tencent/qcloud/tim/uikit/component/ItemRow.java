// Part of the TUIKit stand-in (no TUIKit counterpart): the list row and helpers the kit's views share.
package com.tencent.qcloud.tim.uikit.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

/** A row: round avatar, title over subtitle, and on the right a time over a count badge. */
public class ItemRow extends LinearLayout {
    private final ImageView avatar;
    private final TextView title, subtitle, time;
    private final UnreadCountTextView badge;

    public ItemRow(Context c) {
        super(c);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(dp(c, 16), dp(c, 10), dp(c, 16), dp(c, 10));
        setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        avatar = new ImageView(c);
        addView(avatar, new LayoutParams(dp(c, 44), dp(c, 44)));
        LinearLayout texts = new LinearLayout(c);
        texts.setOrientation(VERTICAL);
        texts.addView(title = text(c, 16, 0xFF222222));
        texts.addView(subtitle = text(c, 13, 0xFF999999));
        LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        lp.leftMargin = dp(c, 12);
        addView(texts, lp);
        LinearLayout right = new LinearLayout(c);
        right.setOrientation(VERTICAL);
        right.setGravity(Gravity.END);
        right.addView(time = text(c, 12, 0xFF999999));
        right.addView(badge = new UnreadCountTextView(c, null));
        addView(right);
    }

    /** Empty subtitle and time are hidden, and so is the badge for a count of 0. */
    public void bind(String avatarUrl, String title, String subtitle, String time, int count) {
        loadAvatar(avatar, avatarUrl);
        this.title.setText(title);
        show(this.subtitle, subtitle);
        show(this.time, time);
        show(badge, count <= 0 ? null : count > 99 ? "99+" : String.valueOf(count));
    }

    public static int dp(Context c, float dp) { return Math.round(dp * c.getResources().getDisplayMetrics().density); }

    /** Loads a round avatar; a grey disc stands in while loading or without a URL. */
    public static void loadAvatar(ImageView iv, String url) {
        Glide.with(iv).load(url).placeholder(new ColorDrawable(0xFFDDDDDD)).circleCrop().into(iv);
    }

    /** A kit view's title bar: a 48dp centered title. */
    public static TextView titleBar(Context c, String text) {
        TextView tv = text(c, 17, Color.BLACK);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setBackgroundColor(Color.WHITE);
        tv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, dp(c, 48)));
        return tv;
    }

    public static TextView text(Context c, float sp, int color) {
        TextView tv = new TextView(c);
        tv.setTextSize(sp);
        tv.setTextColor(color);
        tv.setSingleLine(true);
        return tv;
    }

    private static void show(TextView tv, String text) {
        tv.setText(text);
        tv.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
