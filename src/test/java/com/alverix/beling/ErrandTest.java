package com.alverix.beling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alverix.beling.module.common.bean.Address;
import com.alverix.beling.module.common.bean.Contacts;
import com.alverix.beling.module.errand.model.ErrandOrder;
import com.alverix.beling.module.errand.view.activity.AuthorizationActivity;
import com.alverix.beling.module.errand.view.activity.ErrandAuthStatusActivity;
import com.alverix.beling.module.errand.view.activity.ErrandOrderActivity;
import com.alverix.beling.module.errand.view.activity.MyErrandOrderListActivity;
import com.alverix.beling.module.errand.view.activity.PayStatusActivity;
import com.alverix.beling.module.errand.view.activity.PublicErrandDetailActivity;
import com.alverix.beling.module.errand.view.activity.PublicErrandOrderListActivity;
import com.alverix.beling.module.errand.view.activity.PublishErrandOrderActivity;
import com.alverix.beling.module.errand.view.activity.PublishTaskActivity;
import com.alverix.beling.module.errand.view.activity.ResultActivity;
import com.alverix.beling.module.errand.view.fragment.MyErrandOrderByStatusFragment;
import com.alverix.beling.module.index.view.MainActivity;
import com.alverix.beling.net.HttpApi;
import com.alverix.beling.utils.AccountUtil;
import com.alverix.beling.view.dialog.NumberKeyboardDialog;
import com.be.utils.common.ParamsMap;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Errands: publish, pay, the hall, rider verification, taking and delivering, my orders. */
public class ErrandTest extends AppTestBase {

    @Test
    public void publishDeliveryOrderAndPayFromBalance() {
        MainActivity main = logInAsNewUser("13906000001");
        server.setBalance(server.userIdByPhone("13906000001"), "50");
        PublicErrandOrderListActivity hall = openHall(main);
        click(hall, R.id.ll_publish_errand_order);
        tapText("发布兼职");
        PublishErrandOrderActivity form = launch(nextStarted(hall));
        answerPick(form, R.id.rl_pick_address_for_fetch, "extra_address", new Address("广东省", "广州市", "天河区", "一号楼"));
        answerPick(form, R.id.rl_pick_address_for_delivery, "extra_address", new Address("广东省", "广州市", "天河区", "二号楼"));
        Contacts to = new Contacts();
        to.setRealName("李四");
        to.setPhone("13906000009");
        answerPick(form, R.id.rl_pick_contacts_for_delivery, "extra_contacts", to);
        waitFor(() -> text(form, R.id.tv_fetch_contacts_info).contains("13906000001"));
        type(form, R.id.et_content, "帮取快递");
        click(form, R.id.rl_commission);
        NumberKeyboardDialog keyboard = (NumberKeyboardDialog) ShadowDialog.getLatestDialog();
        keyboard.et.setText("5");
        keyboard.et2.setText("2");
        keyboard.findViewById(R.id.keyboard_confirm).performClick();
        idle();
        assertEquals("5.00", text(form, R.id.tv_price));
        click(form, R.id.rl_to_time);
        tapText("确定");
        click(form, R.id.bt_publish);
        tapText("余额支付");
        ErrandOrderActivity order = launch(nextStarted(form));
        PayStatusActivity paid = launch(nextStarted(order));
        assertEquals("45.00", server.balanceOf(server.userIdByPhone("13906000001")));
        assertEquals("发布成功", text(paid, R.id.tv_pay_status));
        click(paid, R.id.tv_lookup);
        ErrandOrderActivity lookup = launch(nextStarted(paid));
        ErrandOrder o = detail(lookup.getIntent().getStringExtra("extra_order_no"));
        assertEquals(1, o.status);
        assertEquals("二号楼", o.realAddress.substring(o.realAddress.length() - 3));
        assertEquals("2.0", o.weight);
    }

