/*
 * Drives the mall end to end: one party works through the app's screens under Robolectric, while
 * the other side of each deal (seller or buyer) is played by direct JSON POSTs through api(). Each
 * test first seeds the server. tokenOf creates accounts, publish adds products, and order and
 * refundAsked build orders in a given state. The test then follows the intents each screen starts,
 * asserting on the views it reaches, on the server's JSON and on balances. productRow,
 * currentOrderList and clickOrderAction wait for asynchronously loaded lists before locating a
 * row. Each test uses phone numbers of its own, so the accounts it creates do not meet those of
 * other tests on the shared server.
 */
package com.alverix.beling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alverix.beling.module.errand.view.activity.PayStatusActivity;
import com.alverix.beling.module.index.view.MainActivity;
import com.alverix.beling.module.index.view.chat.GroupChatActivity;
import com.alverix.beling.module.mall.model.Product;
import com.alverix.beling.module.mall.view.activity.MallMainActivity;
import com.alverix.beling.module.mall.view.activity.MyMallOrderListActivity;
import com.alverix.beling.module.mall.view.activity.SearchActivity;
import com.alverix.beling.module.mall.view.adapter.StaggeredProductAdapter;
import com.alverix.beling.utils.CommonDataUtil;
import com.alverix.beling.view.weiget.RadiusImageBanner;
import com.alverix.common.view.SearchBar;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Relies on AppTestBase for the static server and for the login, launch, click, type and wait
 * helpers that both tests and static helpers here call.
 */
public class MallTest extends AppTestBase {

    /** The api helpers keep the api of their class's first use; the sandbox outlives an earlier test class's server. */
    @Test
    public void sellerPublishesProductWithPicture() throws Exception {
        // The seller logs in through the UI, while tokenOf returns an API token for the same
        // account so setup can be done server side.
        MainActivity main = logInAsNewUser("13907000001");
        String token = tokenOf("13907000001");
        // This default address is the first row pickAddress selects, which is why the published
        // product's address is expected to contain its detail text.
        api(token, "api/addAddress", "province", "广东省", "city", "广州市", "district", "天河区", "detail", "一号楼", "isDefault", 1);
        click(main, R.id.tab_publish);
        Activity publishMenu = launch(nextStarted(main));
        click(publishMenu, R.id.ll_publish_flea_product);
        Activity publish = launch(nextStarted(publishMenu));
        type(publish, R.id.et_product_price, "12.5");
        type(publish, R.id.et_product_stock, "5");
        type(publish, R.id.et_tel, "13907000001");
        type(publish, R.id.et_product_description, "九成新台灯");
        click(publish, R.id.ll_cate);
        // The category dialog is an AlertDialog; confirming it without choosing keeps the
        // preselected entry, expected below to be the first category from firstCateId.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        pickAddress(publish);
        pickPicture(publish.findViewById(R.id.rv_pic_detail));
        click(publish, R.id.bt_publish);
        // The publish screen finishing is the sign that upload and save went through; the server
        // is queried only after that.
        waitFor(() -> publish.isFinishing());
        // A fresh seller has exactly one product, so record 0 of the first page is the one just
        // published.
        JsonObject product = api(token, "api/MyShopList", "page", 1, "limit", 20)
                .getAsJsonObject("data").getAsJsonArray("records").get(0).getAsJsonObject();
        assertEquals("九成新台灯", product.get("description").getAsString());
        assertEquals("5", product.get("stock").getAsString());
        assertEquals(firstCateId(token), product.get("cateId").getAsString());
        assertTrue(product.get("address").getAsString().contains("一号楼"));
        // An image URL under the server's files/ path shows the picked picture was uploaded, not
        // just referenced locally.
        assertTrue(product.get("image").getAsString().startsWith(server.host() + "files/"));
    }


