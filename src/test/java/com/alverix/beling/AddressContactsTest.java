/*
 * Checks address and contact management through the UI against the server's lists, which are
 * fetched directly through the app's API: adding, editing, making an entry the default, deleting,
 * picking on order screens, and refused saves. Each screen runs as its own controller. The
 * opener's started intent launches the edit or pick screen, and back feeds that screen's result to
 * the opener by hand. row waits for loading dialogs to close and for view holders to exist, so
 * every check sees the list after the server's reply.
 */
package com.alverix.beling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alverix.beling.module.common.bean.Address;
import com.alverix.beling.module.common.bean.Contacts;
import com.alverix.beling.module.common.view.activity.EditAddressActivity;
import com.alverix.beling.module.common.view.activity.EditContactsActivity;
import com.alverix.beling.module.errand.view.activity.AddressManagerActivity;
import com.alverix.beling.module.errand.view.activity.ContactsManagerActivity;
import com.alverix.beling.module.errand.view.activity.PublishActivity;
import com.alverix.beling.module.errand.view.activity.PublishTaskActivity;
import com.alverix.beling.module.index.view.MainActivity;
import com.alverix.beling.module.mall.view.activity.PublishProductActivity;
import com.alverix.beling.net.HttpApi;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddressContactsTest extends AppTestBase {

    @Test
    public void managesAddressesFromMine() {
        AddressManagerActivity manager = openFromMine(logInAsNewUser("13905000001"), R.id.ll_errand_address);
        Address added = addAddress(manager, "一号楼101");
        addAddress(manager, "二号楼202");
        assertEquals(List.of("一号楼101", "二号楼202"), serverAddresses());
        // The first address added heads the server list, and the address the edit screen handed
        // back carries that same server id.
        assertEquals(HttpApi.getMainApi().getAddressList(new HashMap<>()).blockingFirst().data.get(0).getId(), added.getId());

        // Edits the second row; its new detail is what the default step below finds on the server.
        row(manager, R.id.rv_address, 1).findViewById(R.id.item_ll_edit).performClick();
        EditAddressActivity edit = launch(nextStarted(manager));
        type(edit, R.id.item_et_detail_address, "三号楼303");
        save(manager, edit);

        row(manager, R.id.rv_address, 1).findViewById(R.id.item_ll_def).performClick();
        // Making row 1 the default moves it to the front of the server list, which lists the
        // default first.
        waitFor(() -> serverAddresses().get(0).equals("三号楼303"));

        row(manager, R.id.rv_address, 0).findViewById(R.id.item_ll_del).performClick();
        confirm();
        // After confirming the delete of row 0, one address is left, and the edited default
        // remains both on the server and in the list.
        waitFor(() -> ((RecyclerView) manager.findViewById(R.id.rv_address)).getAdapter().getItemCount() == 1);
        assertEquals(List.of("三号楼303"), serverAddresses());
        assertEquals("三号楼303", ((TextView) row(manager, R.id.rv_address, 0).findViewById(R.id.item_et_detail_address)).getText().toString());
    }

    @Test
    public void managesContactsFromMine() {
        ContactsManagerActivity manager = openFromMine(logInAsNewUser("13905000002"), R.id.ll_contacts);
        addContacts(manager, "张三", "13900000011");
        addContacts(manager, "李四", "13900000012");
        assertEquals(List.of("张三 13900000011", "李四 13900000012"), serverContacts());

        row(manager, R.id.rv_contacts, 1).findViewById(R.id.item_ll_edit).performClick();
        EditContactsActivity edit = launch(nextStarted(manager));
        type(edit, R.id.item_et_name, "王五");
        save(manager, edit);

        row(manager, R.id.rv_contacts, 1).findViewById(R.id.item_ll_def).performClick();
        // As with addresses, the new default moves to the front of the server list.
        waitFor(() -> serverContacts().get(0).startsWith("王五"));

        row(manager, R.id.rv_contacts, 0).findViewById(R.id.item_ll_del).performClick();
        confirm();
        waitFor(() -> serverContacts().size() == 1);
        assertEquals(List.of("王五 13900000012"), serverContacts());
    }

    @Test
    public void orderScreensShowTheDefaultAndPickAnother() {
        MainActivity main = logInAsNewUser("13905000003");
        ContactsManagerActivity manager = openFromMine(main, R.id.ll_contacts);
        addContacts(manager, "赵六", "13900000013");
        addContacts(manager, "钱七", "13900000014");

        PublishTaskActivity task = openPublishTask(main);
        TextView contactsInfo = task.findViewById(R.id.tv_contacts_info);
        // The task screen shows the first contact as default, with two spaces between name and
        // phone, while serverContacts joins them with one space.
        waitFor(() -> contactsInfo.getText().toString().equals("赵六  13900000013"));
        click(task, R.id.rl_pick_contacts);
        ContactsManagerActivity pickContacts = launch(nextStarted(task));
        // In pick mode, tapping row 1's default control both selects that contact for the task and
        // makes it the server default, as the two assertions after back show.
        row(pickContacts, R.id.rv_contacts, 1).findViewById(R.id.item_ll_def).performClick();
        back(task, pickContacts);
        assertEquals("钱七  13900000014", contactsInfo.getText().toString());
        assertEquals("钱七 13900000014", serverContacts().get(0));

        click(main, R.id.tab_publish);
        PublishActivity publish = launch(nextStarted(main));
        click(publish, R.id.ll_publish_flea_product);
        PublishProductActivity product = launch(nextStarted(publish));
        click(product, R.id.rl_pick_address);
        AddressManagerActivity pickAddress = launch(nextStarted(product));
        addAddress(pickAddress, "图书馆");
        // Here the row itself is tapped, not its default control; the product screen's address
        // field then ends with the picked detail.
        row(pickAddress, R.id.rv_address, 0).performClick();
        back(product, pickAddress);
        assertTrue(((TextView) product.findViewById(R.id.et_address)).getText().toString().endsWith("图书馆"));
    }

    @Test
    public void orderScreenEditsItsContactOffTheServerAndNeedsAName() {
        PublishTaskActivity task = openPublishTask(logInAsNewUser("13905000004"));
        TextView contactsInfo = task.findViewById(R.id.tv_contacts_info);
        // With no contacts saved, the task screen's contact line ends with the logged-in user's
        // own phone number.
        waitFor(() -> contactsInfo.getText().toString().endsWith("13905000004"));
        click(task, R.id.tv_contacts_info);
        EditContactsActivity edit = launch(nextStarted(task));
        type(edit, R.id.item_et_name, "");
        clickText(edit.findViewById(R.id.top_bar), "保存");
        assertEquals("请输入联系人姓名", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());

        type(edit, R.id.item_et_name, "孙八");
        save(task, edit);
        assertEquals("孙八  13905000004", contactsInfo.getText().toString());
        // Editing the contact from the order screen changes only that order's contact; the
        // server's contact list stays empty.
        assertEquals(List.of(), serverContacts());
    }

    @Test
    public void refusedSaveShowsTheServerMessage() {
        AddressManagerActivity manager = openFromMine(logInAsNewUser("13905000005"), R.id.ll_errand_address);
        click(manager, R.id.btn_add_address);
        EditAddressActivity edit = launch(nextStarted(manager));
        click(edit, R.id.item_rl_district);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        clickText(edit.findViewById(R.id.top_bar), "保存");
        // Saving with a district but no detail is refused: the expected toast appears, the screen
        // stays open and no address reaches the server.
        waitFor(() -> "请输入详细地址".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(edit.isFinishing());
        assertEquals(List.of(), serverAddresses());
    }

    /** Main → publish tab → errand → task. */
    private static PublishTaskActivity openPublishTask(MainActivity main) {
        click(main, R.id.tab_publish);
        PublishActivity publish = launch(nextStarted(main));
        click(publish, R.id.ll_publish_errand_order);
        // The publish screen shows a dialog before the task screen starts, and its second action
        // button leads on.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_action2).performClick();
        idle();
        return launch(nextStarted(publish));
    }

    /** Main → Mine tab → the entry; returns the screen it opens. */
    private static <T extends Activity> T openFromMine(MainActivity main, int entry) {
        click(main, R.id.tab_mine);
        click(main, entry);
        return launch(nextStarted(main));
    }

    /** Adds an address on the edit screen; returns the address that screen hands back. */
    private static Address addAddress(AddressManagerActivity manager, String detail) {
        click(manager, R.id.btn_add_address);
        EditAddressActivity edit = launch(nextStarted(manager));
        click(edit, R.id.item_rl_district);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        type(edit, R.id.item_et_detail_address, detail);
        save(manager, edit);
        // The edit screen's result intent carries the saved address under "extra_address".
        return (Address) shadowOf(edit).getResultIntent().getSerializableExtra("extra_address");
    }

    private static void addContacts(ContactsManagerActivity manager, String name, String phone) {
        click(manager, R.id.btn_add_contacts);
        EditContactsActivity edit = launch(nextStarted(manager));
        type(edit, R.id.item_et_name, name);
        type(edit, R.id.item_et_phone, phone);
        save(manager, edit);
    }

    /** Saves on the edit screen and hands its result back to the screen that opened it. */
    private static void save(Activity opener, Activity edit) {
        clickText(edit.findViewById(R.id.top_bar), "保存");
        back(opener, edit);
    }

    /** Waits for the screen to finish and hands its result back to the screen that opened it. */
    private static void back(Activity opener, Activity child) {
        waitFor(child::isFinishing);
        // receiveResult looks up the request by the child's launch intent, which must be one the
        // opener started. The idle that follows lets the opener handle the result.
        shadowOf(opener).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    private static void confirm() {
        // Idling first lets the confirm dialog appear before its OK button is looked up.
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        idle();
    }

    /** The row as a person sees it: once no loading dialog covers the list. */
    private static View row(Activity activity, int list, int position) {
        RecyclerView rv = activity.findViewById(list);
        // A closed loading dialog means the list holds the server data, and a non-null holder
        // means that row has been laid out.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing() && rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The details of the logged-in user's addresses as the server lists them, default first. */
    private static List<String> serverAddresses() {
        List<String> out = new ArrayList<>();
        // blockingFirst calls the API synchronously from the test thread, using the session the
        // app holds after login.
        for (Address a : HttpApi.getMainApi().getAddressList(new HashMap<>()).blockingFirst().data) out.add(a.getDetail());
        return out;
    }

    private static List<String> serverContacts() {
        List<String> out = new ArrayList<>();
        for (Contacts c : HttpApi.getMainApi().getContactsList(new HashMap<>()).blockingFirst().data) out.add(c.getRealName() + " " + c.getPhone());
        return out;
    }

    /**
     * Searches depth first and clicks only the first TextView whose text equals the given text. It
     * returns false when nothing matches, and the callers ignore that result.
     */
    private static boolean clickText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            root.performClick();
            idle();
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
                if (clickText(((ViewGroup) root).getChildAt(i), text)) return true;
        }
        return false;
    }
}
