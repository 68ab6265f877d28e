/*
 * Drives the chat module end to end under Robolectric. Each test creates users on the test server,
 * logs in through the app's start screen and clicks through real activities. It then checks both
 * what the screens show and the friend records the server keeps. The helpers chain from login to
 * MainActivity, then to the message-tab fragment, then to the contacts or conversation lists. A
 * screen is opened by clicking a view, idling the main looper and launching the intent the
 * clicking activity started. Several helpers log in again, so one test can switch between two
 * users while the server keeps its state across the switch.
 */
package com.alverix.beling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alverix.beling.module.chat.view.activity.AddFriendActivity;
import com.alverix.beling.module.chat.view.activity.NewFriendActivity;
import com.alverix.beling.module.common.view.activity.EditRemarkActivity;
import com.alverix.beling.module.index.view.MainActivity;
import com.alverix.beling.module.index.view.chat.ApplyAddFriendActivity;
import com.alverix.beling.module.index.view.chat.ChatActivity;
import com.alverix.beling.module.index.view.chat.ContactsActivity;
import com.alverix.beling.module.index.view.chat.CreateGroupActivity;
import com.alverix.beling.module.index.view.chat.FriendProfileActivity;
import com.alverix.beling.module.index.view.chat.GroupChatActivity;
import com.alverix.beling.module.index.view.chat.GroupListActivity;
import com.alverix.beling.module.index.view.chat.MessageFragment;
import com.alverix.beling.module.index.view.chat.SearchUserDetailActivity;
import com.alverix.beling.module.mall.model.Product;
import com.alverix.beling.module.mall.view.activity.MallProductDetailActivity;
import com.alverix.beling.net.HttpApi;
import com.alverix.beling.net.apihelper.MallApiHelper;
import com.alverix.beling.utils.AccountUtil;
import com.tencent.qcloud.tim.uikit.component.action.PopMenuAction;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

public class ChatTest extends AppTestBase {

    @Test
    public void findAskAndAcceptAFriend() {
        // Both users are created first; a and b hold the ids the server returns, which the
        // friend-map checks at the end compare against.
        String a = server.createUser("13909000001", "123456"), b = server.createUser("13909000002", "123456");
        as("13909000002");
        HttpApi.getUserApi().editUserInfo(Map.of("avatar", server.host() + "files/seed-cate-1.png")).blockingFirst();
        // Logs in as the first user and searches the second by phone from the message page's
        // "more" menu.
        SearchUserDetailActivity detail = searchUser(messages(as("13909000001")), "13909000002");
        ImageView head = detail.findViewById(R.id.iv_head);
        waitFor(() -> head.getDrawable() != null);
        addFromDetail(detail);
        waitFor(detail::isFinishing);

        MessageFragment messages = messages(as("13909000002"));
        // The unread flag on the second user's message page is the sign that the friend request
        // has arrived.
        View dot = messages.getView().findViewById(R.id.unread_flag);
        waitFor(() -> dot.getVisibility() == View.VISIBLE);
        ContactsActivity contacts = contacts(messages);
        RecyclerView list = contactList(contacts);
        // Row 0 of the contact list opens the new-friend requests screen; rows 1 and 2 are the
        // group list and the first friend.
        NewFriendActivity requests = launch(nextStarted(contacts, rowOf(list, 0)));
        rowOf(requests.findViewById(R.id.rv_new_friend), 0).findViewById(R.id.item_tv_agree).performClick();
        // The contact list reaches 3 rows once the request is accepted: the requests row, the
        // groups row and the one new friend.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        // The friendship must be stored in both directions, so each user's friend map holds
        // exactly the other id.
        assertEquals(Set.of(a), server.friendsOf(b).keySet());
        assertEquals(Set.of(b), server.friendsOf(a).keySet());
    }

