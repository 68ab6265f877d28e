/*
 * Tests the Mine tab and the screens it opens: account counts, avatar, nickname and signature
 * editing, logout, chat background, account deletion, about pages and the wallet. The app is
 * driven through Robolectric, and outcomes are checked against the server's user record and
 * balances and against AccountUtil's stored account. post and get reach the server directly: post
 * sends a given token, or the app's saved TOKEN when given null, and get downloads uploaded files
 * so their bytes can be compared. pickPicture answers the picture picker through its static result
 * listener instead of its UI.
 */
package com.alverix.beling;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alverix.beling.module.common.view.activity.EditAliPayAccountActivity;
import com.alverix.beling.module.common.view.activity.EditNickNameActivity;
import com.alverix.beling.module.common.view.activity.MyWalletActivity;
import com.alverix.beling.module.common.view.activity.WalletChangeRecordActivity;
import com.alverix.beling.module.common.view.activity.WithdrawActivity;
import com.alverix.beling.module.index.view.MainActivity;
import com.alverix.beling.module.login.view.activity.ForgetPswActivity;
import com.alverix.beling.module.login.view.activity.LoginActivity2;
import com.alverix.beling.module.mall.view.activity.MyMallOrderListActivity;
import com.alverix.beling.utils.AccountUtil;
import com.alverix.beling.view.activity.AboutActivity;
import com.alverix.beling.view.activity.MoreSettingActivity;
import com.alverix.beling.view.activity.UserInfoActivity;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import androidx.test.platform.app.InstrumentationRegistry;

import com.be.utils.common.SPUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;


import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

public class MineTest extends AppTestBase {

    /**
     * Logs in a new account and switches to the Mine tab; tests needing a screen launched from
     * Mine then click its entries.
     */
    private static MainActivity openMine(String phone) {
        MainActivity main = logInAsNewUser(phone);
        click(main, R.id.tab_mine);
        return main;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Plays the picture picker returning one cropped, compressed picture. */
    private static File pickPicture(Activity from) throws Exception {
        Activity picker = launch(nextStarted(from));
        assertTrue(picker instanceof PictureSelectorActivity);
        File file = File.createTempFile("pick", ".png");
        // A real 4×4 PNG is written, so the app can decode what it uploads.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", file);
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        media.setCut(true);
        // Original, cut and compressed paths all point at one file, so whichever path the app
        // uploads carries the same bytes that the avatar test compares.
        media.setCutPath(file.getPath());
        media.setCompressed(true);
        media.setCompressPath(file.getPath());
        List<LocalMedia> result = new ArrayList<>();
        result.add(media);
        PictureSelectionConfig.listener.onResult(result);
        idle();
        return file;
    }

    private static byte[] get(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = c.getInputStream()) {
            return in.readAllBytes();
        }
    }

