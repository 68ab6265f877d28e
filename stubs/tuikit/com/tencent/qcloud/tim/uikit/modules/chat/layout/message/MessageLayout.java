// Stands in for TUIKit's MessageLayout.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.component.ItemRow;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.List;

/** The chat's messages, oldest at the top: sender avatar and name over a bubble; mine on the right. */
public class MessageLayout extends RecyclerView {
    /**
     * This view builds its own adapter and keeps the message list itself. The list is filled
     * through addMessage and addOlderMessages and skips ids already shown, unlike TUIKit, where
     * ChatLayout gives MessageLayout a MessageListAdapter that holds and draws the messages.
     */
    public interface OnItemClickListener {
        void onMessageLongClick(View view, int position, MessageInfo messageInfo);

        void onUserIconClick(View view, int position, MessageInfo messageInfo);
    }

    private final List<MessageInfo> items = new ArrayList<>();
    private OnItemClickListener listener;

    public MessageLayout(Context context) {
        super(context);
        LinearLayoutManager lm = new LinearLayoutManager(context);
        lm.setStackFromEnd(true);
        setLayoutManager(lm);
        setAdapter(new Adapter<Row>() {
            @NonNull
            @Override
            public Row onCreateViewHolder(@NonNull ViewGroup parent, int self) { return new Row(parent.getContext(), self == 1); }

            @Override
            public void onBindViewHolder(@NonNull Row row, int position) {
                MessageInfo info = items.get(position);
                V2TIMMessage m = info.getTimMessage();
                ItemRow.loadAvatar(row.avatar, m.getFaceUrl());
                row.name.setText(m.getNickName() != null ? m.getNickName() : m.getSender());
                // The bubble shows only the message's extra text for every message type, unlike
                // TUIKit, which draws images, sound, files and other types in views of their own.
                row.bubble.setText(info.getExtra());
                row.avatar.setOnClickListener(v -> {
                    if (listener != null) listener.onUserIconClick(v, row.getBindingAdapterPosition(), info);
                });
                row.bubble.setOnLongClickListener(v -> {
                    if (listener != null) listener.onMessageLongClick(v, row.getBindingAdapterPosition(), info);
                    return listener != null;
                });
            }

            @Override
            public int getItemViewType(int position) { return items.get(position).getTimMessage().isSelf() ? 1 : 0; }

            @Override
            public int getItemCount() { return items.size(); }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) { this.listener = listener; }

    /** Appends a message not shown yet and scrolls to it. */
    public void addMessage(MessageInfo m) {
        if (shown(m)) return;
        items.add(m);
        getAdapter().notifyItemInserted(items.size() - 1);
        scrollToPosition(items.size() - 1);
    }

    /** Puts older messages (oldest first) above the shown ones. */
    public void addOlderMessages(List<MessageInfo> older) {
        List<MessageInfo> add = new ArrayList<>();
        for (MessageInfo m : older) if (!shown(m)) add.add(m);
        items.addAll(0, add);
        getAdapter().notifyItemRangeInserted(0, add.size());
    }

    /** Shows no messages. */
    public void clear() {
        items.clear();
        getAdapter().notifyDataSetChanged();
    }

    /** The oldest message shown, or null. */
    public MessageInfo getFirstMessage() { return items.isEmpty() ? null : items.get(0); }

    private boolean shown(MessageInfo m) {
        for (MessageInfo i : items) if (i.getTimMessage().getMsgID().equals(m.getTimMessage().getMsgID())) return true;
        return false;
    }

    private static final class Row extends ViewHolder {
        final ImageView avatar;
        final TextView name, bubble;

        Row(Context c, boolean self) {
            super(new LinearLayout(c));
            LinearLayout row = (LinearLayout) itemView;
            row.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            row.setGravity(self ? Gravity.END : Gravity.START);
            row.setPadding(ItemRow.dp(c, 12), ItemRow.dp(c, 6), ItemRow.dp(c, 12), ItemRow.dp(c, 6));
            avatar = new ImageView(c);
            LinearLayout col = new LinearLayout(c);
            col.setOrientation(LinearLayout.VERTICAL);
            col.setGravity(self ? Gravity.END : Gravity.START);
            col.setPadding(ItemRow.dp(c, 8), 0, ItemRow.dp(c, 8), 0);
            col.addView(name = ItemRow.text(c, 12, 0xFF999999));
            col.addView(bubble = ItemRow.text(c, 15, 0xFF222222));
            bubble.setSingleLine(false);
            bubble.setMaxWidth(ItemRow.dp(c, 240));
            bubble.setPadding(ItemRow.dp(c, 10), ItemRow.dp(c, 8), ItemRow.dp(c, 10), ItemRow.dp(c, 8));
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(self ? 0xFF95EC69 : Color.WHITE);
            bg.setCornerRadius(ItemRow.dp(c, 6));
            bubble.setBackground(bg);
            LinearLayout.LayoutParams a = new LinearLayout.LayoutParams(ItemRow.dp(c, 40), ItemRow.dp(c, 40));
            if (self) row.addView(col);
            row.addView(avatar, a);
            if (!self) row.addView(col);
        }
    }
}
