/*
 * Shows a user profile passed in as the USER_INFO extra and lets the viewer send a friend request
 * after confirming a dialog. initData reads the extras, initView binds the views and calls
 * refreshUI to fill them from mUser, and the add-friend row runs the HTTP request. A successful
 * request shows the server message, posts an AddOrDelFriendEvent, which makes MessageFragment
 * reload its conversation list, and closes the screen.
 */
package com.alverix.beling.module.index.view.chat;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.be.network.callback.ResponseObserver;
import com.be.utils.view.ImageUtil;
import com.alverix.beling.R;
import com.alverix.beling.activity.BaseActivity;
import com.alverix.beling.activity.FullScreenActivity;
import com.alverix.beling.module.common.bean.BiLingUser;
import com.alverix.beling.module.common.event.AddOrDelFriendEvent;
import com.alverix.beling.net.HttpApi;
import com.alverix.beling.net.response.SearchUserResponse;
import com.tencent.qcloud.tim.uikit.modules.contact.FriendProfileLayout;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

import org.greenrobot.eventbus.EventBus;

public class SearchUserDetailActivity extends FullScreenActivity {
    private static final String TAG = FriendProfileLayout.class.getSimpleName();
    private String mUserId;
    /**
     * Deserialized from the USER_INFO extra; stays null if the extra is absent, in which case
     * refreshUI leaves the views as laid out.
     */
    BiLingUser mUser;
    private RadiusImageView ivHead;
    private TextView tvCity;
    private TextView tvNickName;
    private TextView tvRealName;
    private TextView tvSchool;

    private TextView tvUserId;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_user_detail;
    }

    @Override
    protected void initData() {
        mUserId = getStringExtra("user_id");
        mUser = (BiLingUser) getIntent().getSerializableExtra("USER_INFO");
    }



    @Override
    protected void initView() {
        setTopBar("用户信息");
        ButterKnife.bind(this);
        ivHead = findViewById(R.id.iv_head);
        tvCity = findViewById(R.id.tv_city);
        tvNickName = findViewById(R.id.tv_nick_name);
        tvRealName = findViewById(R.id.tv_user_name);
        tvSchool = findViewById(R.id.tv_school);
        refreshUI();
        // Tapping the add-friend row only opens a confirmation dialog; the request is sent from
        // its confirm handler.
        bindClickListener(R.id.ll_add_friend, view -> {
            showSureCancelDialog("","是否添加到通讯录",new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    showLoadingDialog();
                    // Sends toAccount set to the shown user's userId; the loading dialog opened
                    // above is closed in both the success and failure callbacks.
                    HttpApi.getUserApi().addFriend(map("toAccount",mUser.userId)).compose(BaseActivity.applySchedulers(new ResponseObserver<SearchUserResponse>() {
                        @Override
                        public void onSuccess(SearchUserResponse data) {
                            dismissLoadingDialog();
                            // isSuccess separates a server-side rejection, shown with
                            // showFailDialog(data), from a thrown error, which arrives in
                            // onFailure instead.
                            if(data.isSuccess()){
                                showSucDialog(data.getMsg());
                                EventBus.getDefault().post(new AddOrDelFriendEvent(data.data,1));
                                finish();
                            }else {
                                showFailDialog(data);
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            dismissLoadingDialog();
                            showFailDialog(e);
                        }
                    }));
                }
            });
        });
    }

    private void refreshUI() {
        // Skips the update once the activity is destroyed, so no image load or text set targets
        // torn-down views.
        if (isDestroyed()) {
            return;
        }
        if (mUser == null) {
            return;
        }
        ImageUtil.into(this,mUser.avatar,ivHead);
        // Both name fields show nickname; tvNickName adds a label prefix before it.
        tvRealName.setText(mUser.nickname);
        tvNickName.setText("昵称："+mUser.nickname);
        tvCity.setText(mUser.address);
        tvSchool.setText(mUser.school);
    }


}
