/*
 * Lists the IM groups the current user has joined and opens a group chat when one is tapped.
 * initView builds a RecyclerView whose adapter draws each group's face image and name, then asks
 * the Tencent IM group manager for the joined groups. On success the adapter is refreshed and the
 * empty notice toggled; on error a failure dialog shows the SDK's description. A tap turns the
 * group into a group-type ChatInfo and passes it to ChatUIManage.startChat.
 */
package com.alverix.beling.module.index.view.chat;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alverix.beling.R;
import com.alverix.beling.activity.FullScreenActivity;
import com.alverix.beling.module.index.view.ChatUIManage;
import com.alverix.common.base.recycleapter.SimpleRecycleViewAdapter;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的群聊：已加入的群，点击进入群聊天。
 */
public class GroupListActivity extends FullScreenActivity {
    private TextView tvEmpty;
    /**
     * The list the adapter is built on; the empty notice in onSuccess is judged from this list.
     */
    private final List<V2TIMGroupInfo> mList = new ArrayList<>();
    private SimpleRecycleViewAdapter<V2TIMGroupInfo> mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_list;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        setTopBar("我的群聊");
        tvEmpty = findViewById(R.id.tv_empty);
        RecyclerView rvGroup = findViewById(R.id.rv_group);
        rvGroup.setLayoutManager(new LinearLayoutManager(this));
        // Each row loads the group's face URL into the head image and shows the group name.
        mAdapter = new SimpleRecycleViewAdapter<V2TIMGroupInfo>(this, mList, R.layout.item_group) {
            @Override
            protected void setup(SimpleRecyclerHolder holder, int position, V2TIMGroupInfo data) {
                into(data.getFaceUrl(), holder.findView(R.id.item_iv_head));
                holder.setText(R.id.item_tv_name, data.getGroupName());
            }
        };
        // The ChatInfo carries the group ID as the conversation ID and the group type, so the chat
        // screen opens a group chat rather than a one-to-one one.
        mAdapter.setOnItemClickListener((group, position) -> {
            if (group != null) {
                ChatInfo chatInfo = new ChatInfo();
                chatInfo.setType(V2TIMConversation.V2TIM_GROUP);
                chatInfo.setId(group.getGroupID());
                chatInfo.setChatName(group.getGroupName());
                ChatUIManage.startChat(this, chatInfo);
            }
        });
        rvGroup.setAdapter(mAdapter);

        // Asked once, when the view is built; the list is not reloaded later while the screen
        // stays open.
        V2TIMManager.getGroupManager().getJoinedGroupList(new V2TIMValueCallback<List<V2TIMGroupInfo>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfo> list) {
                // The callback's list goes to the adapter's own notifyDataSetChanged(list)
                // overload.
                mAdapter.notifyDataSetChanged(list);
                tvEmpty.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(int code, String desc) {
                showFailDialog(desc);
            }
        });
    }
}
