/*
 * Shows the chat kit's contact list under its own top bar, removes the blacklist group entry from
 * the list, and routes taps on rows. Friend rows open the friend's profile. The group chats entry
 * opens the group list. The row at position 0 opens the new-friend screen.
 */
package com.alverix.beling.module.index.view.chat;

import android.view.View;

import com.alverix.beling.R;
import com.alverix.beling.activity.FullScreenActivity;
import com.alverix.beling.module.chat.view.activity.NewFriendActivity;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactLayout;

import java.util.Iterator;
import java.util.List;

public class ContactsActivity extends FullScreenActivity {

    private ContactLayout contactLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contacts;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        setTopBar("联系人");

        contactLayout = findViewById(R.id.contact_layout);
        contactLayout.getTitleBar().setVisibility(View.GONE);

        // The group rows are read only after initDefault, so the removal below works on the list
        // that call set up.
        contactLayout.initDefault();
        // 隐藏黑名单入口
        List<ContactItemBean> groupList = contactLayout.getContactListView().getGroupData();

        // An Iterator is used so that rows can be removed during the walk without a
        // ConcurrentModificationException. The blacklist entry is matched by its id in either of
        // its two languages.
        Iterator<ContactItemBean> iterator = groupList.iterator();
        while (iterator.hasNext()) {
            ContactItemBean groupItemBean = iterator.next();
            String name = groupItemBean.getId();
            if (notEmpty(name)) {
                if (name.equals("黑名单") || name.equals("Blocked List")) {
                    iterator.remove();
                }
            }

        }

        // The list was changed in place, so the adapter has to be told to redraw.
        contactLayout.getContactListView().getAdapter().notifyDataSetChanged();

        // A friend row that is not a top row goes to the profile. A blacklist row is ignored. Any
        // other row is checked against the group entry and then against position 0, so a top row
        // at position 2 that is not the group entry does nothing.
        contactLayout.getContactListView().setOnItemClickListener((position, contact) -> {
            // 查看好友详情 或者 进入群聊天
            if (contact.isFriend() && !contact.isTop()) {
                // 点击好友
                goToActivity(FriendProfileActivity.class, map("user_id", contact.getId()));
            } else if (contact.isBlackList()) {
                // 点击黑名单，不处理
            } else {
                if(contact.getId().equals("我的群聊") || contact.getId().equals("My Group Chats")){
                    goToActivity(GroupListActivity.class);
                } else {
                    if (position == 0) {
                        goToActivity(NewFriendActivity.class);
                    }
                }
            }
        });
    }


}