    @Test
    public void buyerFindsProductFromMallHomeBySearchAndByCategory() throws Exception {
        String seller = tokenOf("13907000002");
        // The product exists before the buyer opens the mall, so recommended, keyword and category
        // lists can all contain it.
        String productId = publish(seller, "蓝色书包", "30", 3);
        MainActivity main = logInAsNewUser("13907000003");
        click(main, R.id.iv_mall);
        MallMainActivity mall = launch(nextStarted(main));
        RecyclerView recommended = mall.findViewById(R.id.rv);
        RadiusImageBanner banner = mall.findViewById(R.id.banner);
        // The banner adapter is set only after its data loads, so its count is read after the
        // wait.
        waitFor(() -> banner.getAdapter() != null);
        assertTrue(banner.getAdapter().getCount() > 0);
        productRow(recommended, productId);

        mall.findViewById(R.id.search_bar).performClick();
        SearchActivity search = launch(nextStarted(mall));
        SearchBar bar = search.findViewById(R.id.search_bar);
        bar.getSearchEditText().setText("书包");
        ((ViewGroup) bar).getChildAt(1).performClick();
        Intent byKeyword = nextStarted(search);
        assertEquals("书包", byKeyword.getStringExtra("extra_keyword"));
        // The keyword just searched becomes the first entry of the stored search history.
        assertEquals("书包", CommonDataUtil.get().getSearchRecord().get(0).getContent());
        RecyclerView byKeywordRows = launch(byKeyword).findViewById(R.id.rv);
        waitFor(() -> byKeywordRows.getAdapter().getItemCount() == 1);
        productRow(byKeywordRows, productId);

        // A tap on the history row that lands just after 清空历史 starts no search.
        mall.findViewById(R.id.search_bar).performClick();
        Activity again = launch(nextStarted(mall));
        // The row view is captured before the history is cleared, so the touches below land on a
        // row whose data is gone.
        View row = ((RecyclerView) again.findViewById(R.id.rv_history)).getChildAt(0);
        click(again, R.id.tv_clear_history);
        // A raw down and up pair at (1,1) is dispatched instead of performClick, so the row's own
        // touch handling runs as for a real tap.
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        // One second of main-looper time lets any delayed click handling run before asserting that
        // nothing was started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(null, shadowOf(again).getNextStartedActivity());
        assertTrue(CommonDataUtil.get().getSearchRecord().isEmpty());

        ViewGroup cateGrid = mall.findViewById(R.id.vp_grid_view);
        waitFor(() -> cateGrid.getChildCount() > 0);
        ((ViewGroup) ((ViewGroup) cateGrid.getChildAt(0)).getChildAt(0)).getChildAt(0).performClick();
        Activity byCategory = launch(nextStarted(mall));
        productRow(byCategory.findViewById(R.id.rv), productId).performClick();
        Activity detail = launch(nextStarted(byCategory));
        // The detail screen shows the product's phone; publish always sends 13907000002, which is
        // also this seller's number.
        waitFor(() -> "电话：13907000002".contentEquals(((TextView) detail.findViewById(R.id.tv_tel)).getText()));
        click(detail, R.id.ll_shop);
        Activity shop = launch(nextStarted(detail));
        RecyclerView shopProducts = shop.findViewById(R.id.rv);
        productRow(shopProducts, productId);
        waitFor(() -> ((TextView) shop.findViewById(R.id.tv_nick_name)).length() > 0);
        // The support entry must start GroupChatActivity; the started intent is checked without
        // launching it.
        click(detail, R.id.ll_support_staff);
        assertEquals(GroupChatActivity.class.getName(), nextStarted(detail).getComponent().getClassName());
    }

    @Test
    public void searchLoadsTheNextPageOnce() throws Exception {
        String seller = tokenOf("13907000013");
        // Twenty-one products under one keyword: a first page of 20 loads at once and a single
        // further item needs one load-more.
        for (int i = 0; i < 21; i++) publish(seller, "胶片相机" + i, "5", 1);
        MainActivity main = logInAsNewUser("13907000014");
        click(main, R.id.iv_mall);
        Activity mall = launch(nextStarted(main));
        mall.findViewById(R.id.search_bar).performClick();
        Activity search = launch(nextStarted(mall));
        SearchBar bar = search.findViewById(R.id.search_bar);
        bar.getSearchEditText().setText("胶片相机");
        ((ViewGroup) bar).getChildAt(1).performClick();
        Activity found = launch(nextStarted(search));
        RecyclerView rv = found.findViewById(R.id.rv);
        waitFor(() -> rv.getAdapter().getItemCount() == 20);
        ((SmartRefreshLayout) found.findViewById(R.id.refresh_layout)).autoLoadMore();
        // Waiting for at least 21, not exactly 21, lets a doubled page still end the wait, so the
        // exact check below can catch it.
        waitForAsTimePasses(() -> rv.getAdapter().getItemCount() >= 21);
        // Extra idle time gives a second, unwanted load a chance to land before the count is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(21, rv.getAdapter().getItemCount());
    }

