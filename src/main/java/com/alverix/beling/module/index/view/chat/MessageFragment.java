/*
 * Shows the signed-in user's conversation list through the IM UIKit ConversationLayout, opens a
 * chat on tap and offers a long-press popup to pin, unpin or delete a conversation. A "more" icon
 * opens a two-entry menu for adding a friend or creating a group, and another icon opens the
 * contacts screen. initViewAndData wires every listener, builds the shared popup actions and
 * registers with EventBus, so an AddOrDelFriendEvent reloads the list on the main thread. Each
 * onResume asks the friendship manager for pending friend applications and shows or hides the
 * unread badge to match.
 */
package com.alverix.beling.module.index.view.chat;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alverix.beling.R;
import com.alverix.beling.activity.BaseFragment;
import com.alverix.beling.module.chat.view.activity.AddFriendActivity;
import com.alverix.beling.module.common.event.AddOrDelFriendEvent;
import com.alverix.beling.module.index.view.ChatUIManage;
import com.tencent.imsdk.v2.V2TIMFriendApplicationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.component.action.PopActionClickListener;
import com.tencent.qcloud.tim.uikit.component.action.PopDialogAdapter;
import com.tencent.qcloud.tim.uikit.component.action.PopMenuAction;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.utils.PopWindowUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.xuexiang.xui.widget.popupwindow.popup.XUISimplePopup;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageFragment extends BaseFragment {
    private ConversationLayout conversationLayout;
    private PopupWindow mConversationPopWindow;
    /**
     * Shared by the long-press popup and its adapter: indexes match the popup rows clicked, and
     * the entries are reused across popups, so their names are rewritten for each conversation.
     */
    private List<PopMenuAction> mConversationPopActions = new ArrayList<>();
    private PopDialogAdapter mConversationPopAdapter;
    private ListView mConversationPopList;
    private ImageView iv_more;
    private ImageView iv_contacts_list;
    private View unread_flag;
    /**
     * Labels of the more menu; their order must match cases 0 and 1 in the menu's click switch.
     */
    public static String[] menu={"添加好友","创建群组"};
    /**
     * Built on the first tap of iv_more and reused afterwards.
     */
    private XUISimplePopup mPopMenu;

    @Override
    public int getResourceLayout() {
        return R.layout.fragment_message;
    }




    @Override
    public void initViewAndData(View view) {
        iv_more = findViewById(R.id.iv_more);
        iv_contacts_list = findViewById(R.id.iv_contacts_list);
        unread_flag = findViewById(R.id.unread_flag);
        bindClickListener(R.id.iv_contacts_list, v -> goToActivity(ContactsActivity.class));
        conversationLayout = findViewById(R.id.conversation_layout);
        conversationLayout.getTitleBar().setVisibility(View.GONE);
        //初始化聊天会话UI，若没有自定义需求，只需要下方这一句默认初始化即可
        conversationLayout.initDefault();
        //使用自定义的会话窗口
        ChatUIManage.customizeConversation(conversationLayout);

        conversationLayout.getConversationList().setOnItemClickListener((itemView, position, messageInfo) -> {
            //开始会话
            ChatUIManage.startChatActivity(getContext(), messageInfo);
        });

        //长按消息
        conversationLayout.getConversationList().setOnItemLongClickListener((itemView, position, messageInfo) -> {
            // Each long press on a conversation row opens the pin/delete popup anchored at that
            // row.
            startPopShow(itemView, position, messageInfo);
        });

        iv_more.setOnClickListener(v -> {
            if(mPopMenu==null){
                // The popup is 120 dp wide; position 0 opens AddFriendActivity, position 1 opens
                // CreateGroupActivity, and any other position does nothing.
                mPopMenu = new XUISimplePopup<>(getContext(), menu)
                        .create(dp2px(120), (adapter, item, position) -> {
                            switch (position){
                                case 0:
                                    goToActivity(AddFriendActivity.class);
                                    break;
                                case 1:
                                    goToActivity(CreateGroupActivity.class);
                                    break;
                            }
                        }).setHasDivider(true);
            }
            mPopMenu.showDown(iv_more);
        });
        // Must fill mConversationPopActions, otherwise showItemPopMenu returns early and long
        // presses show nothing.
        initPopMenuAction();
        EventBus.getDefault().register(this);
    }

    /** 好友增删后刷新会话列表 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAction(AddOrDelFriendEvent event) {
        // Re-running initDefault reloads the conversation list after a friend is added or removed.
        conversationLayout.initDefault();
    }

    //长按弹窗
    private void startPopShow(View view, int pos, ConversationInfo messageInfo) {
        // Anchors at the row's left edge and vertical midpoint within its parent; a row at y 300
        // with height 120 gives y 360.
        showItemPopMenu(pos, messageInfo, view.getX(), view.getY() + view.getHeight() / 2);
    }
    //长按弹窗
    private void showItemPopMenu(final int position, final ConversationInfo messageInfo, float x, float y) {
        if (mConversationPopActions == null || mConversationPopActions.size() == 0) {
            return;
        }
        View itemPopView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_menu_layout, null);
        mConversationPopList = itemPopView.findViewById(R.id.pop_menu_list);
        mConversationPopList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // pos is the popup row, which indexes the same list the adapter shows; the action
                // itself receives the conversation's list position and info captured from the long
                // press.
                PopMenuAction action = mConversationPopActions.get(pos);
                if (action.getActionClickListener() != null) {
                    action.getActionClickListener().onActionClick(position, messageInfo);
                }
                // The popup closes after any row click, even when the action has no listener.
                mConversationPopWindow.dismiss();
            }
        });
        // Resets the pin action's label for this conversation: a pinned one shows the unpin text,
        // an unpinned one the pin text, since the same action objects carry over from earlier
        // popups.
        for (int i = 0; i < mConversationPopActions.size(); i++) {
            PopMenuAction action = mConversationPopActions.get(i);
            if (messageInfo.isTop()) {
                if (action.getActionName().equals(getResources().getString(R.string.chat_top))) {
                    action.setActionName(getResources().getString(R.string.quit_chat_top));
                }
            } else {
                if (action.getActionName().equals(getResources().getString(R.string.quit_chat_top))) {
                    action.setActionName(getResources().getString(R.string.chat_top));
                }
            }
        }
        mConversationPopAdapter = new PopDialogAdapter();
        mConversationPopList.setAdapter(mConversationPopAdapter);
        mConversationPopAdapter.setDataSource(mConversationPopActions);
        // Kept in a field so the row click and the delayed dismiss below can close it.
        mConversationPopWindow = PopWindowUtil.popupWindow(itemPopView, rootView, (int)x, (int)y);
        // Closes the popup after 10000 ms, that is 10 seconds; the field is read when the timer
        // fires, so it targets the most recently shown popup, and any exception from dismiss is
        // printed and ignored.
        conversationLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    mConversationPopWindow.dismiss();
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        }, 10000);
    }

    /**
     * Builds two actions, pin followed by delete, and swaps them into mConversationPopActions in
     * place with clear and addAll, so the field keeps the same list object.
     */
    private void initPopMenuAction() {
        List<PopMenuAction> actions = new ArrayList<>();

        PopMenuAction action = new PopMenuAction();
        action.setActionName(getResources().getString(R.string.chat_top));
        action.setActionClickListener(new PopActionClickListener() {
            @Override
            public void onActionClick(int position, Object data) {
                conversationLayout.setConversationTop(position, (ConversationInfo) data);
            }
        });
        actions.add(action);

        PopMenuAction delete = new PopMenuAction();
        delete.setActionClickListener(new PopActionClickListener() {
            @Override
            public void onActionClick(int position, Object data) {
                conversationLayout.deleteConversation(position, (ConversationInfo) data);
            }
        });
        delete.setActionName(getResources().getString(R.string.chat_delete));
        actions.add(delete);
        mConversationPopActions.clear();
        mConversationPopActions.addAll(actions);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume: the badge is shown when any friend application is pending and
        // hidden when the list is empty; a null list leaves the badge unchanged, and a failed
        // request only shows a toast with the error code and description.
        V2TIMManager.getFriendshipManager().getFriendApplicationList(new V2TIMValueCallback<V2TIMFriendApplicationResult>() {
            @Override
            public void onSuccess(V2TIMFriendApplicationResult v2TIMFriendApplicationResult) {
                if (v2TIMFriendApplicationResult.getFriendApplicationList() != null) {
                    if (v2TIMFriendApplicationResult.getFriendApplicationList().size() == 0) {
                        unread_flag.setVisibility(View.GONE);
                    }else {
                        unread_flag.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastShortMessage("Error code = " + code + ", desc = " + desc);
            }
        });
    }
}
