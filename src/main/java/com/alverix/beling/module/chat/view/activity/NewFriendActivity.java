/*
 * Lists friend applications fetched from the IM SDK's friendship manager and lets the user accept
 * one. initView builds the adapter and calls loadData; each row's agree button calls accept, which
 * goes through IMApiHelper.accept and, on success, posts an AddOrDelFriendEvent and calls loadData
 * again so the list is rebuilt from the SDK's current state. SDK errors and rejected accepts only
 * show a fail dialog and leave the list untouched.
 */
package com.alverix.beling.module.chat.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alverix.beling.R;
import com.alverix.beling.activity.FullScreenActivity;
import com.alverix.beling.module.common.event.AddOrDelFriendEvent;
import com.alverix.beling.net.apihelper.IMApiHelper;
import com.alverix.common.base.recycleapter.SimpleRecycleViewAdapter;
import com.tencent.imsdk.v2.V2TIMFriendApplication;
import com.tencent.imsdk.v2.V2TIMFriendApplicationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 新的联系人：收到的好友申请，点击“同意”接受。
 */
public class NewFriendActivity extends FullScreenActivity {
    private TextView tvEmpty;
    private final List<V2TIMFriendApplication> mList = new ArrayList<>();
    private SimpleRecycleViewAdapter<V2TIMFriendApplication> mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_friend;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        setTopBar("新的联系人");
        tvEmpty = findViewById(R.id.tv_empty);
        RecyclerView rvNewFriend = findViewById(R.id.rv_new_friend);
        rvNewFriend.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SimpleRecycleViewAdapter<V2TIMFriendApplication>(this, mList, R.layout.item_new_friend) {
            @Override
            protected void setup(SimpleRecyclerHolder holder, int position, V2TIMFriendApplication data) {
                into(data.getFaceUrl(), holder.findView(R.id.item_iv_head));
                // When the applicant has no nickname the user id is shown instead.
                holder.setText(R.id.item_tv_name, notEmpty(data.getNickname()) ? data.getNickname() : data.getUserID());
                holder.setText(R.id.item_tv_wording, data.getAddWording());
                // Set on every bind and capturing this row's application, so a recycled row always
                // accepts the application it currently shows.
                holder.findView(R.id.item_tv_agree).setOnClickListener(v -> accept(data));
            }
        };
        rvNewFriend.setAdapter(mAdapter);
        loadData();
    }

    private void loadData() {
        V2TIMManager.getFriendshipManager().getFriendApplicationList(new V2TIMValueCallback<V2TIMFriendApplicationResult>() {
            @Override
            public void onSuccess(V2TIMFriendApplicationResult result) {
                mAdapter.notifyDataSetChanged(result.getFriendApplicationList());
                // The empty label is judged from mList, the list the adapter was built on, not
                // from the result list itself.
                tvEmpty.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(int code, String desc) {
                // Only the description is shown; the error code is not used.
                showFailDialog(desc);
            }
        });
    }

    private void accept(V2TIMFriendApplication application) {
        showLoadingDialog();
        IMApiHelper.accept(application.getUserID(), (isSuccess, response, msg) -> {
            dismissLoadingDialog();
            if (isSuccess) {
                toast(msg);
                // The same event, with null and 1, that ApplyAddFriendActivity posts after sending
                // a request.
                EventBus.getDefault().post(new AddOrDelFriendEvent(null, 1));
                // Reloading after success refreshes the list from the SDK rather than removing the
                // row locally.
                loadData();
            } else {
                showFailDialog(msg);
            }
        });
    }
}
