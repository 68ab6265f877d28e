/*
 * Sends a friend request to the user from the user_id extra with the typed verification text and
 * remark; on success it posts an AddOrDelFriendEvent and closes, on failure it stays open.
 */
package com.alverix.beling.module.index.view.chat;

import android.widget.EditText;

import com.alverix.beling.R;
import com.alverix.beling.activity.FullScreenActivity;
import com.alverix.beling.module.common.event.AddOrDelFriendEvent;
import com.alverix.beling.net.apihelper.IMApiHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * 申请添加好友：验证信息与备注，发送给 "user_id"。
 */
public class ApplyAddFriendActivity extends FullScreenActivity {
    private String mUserId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_add_friend;
    }

    @Override
    protected void initData() {
        // A missing extra leaves mUserId null, and it is passed on as is.
        mUserId = getStringExtra("user_id");
    }

    @Override
    protected void initView() {
        setTopBar("申请添加好友");
        EditText etAddWording = findViewById(R.id.et_add_wording);
        EditText etRemark = findViewById(R.id.et_remark);
        bindClickListener(R.id.btn_send, view -> {
            showLoadingDialog();
            // Both texts are sent untrimmed and may be empty; only the user id identifies the
            // target.
            IMApiHelper.addFriend(mUserId, etAddWording.getText().toString(), etRemark.getText().toString(), (isSuccess, response, msg) -> {
                dismissLoadingDialog();
                if (isSuccess) {
                    toast(msg);
                    EventBus.getDefault().post(new AddOrDelFriendEvent(null, 1));
                    finish();
                } else {
                    // The screen stays open with the input kept, so the user can edit and send
                    // again.
                    showFailDialog(msg);
                }
            });
        });
    }
}