    @Test
    public void publishTaskRefusedOnLowBalanceAlipayUnpaidThenCancel() {
        MainActivity main = logInAsNewUser("13906000002");
        PublicErrandOrderListActivity hall = openHall(main);
        click(hall, R.id.ll_publish_errand_order);
        tapText("发布任务");
        PublishTaskActivity form = launch(nextStarted(hall));
        waitFor(() -> text(form, R.id.tv_contacts_info).contains("13906000002"));
        type(form, R.id.et_content, "帮忙占座");
        click(form, R.id.rl_commission);
        NumberKeyboardDialog keyboard = (NumberKeyboardDialog) ShadowDialog.getLatestDialog();
        keyboard.et.setText("3");
        keyboard.findViewById(R.id.keyboard_confirm).performClick();
        idle();
        click(form, R.id.bt_publish);
        tapText("余额支付");
        ErrandOrderActivity order = launch(nextStarted(form));
        waitFor(() -> "余额不足".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        String no = order.getIntent().getStringExtra("extra_order_no");
        assertEquals(1, detail(no).errandType);
        click(order, R.id.tv_action2);
        tapText("支付宝支付");
        waitFor(() -> "用户中途取消".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, detail(no).status);
        click(order, R.id.tv_action1);
        tapText("确定");
        waitFor(order::isFinishing);
        assertEquals(-1, detail(no).status);
    }

    @Test
    public void riderVerifiesTakesDeliversAndPublisherConfirms() throws Exception {
        logInAsNewUser("13906000003");
        server.setBalance(server.userIdByPhone("13906000003"), "20");
        String no = publishPaidOrder();
        server.createUser("13906000004", "123456");
        MainActivity main = switchTo("13906000004");
        PublicErrandOrderListActivity hall = openHall(main);
        waitFor(() -> rows(hall, R.id.rv_errand_order) > 0);
        row(hall, R.id.rv_errand_order, 0).performClick();
        Intent detailIntent = nextStarted(hall);
        PublicErrandDetailActivity detail = launch(detailIntent);
        click(detail, R.id.tv_take_order);
        tapText("确定");
        tapText("确定");
        Intent statusIntent = nextStarted(detail);
        ErrandAuthStatusActivity status = launch(statusIntent);
        waitFor(() -> "未认证".equals(text(status, R.id.tv_status)));
        click(status, R.id.btn_auth);
        AuthorizationActivity auth = launch(nextStarted(status));
        click(auth, R.id.ll_city);
        tapText("确定");
        click(auth, R.id.ll_school);
        tapText("确定");
        type(auth, R.id.et_name, "王五");
        type(auth, R.id.et_phone, "13906000004");
        type(auth, R.id.et_detail_address, "三号楼");
        for (int id : new int[]{R.id.id_card_front, R.id.id_card_rear, R.id.stu_id_card}) {
            pickPicture(() -> click(auth, id));
        }
        tap(auth.getWindow().getDecorView(), "提交");
        waitFor(auth::isFinishing);
        ErrandAuthStatusActivity again = launch(statusIntent);
        waitFor(() -> "已认证".equals(text(again, R.id.tv_status)));

        click(detail, R.id.tv_take_order);
        tapText("确定");
        waitFor(detail::isFinishing);
        shadowOf(hall).receiveResult(detailIntent, shadowOf(detail).getResultCode(), null);
        assertTrue(hall.isFinishing());
        ResultActivity result = launch(nextStarted(detail));
        click(result, R.id.tv_confirm);
        MyErrandOrderListActivity taken = launch(nextStarted(result));
        waitFor(() -> rows(tab(taken, "已接单")) > 0);
        row(tab(taken, "已接单"), 0).performClick();
        ErrandOrderActivity order = launch(nextStarted(taken));
        waitFor(() -> "确认取货".equals(text(order, R.id.tv_action2)));
        click(order, R.id.tv_action2);
        tapText("确定");
        waitFor(() -> "确认送达".equals(text(order, R.id.tv_action2)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(1, ((ViewPager2) taken.findViewById(R.id.vg_errand_order)).getCurrentItem());
        click(order, R.id.tv_action2);
        tapText("确定");
        pickPicture(() -> tapId(R.id.fiv));
        tapText("确定");
        waitFor(() -> order.findViewById(R.id.tv_action2).getVisibility() == View.GONE);
        assertTrue(detail(no).leaveImg.contains("/files/"));

        MainActivity pub = switchTo("13906000003");
        PublicErrandOrderListActivity hall2 = openHall(pub);
        click(hall2, R.id.ll_published);
        MyErrandOrderListActivity mine = launch(nextStarted(hall2));
        ((ViewPager2) mine.findViewById(R.id.vg_errand_order)).setCurrentItem(4, false);
        idle();
        waitFor(() -> rows(tab(mine, "已完成")) > 0 && "确认收货".equals(text(row(tab(mine, "已完成"), 0), R.id.item_tv_action2)));
        row(tab(mine, "已完成"), 0).findViewById(R.id.item_tv_action2).performClick();
        idle();
        tapText("确定");
        waitFor(() -> "5.00".equals(server.balanceOf(server.userIdByPhone("13906000004"))));
        assertEquals("15.00", server.balanceOf(server.userIdByPhone("13906000003")));
        assertEquals(1, detail(no).states);
    }

    @Test
    public void refundWithPhotoRefundsPublisherAndRefusedRefundShowsTheRefusal() throws Exception {
        logInAsNewUser("13906000005");
        server.setBalance(server.userIdByPhone("13906000005"), "10");
        String refunded = publishPaidOrder();
        String confirmed = publishPaidOrder();
        server.createUser("13906000006", "123456");
        switchTo("13906000006");
        HttpApi.getErrandApi().auth(new ParamsMap().add("province", "广东省").add("city", "广州市").add("district", "天河区")
                .add("detail", "四号楼").add("name", "赵六").add("phone", "13906000006").add("idCardUrl", "x")).blockingSingle();
        for (String no : new String[]{refunded, confirmed}) {
            HttpApi.getErrandApi().takeOrder(new ParamsMap().add("orderNo", no)).blockingSingle();
            HttpApi.getErrandApi().confirmPick(new ParamsMap().add("orderNo", no)).blockingSingle();
            HttpApi.getErrandApi().confirmDelivery(new ParamsMap().add("orderNo", no)).blockingSingle();
        }
        MainActivity main = switchTo("13906000005");
        ErrandOrderActivity order = openOrder(main, refunded);
        click(order, R.id.tv_action1);
        pickPicture(() -> tapId(R.id.fiv));
        tapText("确定");
        waitFor(() -> "退款成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(5, detail(refunded).status);
        assertEquals("5.00", server.balanceOf(server.userIdByPhone("13906000005")));

        ErrandOrderActivity stale = openOrder(main, confirmed);
        HttpApi.getErrandApi().confirmTake(new ParamsMap().add("orderNo", confirmed)).blockingSingle();
        click(stale, R.id.tv_action1);
        tapText("确定");
        waitFor(() -> "订单当前不能申请退款".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(4, detail(confirmed).status);
    }

    private static PublicErrandOrderListActivity openHall(MainActivity main) {
        click(main, R.id.iv_errand);
        return launch(nextStarted(main));
    }

    private static ErrandOrderActivity openOrder(MainActivity main, String no) {
        PublicErrandOrderListActivity hall = openHall(main);
        click(hall, R.id.ll_published);
        MyErrandOrderListActivity mine = launch(nextStarted(hall));
        ((ViewPager2) mine.findViewById(R.id.vg_errand_order)).setCurrentItem(4, false);
        idle();
        waitFor(() -> rows(tab(mine, "已完成")) > 0);
        for (int i = 0; ; i++) {
            View row = row(tab(mine, "已完成"), i);
            if (text(row, R.id.item_tv_order_no).endsWith(no)) {
                row.performClick();
                ErrandOrderActivity order = launch(nextStarted(mine));
                waitFor(() -> "申请退款".equals(text(order, R.id.tv_action1)));
                return order;
            }
        }
    }

    /** The current user publishes a delivery order for 5.00 and pays it from the balance. */
    private static String publishPaidOrder() {
        String no = HttpApi.getErrandApi().commitErrandOrder(new ParamsMap().add("content", "取快递").add("pickName", "甲")
                .add("pickPhone", "13906000000").add("pickAddress", "一号楼").add("realName", "乙").add("realPhone", "13906000000")
                .add("realAddress", "二号楼").add("toTime", "2030-01-01 12:00:00").add("totalPrice", "5").add("errandType", 2))
                .blockingSingle().data.orderNo;
        HttpApi.getPayApi().errandPay(new ParamsMap().add("payType", "2").add("orderNo", no)).blockingSingle();
        return no;
    }

    private static MainActivity switchTo(String phone) {
        AccountUtil.get().setLogin(false);
        return launch(nextStarted(logIn(phone, "123456")));
    }

    private static ErrandOrder detail(String no) {
        return HttpApi.getErrandApi().getOrderDetail(new ParamsMap().add("orderNo", no)).blockingSingle().data;
    }

    /** Plays the address / contacts screen answering the pick the row opens. */
    private static void answerPick(Activity form, int row, String key, java.io.Serializable value) {
        click(form, row);
        Intent request = nextStarted(form);
        shadowOf(form).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra(key, value));
        idle();
    }

    /** Opens the gallery (it ignores a second open within 800 ms) and plays it returning one picture. */
    private static void pickPicture(Runnable open) throws Exception {
        Thread.sleep(900);
        open.run();
        File file = File.createTempFile("pic", ".png");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        media.setRealPath(file.getPath());
        media.setMimeType("image/png");
        PictureSelectionConfig.listener.onResult(new ArrayList<>(Collections.singletonList(media)));
        idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static RecyclerView tab(MyErrandOrderListActivity list, String status) {
        for (Fragment f : list.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyErrandOrderByStatusFragment && status.equals(((MyErrandOrderByStatusFragment) f).getStatus()) && f.getView() != null) {
                return f.getView().findViewById(R.id.rv);
            }
        }
        return null;
    }

    private static int rows(RecyclerView rv) {
        return rv == null || rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    private static int rows(Activity activity, int id) {
        return rows((RecyclerView) activity.findViewById(id));
    }

    private static View row(Activity activity, int id, int index) {
        return row((RecyclerView) activity.findViewById(id), index);
    }

    private static View row(RecyclerView rv, int index) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 5000);
        return rv.getChildAt(index);
    }

    /** Waits for a showing dialog with a view of that text, newest first, and clicks it. */
    private static void tapText(String text) {
        waitFor(() -> {
            List<Dialog> dialogs = ShadowDialog.getShownDialogs();
            for (int i = dialogs.size() - 1; i >= 0; i--) {
                Dialog d = dialogs.get(i);
                if (d.isShowing() && tap(d.getWindow().getDecorView(), text)) return true;
            }
            return false;
        });
    }

    private static void tapId(int id) {
        waitFor(() -> {
            List<Dialog> dialogs = ShadowDialog.getShownDialogs();
            for (int i = dialogs.size() - 1; i >= 0; i--) {
                Dialog d = dialogs.get(i);
                View v = d.isShowing() ? d.findViewById(id) : null;
                if (v != null) {
                    v.performClick();
                    idle();
                    return true;
                }
            }
            return false;
        });
    }

    private static boolean tap(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) {
            v.performClick();
            idle();
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (tap(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