    @Test
    public void chatThenPinAndDeleteTheConversation() {
        server.befriend(server.createUser("13909000011", "123456"), server.createUser("13909000012", "123456"));
        // Opens the first user's only friend and waits until the chat button is visible before
        // tapping it.
        FriendProfileActivity profile = firstFriendsProfile("13909000011", R.id.ll_chat);
        ChatActivity chat = launch(nextStarted(profile, profile.findViewById(R.id.ll_chat)));
        send(chat, "你好");

        MessageFragment messages = messages(as("13909000012"));
        // For the second user the conversation with the first is row 0, the only conversation.
        ChatActivity chatB = launch(nextStarted(messages.getActivity(), rowOf(conversations(messages), 0)));
        waitFor(() -> shows(chatB, "你好"));
        send(chatB, "收到");

        RecyclerView list = conversations(messages(as("13909000011")));
        // The first user's conversation row shows the last message, here the reply.
        waitFor(() -> shows(rowOf(list, 0), "收到"));
        // Menu item 0 of the long-press menu pins the conversation.
        conversationMenu(list).performItemClick(null, 0, 0);
        // A pinned row is drawn with this background colour, so the test polls it to know the pin
        // took effect.
        waitFor(() -> ((ColorDrawable) rowOf(list, 0).getBackground()).getColor() == 0xFFF2F2F2);
        ListView menu = conversationMenu(list);
        // After pinning, the first menu entry reads "取消置顶", which shows that the menu reflects the
        // pinned state.
        assertEquals("取消置顶", ((PopMenuAction) menu.getAdapter().getItem(0)).getActionName());
        // Menu item 1 deletes the conversation, so the list ends empty.
        menu.performItemClick(null, 1, 1);
        waitFor(() -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void setAFriendsRemarkThenDeleteThem() {
        String a = server.createUser("13909000021", "123456"), b = server.createUser("13909000022", "123456");
        server.befriend(a, b);
        FriendProfileActivity profile = firstFriendsProfile("13909000021", R.id.rl_remark);
        // The request intent is kept because receiveResult matches the result to this exact
        // intent.
        Intent edit = nextStarted(profile, profile.findViewById(R.id.rl_remark));
        EditRemarkActivity editor = launch(edit);
        type(editor, R.id.et_value, "老同学");
        click(editor, R.id.tv_right);
        // The editor's result is handed back to the profile by hand, since the two activities run
        // under separate controllers.
        shadowOf(profile).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        TextView remark = profile.findViewById(R.id.tv_remark);
        waitFor(() -> "老同学".equals(remark.getText().toString()));
        // The server stores the remark as the value in the friend map, keyed by the friend's id.
        assertEquals("老同学", server.friendsOf(a).get(b));

        deleteFriend(profile);
        // After a deletion the profile starts MainActivity.
        assertEquals(MainActivity.class.getName(), nextStarted(profile).getComponent().getClassName());
        assertTrue(server.friendsOf(a).isEmpty());
    }

    @Test
    public void deletingAFriendWhoLeftFirstKeepsTheChat() {
        String a = server.createUser("13909000061", "123456"), b = server.createUser("13909000062", "123456");
        server.befriend(a, b);
        FriendProfileActivity profile = firstFriendsProfile("13909000061", R.id.ll_chat);
        // Sending a message creates the conversation that must survive the deletion below.
        send(launch(nextStarted(profile, profile.findViewById(R.id.ll_chat))), "在吗");
        // The second user deletes the first from their own profile (this logs in as them).
        deleteFriend(firstFriendsProfile("13909000062", R.id.rl_del_friend));
        waitFor(() -> server.friendsOf(a).isEmpty());

        as("13909000061");
        deleteFriend(profile);
        // The second delete attempt ends in a toast saying the other side is no longer a friend.
        waitFor(() -> "对方不是您的好友".equals(ShadowToast.getTextOfLatestToast()));
        RecyclerView list = conversations(messages(as("13909000061")));
        // The conversation and its message are still listed after the failed delete.
        waitFor(() -> shows(rowOf(list, 0), "在吗"));
    }

    @Test
    public void createAGroupAndTalkThere() {
        server.befriend(server.createUser("13909000031", "123456"), server.createUser("13909000032", "123456"));
        // Entry 1 of the "more" menu opens group creation.
        CreateGroupActivity create = launch(nextStarted(moreMenu(messages(as("13909000031")), 1)));
        type(create, R.id.et_group_name, "周末约饭");
        // Row 0 selects the only friend as a member.
        rowOf(create.findViewById(R.id.rv_friend), 0).performClick();
        click(create, R.id.btn_confirm);
        GroupChatActivity chat = launch(nextStarted(create));
        // The group chat screen's title shows the name typed at creation.
        assertEquals("周末约饭", ((TextView) chat.findViewById(R.id.tv_friend_name)).getText().toString());
        send(chat, "大家好");

        ContactsActivity contacts = contacts(messages(as("13909000032")));
        // Contacts row 1 opens the group list, where the new group is row 0.
        GroupListActivity groups = launch(nextStarted(contacts, rowOf(contactList(contacts), 1)));
        GroupChatActivity chatB = launch(nextStarted(groups, rowOf(groups.findViewById(R.id.rv_group), 0)));
        waitFor(() -> shows(chatB, "大家好"));
        send(chatB, "好呀");
    }

    @Test
    public void aBuyerConsultsTheSellerWhoAsksToBeFriends() {
        String seller = server.createUser("13909000041", "123456");
        server.createUser("13909000042", "123456");
        as("13909000041");
        // Stays null until the callback runs, so waitFor can poll it for completion whatever the
        // outcome.
        AtomicReference<Boolean> published = new AtomicReference<>();
        // The seller publishes a product through the API helper rather than the UI, while logged
        // in as the seller.
        MallApiHelper.publishProduct("九成新自行车", "120", "13909000041", "1", "东门", "", 1, (ok, r, msg) -> published.set(ok));
        waitFor(() -> published.get() != null);

        as("13909000042");
        AtomicReference<Product> product = new AtomicReference<>();
        // The buyer loads page 1 (10 per page) of the seller's shop and keeps the first product.
        MallApiHelper.loadShopProductList(seller, 1, 10, (ok, r, msg) -> product.set(r.getData().get(0)));
        waitFor(() -> product.get() != null);
        // The detail screen is opened directly, with the product passed under the
        // "extra_mall_product" extra.
        MallProductDetailActivity detail = launch(new Intent(RuntimeEnvironment.getApplication(), MallProductDetailActivity.class)
                .putExtra("extra_mall_product", product.get()));
        // The support-staff button on a product opens a group chat, as the launched type shows.
        GroupChatActivity chat = launch(nextStarted(detail, detail.findViewById(R.id.ll_support_staff)));
        send(chat, "还在吗");

        MessageFragment messages = messages(as("13909000041"));
        // For the seller, the buyer's chat is conversation row 0.
        GroupChatActivity chatS = launch(nextStarted(messages.getActivity(), rowOf(conversations(messages), 0)));
        waitFor(() -> shows(chatS, "还在吗"));
        RecyclerView messageList = ((ChatLayout) chatS.findViewById(R.id.chat_layout)).getMessageLayout();
        // Taps the first child view of the first message row, which opens the sender's profile.
        FriendProfileActivity buyer = launch(nextStarted(chatS, ((ViewGroup) rowOf(messageList, 0)).getChildAt(0)));
        View add = buyer.findViewById(R.id.ll_add_friend);
        // Waits until the profile shows the add-friend button before tapping it.
        waitFor(() -> add.getVisibility() == View.VISIBLE);
        ApplyAddFriendActivity apply = launch(nextStarted(buyer, add));
        type(apply, R.id.et_add_wording, "我是卖家");
        click(apply, R.id.btn_send);
        waitFor(apply::isFinishing);
        // Sending the request closes the screen and shows the confirmation toast.
        assertEquals("好友申请已发送", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedRequestsShowTheServersMessage() {
        server.befriend(server.createUser("13909000051", "123456"), server.createUser("13909000052", "123456"));
        MessageFragment messages = messages(as("13909000051"));
        // Entry 0 of the "more" menu opens the add-friend search.
        AddFriendActivity add = launch(nextStarted(moreMenu(messages, 0)));
        // No user has this phone, so the search finds nothing.
        type(add, R.id.et_search, "13909000059");
        click(add, R.id.btn_search);
        waitFor(() -> "未找到该用户".equals(ShadowToast.getTextOfLatestToast()));
        // An empty search shows the empty-state view as well as the toast.
        assertEquals(View.VISIBLE, add.findViewById(R.id.tv_empty).getVisibility());

        SearchUserDetailActivity detail = searchUser(messages, "13909000052");
        addFromDetail(detail);
        // Asking an existing friend is refused, and the toast shows the server's message.
        waitFor(() -> "对方已经是您的好友".equals(ShadowToast.getTextOfLatestToast()));
        // Unlike a request that is sent, a refused one leaves the detail screen open.
        assertTrue(!detail.isFinishing());
    }

    // ---- helpers ----

    /** Logs in as the user of the phone (password 123456) from the app's start, even if someone is logged in. */
    private static MainActivity as(String phone) {
        // Clears the login flag only when an account is stored; the screen logIn leaves behind
        // then starts the main screen, which is launched and returned.
        if (AccountUtil.get().getAccount() != null) AccountUtil.get().setLogin(false);
        return launch(nextStarted(logIn(phone, "123456")));
    }

    private static MessageFragment messages(MainActivity main) {
        // Switches to the message tab first so that its fragment exists among the fragment
        // manager's fragments.
        click(main, R.id.tab_message);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MessageFragment) return (MessageFragment) f;
        }
        // Fails the test with a clear error if the message fragment never appeared.
        throw new AssertionError("no message page");
    }

    private static ContactsActivity contacts(MessageFragment messages) {
        // The contacts icon on the message page starts the contacts screen.
        return launch(nextStarted(messages.getActivity(), messages.getView().findViewById(R.id.iv_contacts_list)));
    }

    /** Logs in as the phone and opens its first friend's profile from the contacts, once the view with the id shows. */
    private static FriendProfileActivity firstFriendsProfile(String phone, int id) {
        ContactsActivity contacts = contacts(messages(as(phone)));
        // Row 2 is the first friend, because rows 0 and 1 open the requests and the group list.
        FriendProfileActivity profile = launch(nextStarted(contacts, rowOf(contactList(contacts), 2)));
        View view = profile.findViewById(id);
        // Waiting on the caller's view lets each caller wait for the very button its next step
        // taps.
        waitFor(() -> view.getVisibility() == View.VISIBLE);
        return profile;
    }

    private static void deleteFriend(FriendProfileActivity profile) {
        profile.findViewById(R.id.rl_del_friend).performClick();
        // Deletion asks for confirmation in a dialog; its OK view is tapped.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
    }

    private static RecyclerView contactList(ContactsActivity contacts) {
        return ((ContactLayout) contacts.findViewById(R.id.contact_layout)).getContactListView();
    }

    private static RecyclerView conversations(MessageFragment messages) {
        return ((ConversationLayout) messages.getView().findViewById(R.id.conversation_layout)).getConversationList();
    }

    /** Taps entry i of the message page's "more" menu; returns the activity that starts the next screen. */
    private static Activity moreMenu(MessageFragment messages, int i) {
        messages.getView().findViewById(R.id.iv_more).performClick();
        // Idles so the popup is shown before latestPopup reads it.
        idle();
        ((ListView) latestPopup()).performItemClick(null, i, i);
        idle();
        return messages.getActivity();
    }

    /** Long-presses the first conversation and returns its menu. */
    private static ListView conversationMenu(RecyclerView list) {
        rowOf(list, 0).performLongClick();
        // Idles so the long-press popup exists before its list is looked up.
        idle();
        return latestPopup().findViewById(R.id.pop_menu_list);
    }

    private static View latestPopup() {
        // Reads the newest popup window the application has shown.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Searches the phone on the add-friend screen (from the "more" menu) and opens the result. */
    private static SearchUserDetailActivity searchUser(MessageFragment messages, String phone) {
        AddFriendActivity add = launch(nextStarted(moreMenu(messages, 0)));
        type(add, R.id.et_search, phone);
        click(add, R.id.btn_search);
        // Opens the first search result.
        return launch(nextStarted(add, rowOf(add.findViewById(R.id.rv_result), 0)));
    }

    private static void addFromDetail(SearchUserDetailActivity detail) {
        click(detail, R.id.ll_add_friend);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        // Idles so the request's response and its toast or finish are processed before the caller
        // checks them.
        idle();
    }

    private static void send(Activity chat, String text) {
        ChatLayout layout = chat.findViewById(R.id.chat_layout);
        layout.getInputLayout().getInputText().setText(text);
        // Child 1 of the input layout is tapped as the send control.
        layout.getInputLayout().getChildAt(1).performClick();
        // Waits until the sender's own message is listed, so later steps start after the send has
        // gone through.
        waitFor(() -> shows(chat, text));
    }

    /** Whether the activity's chat messages (laid out) show the text. */
    private static boolean shows(Activity chat, String text) {
        RecyclerView list = ((ChatLayout) chat.findViewById(R.id.chat_layout)).getMessageLayout();
        // The message list is laid out first; without layout it has no child views and the search
        // would find nothing.
        layOut(list);
        return shows(list, text);
    }

    private static boolean shows(View view, String text) {
        // Matches the whole text, depth first, so "你好" is not found inside "你好呀".
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Waits for row i of the list, laid out, and returns its view. */
    private static View rowOf(RecyclerView list, int i) {
        // Lays out again on every poll, because the adapter may get its data later and a row has
        // no holder until it is bound.
        waitFor(() -> layOut(list).findViewHolderForAdapterPosition(i) != null);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private static RecyclerView layOut(RecyclerView list) {
        // A fixed 1080×1920 size makes rows exist without a real window; only rows that fit this
        // height are bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** Clicks the view and returns the intent the activity then starts. */
    private static Intent nextStarted(Activity from, View view) {
        view.performClick();
        // Idles so the click's posted work runs before the started intent is read.
        idle();
        return nextStarted(from);
    }
}