    @Test
    public void buyerBuysTwoAndPaysByBalance() throws Exception {
        String seller = tokenOf("13907000004");
        String productId = publish(seller, "二手自行车", "30", 3);
        String buyer = tokenOf("13907000005");
        // The buyer starts with 100; buying 2 at 30 should leave 40.00 after paying from balance.
        server.setBalance(server.userIdByPhone("13907000005"), "100");
        api(buyer, "api/addAddress", "province", "广东省", "city", "广州市", "district", "天河区", "detail", "二号楼", "isDefault", 1);
        MainActivity main = launch(nextStarted(logIn("13907000005", "123456")));
        click(main, R.id.iv_mall);
        Activity mall = launch(nextStarted(main));
        productRow(mall.findViewById(R.id.rv), productId).performClick();
        Activity detail = launch(nextStarted(mall));
        click(detail, R.id.tv_shopping);
        Activity confirm = launch(nextStarted(detail));
        waitFor(() -> ((TextView) confirm.findViewById(R.id.tv_address)).getText().toString().contains("二号楼"));
        // One tap on iv_add raises the quantity from 1 to 2, so the price shown becomes 2 × 30 =
        // 60.00.
        click(confirm, R.id.iv_add);
        assertEquals("60.00", ((TextView) confirm.findViewById(R.id.tv_order_price)).getText().toString());
        click(confirm, R.id.rl_remark);
        Intent remarkIntent = nextStarted(confirm);
        Activity remark = launch(remarkIntent);
        type(remark, R.id.et_value, "放门口");
        remark.findViewById(R.id.tv_right).performClick();
        idle();
        // The remark screen was launched on its own, so its result is handed back to the confirm
        // screen by hand.
        shadowOf(confirm).receiveResult(remarkIntent, shadowOf(remark).getResultCode(), shadowOf(remark).getResultIntent());
        idle();
        click(confirm, R.id.tv_pay);
        // The payment dialog is shown only after the order call returns; btn_action2 is the choice
        // this test expects to pay from balance, as the 40.00 check confirms.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_action2) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_action2).performClick();
        idle();
        // Paying moves confirm to the order screen, which in turn starts PayStatusActivity.
        Activity order = launch(nextStarted(confirm));
        assertEquals(PayStatusActivity.class.getName(), nextStarted(order).getComponent().getClassName());
        assertEquals("40.00", server.balanceOf(server.userIdByPhone("13907000005")));
        JsonObject paid = firstOrder(buyer, "api/order/orderList");
        // Status 1 is the paid state on the server and totalNum carries the quantity of 2; the
        // remark travels in orderInfo.
        assertEquals(1, paid.get("status").getAsInt());
        assertEquals(2, paid.get("totalNum").getAsInt());
        assertTrue(paid.get("orderInfo").getAsString().contains("放门口"));
    }

