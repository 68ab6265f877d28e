/*
 * Loads the friend list from the IM SDK, lets the user tick friends, and creates a group through
 * IMApiHelper.createGroup with the trimmed name and the ticked user ids, then opens the new
 * group's chat and closes. mSelected is the only selection state: each bind sets the row's
 * checkbox from it, and a tap toggles the id and rebinds that row.
 */
package com.alverix.beling.module.index.view.chat;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alverix.beling.R;
import com.alverix.beling.activity.FullScreenActivity;
import com.alverix.beling.module.index.view.ChatUIManage;
import com.alverix.beling.net.apihelper.IMApiHelper;
import com.alverix.common.base.recycleapter.SimpleRecycleViewAdapter;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建群组：输入群名、勾选好友，创建后进入群聊天。
 */
public class CreateGroupActivity extends FullScreenActivity {
    private EditText etGroupName;
    private TextView tvEmpty;
    private final List<V2TIMFriendInfo> mList = new ArrayList<>();
    /**
     * Holds user ids, not friend objects, so contains and remove compare strings; the order is tap
     * order.
     */
    private final List<String> mSelected = new ArrayList<>();
    private SimpleRecycleViewAdapter<V2TIMFriendInfo> mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_group;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        setTopBar("创建群组");
        etGroupName = findViewById(R.id.et_group_name);
        tvEmpty = findViewById(R.id.tv_empty);
        RecyclerView rvFriend = findViewById(R.id.rv_friend);
        rvFriend.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SimpleRecycleViewAdapter<V2TIMFriendInfo>(this, mList, R.layout.item_select_friend) {
            @Override
            protected void setup(SimpleRecyclerHolder holder, int position, V2TIMFriendInfo data) {
                // The profile can be null, so both name and avatar fall back to null.
                String name = data.getUserProfile() == null ? null : data.getUserProfile().getNickName();
                into(data.getUserProfile() == null ? null : data.getUserProfile().getFaceUrl(), holder.findView(R.id.item_iv_head));
                // The label prefers the friend remark, then the nickname, then the user id.
                holder.setText(R.id.item_tv_name, notEmpty(data.getFriendRemark()) ? data.getFriendRemark() : notEmpty(name) ? name : data.getUserID());
                ((CheckBox) holder.findView(R.id.item_cb)).setChecked(mSelected.contains(data.getUserID()));
            }
        };
        mAdapter.setOnItemClickListener((friend, position) -> {
            if (friend != null) {
                // remove returns false when the id was absent, so one call both unticks and tells
                // whether to tick; tapping A once adds it, tapping again removes it.
                if (!mSelected.remove(friend.getUserID())) {
                    mSelected.add(friend.getUserID());
                }
                // Rebinding the row makes its checkbox follow mSelected.
                mAdapter.notifyItemChanged(position);
            }
        });
        rvFriend.setAdapter(mAdapter);
        bindClickListener(R.id.btn_confirm, view -> createGroup());

        // Requested once when the view is built; ticks survive a later rebind because they are
        // stored by id.
        V2TIMManager.getFriendshipManager().getFriendList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfo> list) {
                mAdapter.notifyDataSetChanged(list);
                tvEmpty.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(int code, String desc) {
                // On error the list stays empty and only the description is shown.
                showFailDialog(desc);
            }
        });
    }

    private void createGroup() {
        String groupName = etGroupName.getText().toString().trim();
        // A blank name is refused before the member check, so that message comes first.
        if (isEmpty(groupName)) {
            toast("请输入群名称");
            return;
        }
        if (mSelected.isEmpty()) {
            toast("请选择群成员");
            return;
        }
        showLoadingDialog();
        // Only the ticked ids are passed; no extra member is added here.
        IMApiHelper.createGroup(groupName, mSelected, (isSuccess, response, msg) -> {
            dismissLoadingDialog();
            if (isSuccess) {
                ChatInfo chatInfo = new ChatInfo();
                chatInfo.setType(V2TIMConversation.V2TIM_GROUP);
                // The chat uses the id and nickname from the response, so the title is what the
                // response reports.
                chatInfo.setId(response.data.getId());
                chatInfo.setChatName(response.data.getNickname());
                ChatUIManage.startChat(this, chatInfo);
                // Closing the form means going back from the new chat does not return to it.
                finish();
            } else {
                showFailDialog(msg);
            }
        });
    }
}
