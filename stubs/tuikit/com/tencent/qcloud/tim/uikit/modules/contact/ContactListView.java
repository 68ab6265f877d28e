// Stands in for TUIKit's ContactListView.
package com.tencent.qcloud.tim.uikit.modules.contact;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.v2.V2TIMFriendApplication;
import com.tencent.imsdk.v2.V2TIMFriendApplicationResult;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMFriendshipListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.component.ItemRow;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;

import java.util.ArrayList;
import java.util.List;

/**
 * The entry rows "新的联系人" (with the count of pending friend requests), "我的群聊" and "黑名单", then my friends.
 * While attached it reloads on friendship changes.
 */
public class ContactListView extends RecyclerView {
    public interface OnItemClickListener {
        void onItemClick(int position, ContactItemBean contact);
    }

    private static final String NEW_FRIENDS = "新的联系人";
    private final List<ContactItemBean> groups = new ArrayList<>(), friends = new ArrayList<>();
    private int requests;
    private OnItemClickListener listener;
    private final V2TIMFriendshipListener changes = new V2TIMFriendshipListener() {
        @Override
        public void onFriendApplicationListAdded(List<V2TIMFriendApplication> applicationList) { loadData(); }

        @Override
        public void onFriendListAdded(List<V2TIMFriendInfo> users) { loadData(); }

        @Override
        public void onFriendListDeleted(List<String> userList) { loadData(); }
    };

    /**
     * TUIKit's ContactListView is a LinearLayout that holds its own RecyclerView and a letter
     * index bar. This stub is the RecyclerView itself and has no index.
     */
    public ContactListView(Context context) {
        super(context);
        for (String id : new String[]{NEW_FRIENDS, "我的群聊", "黑名单"}) {
            ContactItemBean entry = new ContactItemBean();
            entry.setId(id);
            entry.setTop(true);
            groups.add(entry);
        }
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new Adapter<ViewHolder>() {
            @NonNull
            @Override
            public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
                return new ViewHolder(new ItemRow(parent.getContext())) {};
            }

            @Override
            public void onBindViewHolder(@NonNull ViewHolder h, int position) {
                ContactItemBean c = item(position);
                String name = notEmpty(c.getRemark()) ? c.getRemark() : notEmpty(c.getNickname()) ? c.getNickname() : c.getId();
                ((ItemRow) h.itemView).bind(c.getAvatarurl(), name, null, null, NEW_FRIENDS.equals(c.getId()) ? requests : 0);
                h.itemView.setOnClickListener(v -> {
                    int p = h.getBindingAdapterPosition();
                    if (listener != null && p != NO_POSITION) listener.onItemClick(p, item(p));
                });
            }

            @Override
            public int getItemCount() { return groups.size() + friends.size(); }
        });
    }

    /** The entry rows, shown above the friends; callers may remove some, then notify the adapter. */
    public List<ContactItemBean> getGroupData() { return groups; }

    public void setOnItemClickListener(OnItemClickListener listener) { this.listener = listener; }

    /** Reloads the friends and the pending request count. */
    public void loadData() {
        V2TIMManager.getFriendshipManager().getFriendList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfo> list) {
                friends.clear();
                for (V2TIMFriendInfo f : list) {
                    ContactItemBean c = new ContactItemBean();
                    c.setId(f.getUserID());
                    c.setRemark(f.getFriendRemark());
                    c.setFriend(true);
                    if (f.getUserProfile() != null) {
                        c.setNickname(f.getUserProfile().getNickName());
                        c.setAvatarurl(f.getUserProfile().getFaceUrl());
                    }
                    friends.add(c);
                }
                getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String desc) { TUIKitLog.e("ContactListView", "friends: " + code + " " + desc); }
        });
        V2TIMManager.getFriendshipManager().getFriendApplicationList(new V2TIMValueCallback<V2TIMFriendApplicationResult>() {
            @Override
            public void onSuccess(V2TIMFriendApplicationResult r) {
                requests = r.getFriendApplicationList().size();
                getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String desc) { TUIKitLog.e("ContactListView", "requests: " + code + " " + desc); }
        });
    }

    private ContactItemBean item(int position) {
        return position < groups.size() ? groups.get(position) : friends.get(position - groups.size());
    }

    private static boolean notEmpty(String s) { return s != null && !s.isEmpty(); }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        V2TIMManager.getFriendshipManager().addFriendListener(changes);
    }

    @Override
    protected void onDetachedFromWindow() {
        V2TIMManager.getFriendshipManager().removeFriendListener(changes);
        super.onDetachedFromWindow();
    }
}
