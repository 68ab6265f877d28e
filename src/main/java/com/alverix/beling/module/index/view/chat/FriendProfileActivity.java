/*
 * Shows one user's profile for the id passed in the intent. Two IM SDK queries fill it: the user's
 * info and the friend list. Both write into one contact object and call refreshUI, which draws the
 * profile. Unless the screen is in check mode, refreshUI also shows either the friend buttons
 * (delete, chat, remark) or the add-friend button. Click handlers use the contact that refreshUI
 * stored and do nothing until one has arrived. A remark edit comes back through onActivityResult
 * and is saved with modifyRemark. Deleting a friend goes through the app's HTTP API and then
 * returns to the main screen.
 */
package com.alverix.beling.module.index.view.chat;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.be.network.callback.ResponseObserver;
import com.alverix.beling.Constants;
import com.alverix.beling.R;
import com.alverix.beling.activity.FullScreenActivity;
import com.alverix.beling.module.common.event.AddOrDelFriendEvent;
import com.alverix.beling.module.common.view.activity.EditRemarkActivity;
import com.alverix.beling.module.index.view.MainActivity;
import com.alverix.beling.module.moments.view.activity.MyMomentsActivity;
import com.alverix.beling.net.HttpApi;
import com.alverix.beling.net.response.SearchUserResponse;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean;
import com.tencent.qcloud.tim.uikit.modules.contact.FriendProfileLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FriendProfileActivity extends FullScreenActivity {

    private static final String TAG = FriendProfileLayout.class.getSimpleName();

    private HashMap<String, byte[]> mCustomInfoFriend;
    /**
     * Custom profile fields of the user, as raw bytes by key; refreshUI reads the "city" and
     * "school" keys from it.
     */
    private HashMap<String, byte[]> mCustomInfoUser;
    /**
     * True only when the extra_value extra is exactly "check"; in that mode refreshUI leaves the
     * buttons as the layout defines them.
     */
    private boolean mCheckMode;//查看模式、修改模式
    /**
     * Set by refreshUI and null until the first query returns; the moments and chat clicks check
     * it before use.
     */
    private ContactItemBean mContactInfo;
    /**
     * Set only when the user is found in the friend list.
     */
    private V2TIMFriendInfo v2TIMFriendInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friend_profile;
    }

    @Override
    protected void initData() {
        // The id is read here and checked in initView before any query runs.
        mUserId = getStringExtra("user_id");
    }

    /**
     * These fields are filled by ButterKnife.bind in initView through the generated binder.
     */
    @BindView(R.id.iv_head)
    RadiusImageView ivHead;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.tv_user_id)
    TextView tvUserId;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_school)
    TextView tvSchool;
    @BindView(R.id.rl_moments)
    RelativeLayout rlMoments;
    @BindView(R.id.rl_del_friend)
    RelativeLayout rlDelFriend;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.rl_remark)
    RelativeLayout rlRemark;
    @BindView(R.id.ll_chat)
    LinearLayout llChat;
    @BindView(R.id.ll_add_friend)
    LinearLayout llAddFriend;

    String mUserId;

    @Override
    protected void initView() {
        // Binding comes first, because refreshUI and the click handlers write to these fields.
        ButterKnife.bind(this);
        setTopBar("个人详情");

        // With no id there is nothing to query, so the screen closes and returns before any
        // request is sent.
        if (isEmpty(mUserId)) {
            showFailDialog("找不到好友信息");
            finish();
            return;
        }

        mCheckMode = getStringExtra("extra_value").equals("check");

        loadUserProfile();

    }

    /**
     * 拉取用户信息
     */
    private void loadUserProfile() {

        // Two independent queries fill the same contact, and each calls refreshUI when it
        // finishes. Their order is not fixed, so the id is set up front: the chat row the friend
        // list shows may be tapped before the profile arrives. The friend flag starts false, so
        // the non-friend buttons show until the friend list says otherwise.
        ArrayList<String> userIDList = new ArrayList<>();
        userIDList.add(mUserId);
        ContactItemBean contact = new ContactItemBean();
        contact.setFriend(false);
        contact.setId(mUserId);
        // The user-info query; only the entry whose id matches is used.
        V2TIMManager.getInstance().getUsersInfo(userIDList, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
            @Override
            public void onError(int code, String desc) {
                TUIKitLog.e(TAG, "loadUserProfile err code = " + code + ", desc = " + desc);
                // On error the contact is not refreshed from this query, and only the toast and
                // the log report it.
                ToastUtil.toastShortMessage("Error code = " + code + ", desc = " + desc);
            }

            @Override
            public void onSuccess(List<V2TIMUserFullInfo> v2TIMUserFullInfos) {

                if (v2TIMUserFullInfos != null) {
                    for (V2TIMUserFullInfo v2TIMUserFullInfo : v2TIMUserFullInfos) {
                        if (v2TIMUserFullInfo.getUserID().equals(mUserId)) {

                            contact.setNickname(v2TIMUserFullInfo.getNickName());
                            contact.setId(v2TIMUserFullInfo.getUserID());
                            contact.setAvatarurl(v2TIMUserFullInfo.getFaceUrl());
                            // The custom info is stored before refreshUI, so city and school
                            // appear in this same refresh.
                            mCustomInfoUser = v2TIMUserFullInfo.getCustomInfo();
                            refreshUI(contact);

                            break;
                        }
                    }
                }
            }
        });

        // The whole friend list is fetched and scanned for this id, which also decides friendship.
        V2TIMManager.getFriendshipManager().getFriendList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfo> data) {

                // With no list, or with no match below, this query never refreshes, and the
                // contact keeps its non-friend state.
                if (data == null) {
                    return;
                }

                // 判断是否为好友
                for (V2TIMFriendInfo v2TIMFriendInfo : data) {
                    if (TextUtils.equals(v2TIMFriendInfo.getUserID(), mUserId)) {
                        FriendProfileActivity.this.v2TIMFriendInfo = v2TIMFriendInfo;
                        mCustomInfoFriend = v2TIMFriendInfo.getFriendCustomInfo();

                        // Setting the friend flag makes refreshUI switch to the friend buttons.
                        contact.setFriend(true);
                        String remark = v2TIMFriendInfo.getFriendRemark();
                        contact.setRemark(remark);
                        // Both queries write the avatar field, so the one that finishes last
                        // decides which image is shown.
                        contact.setAvatarurl(v2TIMFriendInfo.getUserProfile().getFaceUrl());

                        tvRemark.setText(remark);

                        refreshUI(contact);
                        break;
                    }
                }

            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                TUIKitLog.e(TAG, "getFriendList err code = " + errorCode + ", desc = " + errorMessage);
                ToastUtil.toastShortMessage("Error code = " + errorCode + ", desc = " + errorMessage);
            }
        });

    }

    /**
     * 刷新UI
     */
    private void refreshUI(ContactItemBean contactItemBean) {

        // A callback can arrive after the activity has been destroyed; returning here keeps the
        // code from touching its views.
        if(isDestroyed()){
            return;
        }

        if (contactItemBean == null) {
            return ;
        }

        // Both queries pass the same object, so the click handlers see the newest merged data.
        mContactInfo = contactItemBean;
        String nickName = contactItemBean.getNickname();
        String remark = contactItemBean.getRemark();

        into(contactItemBean.getAvatarurl(), ivHead);
        tvNickName.setText(nickName);
        // For example, the id u123 is shown as "ID：u123".
        tvUserId.setText("ID："+contactItemBean.getId());
        tvRemark.setText(remark);


        if (mCustomInfoUser != null) {
            if (mCustomInfoUser.containsKey("city")) {
                // The bytes are decoded with the platform default charset.
                tvCity.setText(new String(mCustomInfoUser.get("city")));
            }

            if (mCustomInfoUser.containsKey("school")) {
                tvSchool.setText(new String(mCustomInfoUser.get("school")));
            }

        }


        // In check mode no visibility is changed.
        if (mCheckMode) {

        } else {
            rlMoments.setVisibility(View.VISIBLE);

            // For a friend, delete, chat and remark are shown and add is hidden; for anyone else
            // it is the reverse.
            if (contactItemBean.isFriend()) {
                rlDelFriend.setVisibility(View.VISIBLE);
                llAddFriend.setVisibility(View.GONE);
                llChat.setVisibility(View.VISIBLE);
                rlRemark.setVisibility(View.VISIBLE);

            } else {
                rlDelFriend.setVisibility(View.GONE);
                llAddFriend.setVisibility(View.VISIBLE);
                llChat.setVisibility(View.GONE);
                rlRemark.setVisibility(View.GONE);

            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The request code is not looked at: any OK result that carries data is treated as an
        // edited remark.
        if (resultCode == Constants.RESULT_CODE.OK) {
            if (data != null) {
                String remark = data.getStringExtra("extra_value");
                modifyRemark(remark);
            }
        }
    }

    /**
     * 修改备注
     */
    private void modifyRemark(String remarkName) {
        // Only the user id and the remark are set, so only the remark is sent as the change.
        V2TIMFriendInfo info = new V2TIMFriendInfo();
        info.setUserID(mUserId);
        info.setFriendRemark(remarkName);
        V2TIMManager.getFriendshipManager().setFriendInfo(info, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                // The stored contact is updated too, so a chat opened afterwards uses the new
                // remark as its name.
                if (mContactInfo != null) {
                    mContactInfo.setRemark(remarkName);
                }
                tvRemark.setText(remarkName);
                TUIKitLog.i(TAG, "modifyRemark success");
            }

            @Override
            public void onError(int code, String desc) {
                showFailDialog(desc);
                TUIKitLog.e(TAG, "modifyRemark err code = " + code + ", desc = " + desc);
            }
        });
    }


    /**
     * This is called by the click listeners that the generated binder sets on the five clickable
     * views.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_moments:
                // 查看好友动态
                if (mContactInfo != null) {
                    Intent intent = new Intent(this, MyMomentsActivity.class);
                    intent.putExtra("chatInfo", mContactInfo);
                    startActivity(intent);
                }
                break;


            case R.id.rl_del_friend:
                // The deletion runs only when the user confirms the dialog.
                showSureCancelDialog("删除联系人", "将联系人删除，同时删除与该联系人的聊天记录", v -> {
                    // 删除好友
                    showLoadingDialog();
                    HttpApi.getUserApi().delFriend(map("toAccount", mUserId))
                            .compose(applySchedulers(new ResponseObserver<SearchUserResponse>() {
                                @Override
                                public void onSuccess(SearchUserResponse data) {
                                    dismissLoadingDialog();
                                    if(data.isSuccess()){
                                        // On success an AddOrDelFriendEvent carrying the response
                                        // data is posted, the local conversation with this user is
                                        // deleted, and the main screen is opened.
                                        EventBus.getDefault().post(new AddOrDelFriendEvent(data.data, 2));
                                        ConversationManagerKit.getInstance().deleteConversation(mUserId, false);
                                        Intent intent = new Intent(FriendProfileActivity.this, MainActivity.class);
                                        startActivity(intent);
                                    }else{
                                        // A response that reports failure shows its own error, and
                                        // nothing is deleted locally.
                                        showFailDialog(data);
                                    }
                                }

                                @Override
                                public void onFailure(Throwable e) {
                                    dismissLoadingDialog();
                                    showFailDialog(e);
                                }
                            }));
                });
                break;

            case R.id.rl_remark:
                Intent intent = new Intent(this, EditRemarkActivity.class);
                // The current remark text is passed so the editor starts with it.
                intent.putExtra("extra_value", tvRemark.getText().toString());
                startActivityForResult(intent, Constants.REQUEST_CODE.EDIT);
                break;

            case R.id.ll_chat:
                if (mContactInfo != null) {
                    //聊天窗口信息
                    ChatInfo chatInfo = new ChatInfo();
                    chatInfo.setType(V2TIMConversation.V2TIM_C2C);
                    chatInfo.setId(mContactInfo.getId());
                    // The chat name prefers the remark, then the nickname, then the id. For
                    // example, an empty remark and the nickname Ann give the name "Ann".
                    String chatName = mContactInfo.getId();
                    if (!TextUtils.isEmpty(mContactInfo.getRemark())) {
                        chatName = mContactInfo.getRemark();
                    } else if (!TextUtils.isEmpty(mContactInfo.getNickname())) {
                        chatName = mContactInfo.getNickname();
                    }

                    chatInfo.setChatName(chatName);

                    //跳转至聊天界面
                    Intent chatIntent = new Intent(FriendProfileActivity.this, ChatActivity.class);
                    chatIntent.putExtra("chatInfo", chatInfo);
                    chatIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(chatIntent);
                }
                break;
            case R.id.ll_add_friend:
                // The add-friend request screen gets the same user id this profile was opened
                // with.
                goToActivity(ApplyAddFriendActivity.class, map("user_id", mUserId));
                break;
        }
    }

}