    @Test
    public void sellerShipsAndAcceptsRefund() throws Exception {
        String seller = tokenOf("13907000006");
        String buyer = tokenOf("13907000007");
        String buyerId = server.userIdByPhone("13907000007");
        server.setBalance(buyerId, "100");
        // The buyer's balance goes 100 → 80 for this refundable order, then 80 → 70 for the second
        // order below.
        refundAsked(seller, buyer, "旧键盘", "20");
        // This second order is paid but neither shipped nor received, so it is the one waiting on
        // the seller's to-ship tab.
        String shipped = order(buyer, publish(seller, "旧鼠标", "10", 1), 1);
        api(buyer, "api/order/payment", "payType", 2, "orderNo", shipped);

        MainActivity main = launch(nextStarted(logIn("13907000006", "123456")));
        click(main, R.id.tab_mine);
        click(main, R.id.ll_wait_delivery_sale);
        // Built with an ActivityController, unlike the other screens, so the same list can be
        // recreated later in the test.
        ActivityController<MyMallOrderListActivity> controller =
                Robolectric.buildActivity(MyMallOrderListActivity.class, nextStarted(main)).setup();
        Activity list = controller.get();
        RecyclerView toShip = currentOrderList(list, 1);
        waitFor(() -> toShip.getChildCount() > 0);
        // The first to-ship row's first action opens the errand screen, prefilled with the product
        // description.
        toShip.getChildAt(0).findViewById(R.id.item_tv_action1).performClick();
        Activity errand = launch(nextStarted(list));
        waitFor(() -> ((TextView) errand.findViewById(R.id.et_content)).getText().toString().contains("旧鼠标"));
        // Shipping moves the order to status 2 on the server.
        clickOrderAction(list, 1, R.id.item_tv_action2, "确认发货");
        waitFor(() -> orderStatus(buyer, shipped) == 2);

        // The system recreates the list screen; its after-sale tab still serves the seller.
        list = controller.recreate().get();
        // This call waits until the recreated screen has tab 1 selected again, so the tab switch
        // that follows starts from a settled state.
        currentOrderList(list, 1);
        ((TabLayout) list.findViewById(R.id.tab_layout)).getTabAt(4).select();
        clickOrderAction(list, 4, R.id.item_tv_action1, "同意退款");
        // Accepting the refund returns 20 to the buyer: 70 + 20 = 90.00.
        waitFor(() -> "90.00".equals(server.balanceOf(buyerId)));
        // Receipt had credited the seller 20 for the refunded order, and the refund takes it back;
        // the shipped but unreceived order credits nothing yet, so the seller ends at 0.00.
        assertEquals("0.00", server.balanceOf(server.userIdByPhone("13907000006")));
    }

    @Test
    public void sellerAcceptsRefundOnTheOrderScreen() throws Exception {
        String seller = tokenOf("13907000015");
        String buyer = tokenOf("13907000016");
        String buyerId = server.userIdByPhone("13907000016");
        server.setBalance(buyerId, "100");
        String orderId = refundAsked(seller, buyer, "旧台灯", "30");
        // The paid refund order has taken 30 from the buyer's 100.
        assertEquals("70.00", server.balanceOf(buyerId));

        // The after-sale entry opens the order list on tab 4, where this single refund request
        // shows.
        Activity list = openMineEntry("13907000015", R.id.ll_after_sale_sale);
        RecyclerView rows = currentOrderList(list, 4);
        waitFor(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).performClick();
        Activity order = launch(nextStarted(list));
        assertEquals(View.OVER_SCROLL_ALWAYS, order.findViewById(R.id.scroll_view).getOverScrollMode());
        TextView action = order.findViewById(R.id.tv_action1);
        waitFor(() -> action.getVisibility() == View.VISIBLE && "同意退款".contentEquals(action.getText()));
        click(order, R.id.tv_action1);
        clickOk();
        // Agreeing from the order screen returns the 30, bringing the buyer back to 100.00, and
        // the order's state becomes 2.
        waitFor(() -> "100.00".equals(server.balanceOf(buyerId)));
        assertEquals(2, api(seller, "api/order/orderDetail", "orderId", orderId).getAsJsonObject("data").get("state").getAsInt());
    }