    /** The server's data for a call made with the token (the logged-in user's when null). */
    private static JsonElement post(String token, String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.host() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        // A null token falls back to the token the app saved under TOKEN, so calls act as the
        // logged-in user; an empty string is passed for login.
        c.setRequestProperty("token", token != null ? token : SPUtils.getString("TOKEN"));
        c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream()) {
            // Only the reply's data member is returned and its success flag is not checked.
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().get("data");
        }
    }

    private static void clickButton(Dialog dialog, String label) {
        // Fails with a NullPointerException if no Button carries the label.
        View found = findButton(dialog.getWindow().getDecorView(), label);
        found.performClick();
        idle();
    }

    private static View findButton(View v, String label) {
        // Only Button views match, by exact text; other views with the same text are skipped.
        if (v instanceof Button && label.equals(((Button) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findButton(((ViewGroup) v).getChildAt(i), label);
                if (f != null) return f;
            }
        }
        return null;
    }

    @Test
    public void minePageShowsAccountCountsAndOpensItsEntries() throws Exception {
        MainActivity main = logInAsNewUser("13904000001");
        server.createUser("13904000011", "123456");
        // A second account acts as seller and logs in with an empty token.
        String seller = post("", "api/loginPass", "{\"phone\":\"13904000011\",\"password\":\"123456\"}").getAsJsonObject().get("token").getAsString();
        String product = post(seller, "api/shopAdd", "{\"description\":\"台灯\",\"price\":\"9.9\",\"stock\":\"2\",\"phone\":\"13904000011\",\"address\":\"一号楼\"}")
                .getAsJsonObject().getAsJsonArray("records").get(0).getAsJsonObject().get("id").getAsString();
        // With a null token this order is placed by the logged-in user, so the Mine page has one
        // unpaid order to count.
        post(null, "api/order/create", "{\"productId\":\"" + product + "\",\"realName\":\"李四\",\"userAddress\":\"二号楼\",\"userPhone\":\"13904000001\"}");
        click(main, R.id.tab_mine);
        // The Mine page fills these fields after its own server calls, so each one is waited for.
        waitFor(() -> text(main, R.id.tv_user_id).equals("用户ID：" + server.userIdByPhone("13904000001")));
        waitFor(() -> text(main, R.id.tv_income).equals("0.00"));
        waitFor(() -> text(main, R.id.unread_1).equals("1"));
        // No after-sale orders exist, so the fifth badge stays hidden.
        assertEquals(View.GONE, main.findViewById(R.id.unread_5).getVisibility());

        click(main, R.id.mall_order);
        Intent orders = nextStarted(main);
        assertEquals(MyMallOrderListActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals("my_product_order", orders.getStringExtra("extra_type"));

        click(main, R.id.ll_wait_pay);
        Intent waitPay = nextStarted(main);
        assertEquals("待付款", waitPay.getStringExtra("status"));

        // The permission is granted first so tapping the call entry reaches the dialog that shows
        // the number.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CALL_PHONE");
        click(main, R.id.ll_call);
        assertTrue(dialogText(ShadowDialog.getLatestDialog()).contains("020-12345678"));
    }

    private static String dialogText(Dialog dialog) {
        StringBuilder sb = new StringBuilder();
        // Gathers every TextView's text in the dialog, one per line, depth first.
        collect(dialog.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
        }
    }

    @Test
    public void avatarIsPickedCroppedUploadedAndStored() throws Exception {
        MainActivity main = openMine("13904000002");
        String id = server.userIdByPhone("13904000002");
        click(main, R.id.ll_head);
        UserInfoActivity info = launch(nextStarted(main));
        click(info, R.id.rl_head);
        File picked = pickPicture(info);

        // String.valueOf keeps the wait safe while avatar is still null before the upload lands.
        waitFor(() -> String.valueOf(server.user(id).get("avatar")).startsWith(server.host() + "files/"));
        String url = (String) server.user(id).get("avatar");
        waitFor(() -> url.equals(AccountUtil.get().getAccount().getAvatar()));
        // The downloaded file must match the picked file byte for byte, so the upload is
        // unaltered.
        assertArrayEquals(Files.readAllBytes(picked.toPath()), get(url));
    }

    @Test
    public void nicknameAndSignatureAreSavedAndPasswordChangeOpens() {
        MainActivity main = openMine("13904000003");
        String id = server.userIdByPhone("13904000003");
        click(main, R.id.ll_head);
        UserInfoActivity info = launch(nextStarted(main));

        click(info, R.id.rl_nick);
        Intent editNick = nextStarted(info);
        EditNickNameActivity nick = launch(editNick);
        // An empty nickname is refused with a toast and saves nothing; the valid name is then
        // typed on the same screen.
        type(nick, R.id.et_value, "");
        click(nick, R.id.tv_right);
        assertEquals("昵称不能为空", String.valueOf(ShadowToast.getTextOfLatestToast()));
        type(nick, R.id.et_value, "小明");
        click(nick, R.id.tv_right);
        waitFor(nick::isFinishing);
        assertEquals("小明", server.user(id).get("nickname"));
        // The editor's result is handed back to the info screen by hand so it refreshes the stored
        // account and its label.
        shadowOf(info).receiveResult(editNick, shadowOf(nick).getResultCode(), shadowOf(nick).getResultIntent());
        waitFor(() -> "小明".equals(AccountUtil.get().getAccount().getNickname()));
        assertEquals("小明", text(info, R.id.tv_nick));

        click(info, R.id.rl_signature);
        Activity sign = launch(nextStarted(info));
        type(sign, R.id.et_value, "好好学习");
        click(sign, R.id.tv_right);
        waitFor(sign::isFinishing);
        // The server keeps the signature in the user's auto field.
        assertEquals("好好学习", server.user(id).get("auto"));

        click(info, R.id.rl_modify_psw);
        Intent psw = nextStarted(info);
        assertEquals(ForgetPswActivity.class.getName(), psw.getComponent().getClassName());
        assertEquals("MODIFY_PSW", psw.getStringExtra("extra_type"));
    }

    /** Saves the signature in its editor and returns to the user info screen, as Android would. */
    private static void saveSignature(UserInfoActivity info, String signature) {
        click(info, R.id.rl_signature);
        Intent edit = nextStarted(info);
        Activity sign = launch(edit);
        type(sign, R.id.et_value, signature);
        click(sign, R.id.tv_right);
        waitFor(sign::isFinishing);
        // After the result is delivered the info screen shows a dialog while reloading; the helper
        // returns only once that dialog closes, so callers read settled labels.
        shadowOf(info).receiveResult(edit, shadowOf(sign).getResultCode(), shadowOf(sign).getResultIntent());
        Dialog reloading = ShadowDialog.getLatestDialog();
        waitFor(() -> !reloading.isShowing());
    }

    /** The app started anew from its launcher (logging in by itself), on Mine's user info screen. */
    private UserInfoActivity restartOnUserInfo() throws ReflectiveOperationException {
        // A new process with a stored login lets the launcher screen go straight to MainActivity
        // without logging in.
        newProcess();
        MainActivity main = launch(nextStarted(launch(launcherIntent())));
        click(main, R.id.tab_mine);
        click(main, R.id.ll_head);
        return launch(nextStarted(main));
    }

    @Test
    public void changedSignatureIsShownAfterEachSaveAndAfterARestart() throws Exception {
        MainActivity main = openMine("13904000010");
        String id = server.userIdByPhone("13904000010");
        click(main, R.id.ll_head);
        saveSignature(launch(nextStarted(main)), "周末去爬山看日出");

        UserInfoActivity info = restartOnUserInfo();
        assertEquals("周末去爬山看日出", text(info, R.id.tv_signature));
        // Two saves in a row check that each save, not only the first, updates both server and
        // label.
        for (String signature : new String[]{"改成周日游泳", "周六去图书馆"}) {
            saveSignature(info, signature);
            assertEquals(signature, server.user(id).get("auto"));
            assertEquals(signature, text(info, R.id.tv_signature));
        }
        // A second restart confirms the last signature is what the app loads.
        assertEquals("周六去图书馆", text(restartOnUserInfo(), R.id.tv_signature));
    }

    @Test
    public void logOutReturnsToLogin() {
        MainActivity main = openMine("13904000004");
        click(main, R.id.ll_head);
        UserInfoActivity info = launch(nextStarted(main));
        click(info, R.id.tv_logout);
        Intent login = nextStarted(info);
        assertEquals(LoginActivity2.class.getName(), login.getComponent().getClassName());
        // The login screen is started with FLAG_ACTIVITY_CLEAR_TASK, dropping the logged-in
        // screens.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(AccountUtil.get().getAccount().isLogin());
    }

    @Test
    public void chatBackgroundIsUploadedAndStored() throws Exception {
        MainActivity main = openMine("13904000005");
        click(main, R.id.ll_head);
        UserInfoActivity info = launch(nextStarted(main));
        click(info, R.id.rl_more);
        MoreSettingActivity more = launch(nextStarted(info));
        click(more, R.id.rl_conversation_back);
        pickPicture(more);
        waitFor(more::isFinishing);
        String url = AccountUtil.get().getAccount().getConversationUrl();
        assertTrue(url.startsWith(server.host() + "files/"));
        // The server's topUrl reply returns the uploaded background as newsUrl.
        assertEquals(url, post(null, "api/article/topUrl", "{}").getAsJsonObject().get("newsUrl").getAsString());
    }

    @Test
    public void deletedAccountCannotLogInAgain() {
        MainActivity main = openMine("13904000006");
        click(main, R.id.ll_head);
        UserInfoActivity info = launch(nextStarted(main));
        click(info, R.id.rl_more);
        MoreSettingActivity more = launch(nextStarted(info));
        click(more, R.id.rl_write_out);
        // Deletion needs two confirmations: the 确定 button of the first dialog, then the positive
        // button of an AlertDialog.
        clickButton(ShadowDialog.getLatestDialog(), "确定");
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent login = nextStarted(more);
        assertEquals(LoginActivity2.class.getName(), login.getComponent().getClassName());
        assertNull(server.userIdByPhone("13904000006"));

        LoginActivity2 again = logIn("13904000006", "123456");
        // Logging in with the deleted phone shows 该手机号未注册 and starts no screen.
        waitFor(() -> "该手机号未注册".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(again).peekNextStartedActivity());
    }

    @Test
    public void aboutShowsVersionPagesAndLatest() {
        MainActivity main = openMine("13904000007");
        click(main, R.id.ll_about_us);
        AboutActivity about = launch(nextStarted(main));
        assertEquals("Version " + App.getVersionName(), text(about, R.id.tv_version));
        click(about, R.id.ll_update);
        assertEquals("已是最新版本", String.valueOf(ShadowToast.getTextOfLatestToast()));
        click(about, R.id.ll_policy);
        // The policy and agreement entries pass the server's pages as the extra value of the
        // intents they start.
        assertEquals(server.host() + "privacy.html", nextStarted(about).getStringExtra(Constants.EXTRA.VALUE));
        click(about, R.id.ll_user_agreement);
        assertEquals(server.host() + "user.html", nextStarted(about).getStringExtra(Constants.EXTRA.VALUE));
    }

    @Test
    public void walletBindsAlipayWithdrawsAndListsTheRecord() {
        MainActivity main = openMine("13904000008");
        String id = server.userIdByPhone("13904000008");
        // The wallet starts at 12.50: withdrawing 20 is refused, and withdrawing 5 leaves 12.50 −
        // 5 = 7.50.
        server.setBalance(id, "12.50");
        click(main, R.id.ll_wallet);
        MyWalletActivity wallet = launch(nextStarted(main));
        waitFor(() -> text(wallet, R.id.tv_wallet_amount).equals("12.50"));

        click(wallet, R.id.rl_bind_alipay);
        EditAliPayAccountActivity bind = launch(nextStarted(wallet));
        type(bind, R.id.et_account, "pay@example.com");
        type(bind, R.id.et_name, "张三");
        click(bind, R.id.tv_right);
        waitFor(bind::isFinishing);
        // The wallet is resumed by hand, as returning from the bind screen would, before waiting
        // for the bound account to show.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(wallet);
        waitFor(() -> text(wallet, R.id.tv_bind_alipay_account).equals("pay@example.com"));

        click(wallet, R.id.bt_withdraw);
        WithdrawActivity withdraw = launch(nextStarted(wallet));
        type(withdraw, R.id.et_amount, "20");
        click(withdraw, R.id.bt_withdraw);
        waitFor(() -> "余额不足".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The refused withdrawal keeps its screen open and leaves the balance untouched.
        assertFalse(withdraw.isFinishing());
        assertEquals("12.50", server.balanceOf(id));
        type(withdraw, R.id.et_amount, "5");
        click(withdraw, R.id.bt_withdraw);
        waitFor(withdraw::isFinishing);
        assertEquals("7.50", server.balanceOf(id));

        click(wallet, R.id.rl_withdraw_record);
        WalletChangeRecordActivity records = launch(nextStarted(wallet));
        // The one successful withdrawal produces exactly one record.
        waitFor(() -> ((RecyclerView) records.findViewById(R.id.rv)).getAdapter().getItemCount() == 1);
    }
}
