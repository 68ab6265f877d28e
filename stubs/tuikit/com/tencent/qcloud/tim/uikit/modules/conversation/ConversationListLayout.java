// Stands in for TUIKit's ConversationListLayout.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.graphics.Color;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.component.ItemRow;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** The conversations: avatar, name, last message, its time and the unread count; pinned ones shaded. */
public class ConversationListLayout extends RecyclerView {
    public interface OnItemClickListener {
        void onItemClick(View view, int position, ConversationInfo info);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position, ConversationInfo info);
    }

    private final List<ConversationInfo> items = new ArrayList<>();
    private OnItemClickListener click;
    private OnItemLongClickListener longClick;

    public ConversationListLayout(Context context) {
        super(context);
        setLayoutManager(new LinearLayoutManager(context));
        // TUIKit's ConversationLayout creates a ConversationListAdapter and hands it to
        // ConversationListLayout through setAdapter. This stub builds and owns its adapter here
        // instead, so it takes its rows only from setItems.
        setAdapter(new Adapter<ViewHolder>() {
            @NonNull
            @Override
            public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
                return new ViewHolder(new ItemRow(parent.getContext())) {};
            }

            @Override
            public void onBindViewHolder(@NonNull ViewHolder h, int position) {
                ConversationInfo c = items.get(position);
                MessageInfo last = c.getLastMessage();
                String text = null, time = null;
                if (last != null) {
                    V2TIMMessage m = last.getTimMessage();
                    text = (c.isGroup() && !m.isSelf() ? m.getNickName() + "：" : "") + last.getExtra();
                    long ms = m.getTimestamp() * 1000;
                    time = new SimpleDateFormat(DateUtils.isToday(ms) ? "HH:mm" : "MM-dd", Locale.getDefault()).format(new Date(ms));
                }
                ((ItemRow) h.itemView).bind(c.getIconUrl(), c.getTitle(), text, time, c.getUnRead());
                h.itemView.setBackgroundColor(c.isTop() ? 0xFFF2F2F2 : Color.WHITE);
                h.itemView.setOnClickListener(v -> {
                    if (click != null) click.onItemClick(v, h.getBindingAdapterPosition(), c);
                });
                h.itemView.setOnLongClickListener(v -> {
                    if (longClick != null) longClick.onItemLongClick(v, h.getBindingAdapterPosition(), c);
                    return longClick != null;
                });
            }

            @Override
            public int getItemCount() { return items.size(); }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) { click = listener; }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) { longClick = listener; }

    void setItems(List<ConversationInfo> list) {
        items.clear();
        items.addAll(list);
        getAdapter().notifyDataSetChanged();
    }
}