    @Test
    public void buyerReceivesAsksRefundWithPhotoAndCancels() throws Exception {
        String seller = tokenOf("13907000008");
        String buyer = tokenOf("13907000009");
        server.setBalance(server.userIdByPhone("13907000009"), "100");
        String received = order(buyer, publish(seller, "台式风扇", "25", 1), 1);
        api(buyer, "api/order/payment", "payType", 2, "orderNo", received);
        api(seller, "api/order/send", "orderId", received);
        // The unpaid order is kept for the cancel step at the end, on the to-pay tab.
        String unpaid = order(buyer, publish(seller, "小书架", "15", 1), 1);

        Activity list = openMineEntry("13907000009", R.id.ll_wait_receive);
        // Tab 3 lists orders waiting for receipt, so only the shipped order appears there, not the
        // unpaid one.
        RecyclerView rows = currentOrderList(list, 3);
        waitFor(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).performClick();
        Activity order = launch(nextStarted(list));
        waitFor(() -> order.findViewById(R.id.tv_action2).getVisibility() == View.VISIBLE);
        // action2 on the order screen confirms receipt; after the OK dialog the seller is credited
        // the 25.
        click(order, R.id.tv_action2);
        clickOk();
        waitFor(() -> "25.00".equals(server.balanceOf(server.userIdByPhone("13907000008"))));
        // After receipt the first action changes to 申请退款, which opens the refund dialog.
        waitFor(() -> "申请退款".contentEquals(((TextView) order.findViewById(R.id.tv_action1)).getText()));
        click(order, R.id.tv_action1);
        Dialog refund = ShadowDialog.getLatestDialog();
        ((TextView) refund.findViewById(R.id.et_input)).setText("不能转");
        pickPicture(refund.findViewById(R.id.rv_pic));
        // The dialog's confirm button is found by its text, searching the whole window tree.
        withText(refund.getWindow().getDecorView(), "确定").performClick();
        // Status 4 marks the refund request on the server, which stores the typed reason and an
        // uploaded picture URL.
        waitFor(() -> orderStatus(buyer, received) == 4);
        JsonObject asked = api(buyer, "api/order/orderDetail", "orderId", received).getAsJsonObject("data");
        assertEquals("不能转", asked.get("refundReasonWapExplain").getAsString());
        assertTrue(asked.get("refundReasonWapImg").getAsString().startsWith(server.host() + "files/"));

        TabLayout tabs = list.findViewById(R.id.tab_layout);
        tabs.getTabAt(1).select();
        // Tab 1 lists unpaid orders; cancelling one sets its status to -1.
        clickOrderAction(list, 1, R.id.item_tv_action1, "取消订单");
        waitFor(() -> orderStatus(buyer, unpaid) == -1);
    }

    @Test
    public void sellerWithdrawsEditsAndDeletesProduct() throws Exception {
        String seller = tokenOf("13907000010");
        String productId = publish(seller, "电饭煲", "50", 2);
        Activity mine = openMineEntry("13907000010", R.id.ll_shop);
        RecyclerView rows = mine.findViewById(R.id.rv);
        waitFor(() -> rows.getChildCount() == 1);
        // The up/down toggle on a listed product withdraws it; its label then offers 上架 again and
        // isShow becomes 0.
        rows.getChildAt(0).findViewById(R.id.item_tv_up).performClick();
        waitFor(() -> "上架".contentEquals(((TextView) rows.getChildAt(0).findViewById(R.id.item_tv_up)).getText()));
        assertEquals(0, product(seller, productId).get("isShow").getAsInt());

        rows.getChildAt(0).findViewById(R.id.item_tv_edit).performClick();
        Intent editIntent = nextStarted(mine);
        Activity edit = launch(editIntent);
        assertEquals("电饭煲", ((TextView) edit.findViewById(R.id.et_product_description)).getText().toString());
        type(edit, R.id.et_product_price, "45");
        click(edit, R.id.bt_publish);
        waitFor(edit::isFinishing);
        // The server formats the edited price 45 as 45.00.
        assertEquals("45.00", product(seller, productId).get("price").getAsString());
        // Only the result code is handed back, which is enough for the list to reload and show the
        // new price.
        shadowOf(mine).receiveResult(editIntent, shadowOf(edit).getResultCode(), null);
        waitFor(() -> ((TextView) rows.getChildAt(0).findViewById(R.id.item_tv_price)).getText().toString().contains("45"));

        rows.getChildAt(0).findViewById(R.id.item_tv_delete).performClick();
        clickOk();
        waitFor(() -> rows.getChildCount() == 0);
        // After deletion the seller's list total is zero, not just the visible rows.
        assertEquals(0, api(seller, "api/MyShopList", "page", 1, "limit", 20).getAsJsonObject("data").get("total").getAsInt());
    }

    @Test
    public void refusedOrderShowsServerMessage() throws Exception {
        String seller = tokenOf("13907000011");
        String productId = publish(seller, "最后一件", "9", 1);
        api(tokenOf("13907000012"), "api/addAddress", "province", "广东省", "city", "广州市", "district", "天河区", "detail", "三号楼", "isDefault", 1);
        MainActivity main = launch(nextStarted(logIn("13907000012", "123456")));
        click(main, R.id.iv_mall);
        Activity mall = launch(nextStarted(main));
        productRow(mall.findViewById(R.id.rv), productId).performClick();
        Activity detail = launch(nextStarted(mall));
        click(detail, R.id.tv_shopping);
        Activity confirm = launch(nextStarted(detail));
        waitFor(() -> ((TextView) confirm.findViewById(R.id.tv_address)).length() > 0);
        // The quantity is raised to 2 while only 1 is in stock, so the server refuses and its
        // message 库存不足 appears as a toast.
        click(confirm, R.id.iv_add);
        click(confirm, R.id.tv_pay);
        waitFor(() -> "库存不足".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    // --- helpers -------------------------------------------------------------------------------

    /** The row showing the product, once the list holds it. */
    private static View productRow(RecyclerView rv, String productId) {
        // Reads the adapter's data list directly, so this helper works only on lists backed by
        // StaggeredProductAdapter.
        List<Product> data = ((StaggeredProductAdapter) rv.getAdapter()).data;
        // A one-element array gives the lambda a slot it can write; if several items match, the
        // last match wins.
        int[] index = {-1};
        waitFor(() -> {
            for (int i = 0; i < data.size(); i++) if (productId.equals(data.get(i).getId())) index[0] = i;
            return index[0] >= 0;
        });
        // Scrolling to the row and idling binds its holder; findViewHolderForAdapterPosition
        // returns null for positions not laid out.
        rv.scrollToPosition(index[0]);
        idle();
        return rv.findViewHolderForAdapterPosition(index[0]).itemView;
    }

    /** Logs in from the launcher and opens the Mine entry; returns the screen it opened. */
    private static Activity openMineEntry(String phone, int entry) {
        // All accounts here use the password 123456 that tokenOf sets.
        MainActivity main = launch(nextStarted(logIn(phone, "123456")));
        click(main, R.id.tab_mine);
        click(main, entry);
        return launch(nextStarted(main));
    }

    /** The order list of the tab at index, after selecting that tab. */
    private static RecyclerView currentOrderList(Activity list, int tab) {
        TabLayout tabs = list.findViewById(R.id.tab_layout);
        // A short idle lets a pending tab selection and pager move settle before the wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        waitFor(() -> tabs.getSelectedTabPosition() == tab);
        ViewPager2 pager = list.findViewById(R.id.vp_mall_order);
        // ViewPager2's FragmentStateAdapter tags each page fragment "f" plus its item id, so the
        // page of a tab is found by that tag; the page must already have been created.
        Fragment page = ((FragmentActivity) list).getSupportFragmentManager().findFragmentByTag("f" + pager.getAdapter().getItemId(tab));
        return page.getView().findViewById(R.id.rv_mall_order);
    }

    private static void clickOrderAction(Activity list, int tab, int buttonId, String label) {
        TabLayout tabs = list.findViewById(R.id.tab_layout);
        // The tab is selected only when it is not already current.
        if (tabs.getSelectedTabPosition() != tab) tabs.getTabAt(tab).select();
        RecyclerView rows = currentOrderList(list, tab);
        // Waits until the first row shows the expected label, so the click goes to the intended
        // action and not to a row still loading.
        waitFor(() -> rows.getChildCount() > 0
                && label.contentEquals(((TextView) rows.getChildAt(0).findViewById(buttonId)).getText()));
        rows.getChildAt(0).findViewById(buttonId).performClick();
        idle();
        // Each order action used through this helper asks for confirmation, answered here.
        clickOk();
    }

    private static void clickOk() {
        // Expects the latest dialog to have a tv_ok button; with no dialog open this fails with a
        // NullPointerException.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        idle();
    }

    /**
     * Depth-first search that returns the first TextView, in child order, whose text equals the
     * given text, or null if none does.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String publish(String token, String description, String price, int stock) throws Exception {
        // Products are added with an empty image, a fixed phone and address and the first
        // category.
        return api(token, "api/shopAdd", "description", description, "price", price, "stock", stock, "phone",
                "13907000002", "address", "广州市一号楼", "cateId", firstCateId(token), "image", "")
                .getAsJsonObject("data").getAsJsonArray("records").get(0).getAsJsonObject().get("id").getAsString();
    }

    private static String order(String buyer, String productId, int num) throws Exception {
        return api(buyer, "api/order/create", "productId", productId, "realName", "买家", "userAddress", "二号楼",
                "userPhone", "13900000000", "totalNum", num).getAsJsonObject("data").get("orderId").getAsString();
    }

    /** An order of one new product that the buyer paid, received and asked a refund for; returns its id. */
    private static String refundAsked(String seller, String buyer, String description, String price) throws Exception {
        String orderId = order(buyer, publish(seller, description, price, 1), 1);
        api(buyer, "api/order/payment", "payType", 2, "orderNo", orderId);
        api(seller, "api/order/send", "orderId", orderId);
        api(buyer, "api/order/receive", "orderId", orderId);
        api(buyer, "api/order/afterSale", "orderNo", orderId, "refundReasonWapExplain", "坏了", "refundReasonWapImg", "");
        return orderId;
    }

    private static JsonObject product(String token, String id) throws Exception {
        return api(token, "api/shopDetail", "productId", id).getAsJsonObject("data");
    }

    private static JsonObject firstOrder(String token, String path) throws Exception {
        // An empty status asks for orders of every status, and record 0 of the first page is
        // returned.
        return api(token, path, "page", 1, "limit", 20, "status", "").getAsJsonObject("data")
                .getAsJsonArray("records").get(0).getAsJsonObject();
    }

    private static int orderStatus(String token, String orderId) {
        try {
            // Checked exceptions are rethrown as AssertionError so this can be called inside
            // waitFor lambdas.
            return api(token, "api/order/orderDetail", "orderId", orderId).getAsJsonObject("data").get("status").getAsInt();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static void pickAddress(Activity from) {
        click(from, R.id.rl_pick_address);
        Intent pickIntent = nextStarted(from);
        // The address manager is opened by the pick row; tapping its first row sets the result
        // that is then handed back to the calling screen by hand.
        Activity manager = launch(pickIntent);
        RecyclerView rv = manager.findViewById(R.id.rv_address);
        waitFor(() -> rv.getChildCount() > 0);
        rv.getChildAt(0).performClick();
        idle();
        shadowOf(from).receiveResult(pickIntent, shadowOf(manager).getResultCode(), shadowOf(manager).getResultIntent());
        idle();
    }

    /** Taps the add cell of a picture grid and answers the picker with a picture file. */
    private static void pickPicture(RecyclerView grid) throws Exception {
        // The add cell is the last adapter position of the picture grid.
        RecyclerView.ViewHolder add = grid.findViewHolderForAdapterPosition(grid.getAdapter().getItemCount() - 1);
        add.itemView.findViewById(R.id.fiv).performClick();
        idle();
        File file = File.createTempFile("pic", ".png");
        // A tiny temporary file with a .png name stands in for the picked picture.
        Files.write(file.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        LocalMedia media = new LocalMedia(file.getPath(), 0L, false, 0, 0, 1);
        // Calling the picker's static result listener directly stands in for choosing a picture in
        // its UI.
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
        idle();
    }

    private static String firstCateId(String token) throws Exception {
        return api(token, "api/alassifyList").getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString();
    }

    private static String tokenOf(String phone) throws Exception {
        // The account is created only if missing, so repeated calls for one phone reuse it; login
        // then always uses 123456.
        if (server.userIdByPhone(phone) == null) server.createUser(phone, "123456");
        return api(null, "api/loginPass", "phone", phone, "password", "123456")
                .getAsJsonObject("data").get("token").getAsString();
    }

    /** Calls the server as another client would (the other party of an order). */
    private static JsonObject api(String token, String path, Object... keyValues) throws Exception {
        Map<String, Object> body = new HashMap<>();
        // Arguments alternate key then value: a duplicate key keeps its last value, and an odd
        // count fails on the missing value.
        for (int i = 0; i < keyValues.length; i += 2) body.put((String) keyValues[i], keyValues[i + 1]);
        HttpURLConnection c = (HttpURLConnection) new URL(server.host() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        // Login calls pass a null token and send no token header.
        if (token != null) c.setRequestProperty("token", token);
        // Gson serializes the map, so numbers such as stock and isDefault go out as JSON numbers
        // and strings as strings.
        c.getOutputStream().write(new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
        JsonObject reply = JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
        // Every call must report success; a refusal fails the test with the path and the server's
        // msg.
        assertTrue(path + ": " + reply.get("msg"), reply.get("success").getAsBoolean());
        return reply;
    }
}
