/*
 * Drives the account screens against the test server, starting from the launcher: registration
 * with an SMS code, a wrong password, a password reset, the agreement page, and an automatic login
 * on the next start. Each case is checked both through the UI and through the server's records.
 * Each test uses its own phone number, because the server lives for the whole run while the base
 * class drops cached singletons before every test.
 */
package com.alverix.beling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alverix.beling.module.common.view.activity.SplashActivity;
import com.alverix.beling.module.errand.view.activity.PublicErrandOrderListActivity;
import com.alverix.beling.module.errand.view.activity.PublishActivity;
import com.alverix.beling.module.index.view.MainActivity;
import com.alverix.beling.module.index.view.chat.MessageFragment;
import com.alverix.beling.module.index.view.mine.MineFragment;
import com.alverix.beling.module.index.view.moments.MomentsFragment;
import com.alverix.beling.module.mall.view.activity.MallMainActivity;
import com.alverix.beling.module.login.view.activity.ForgetPswActivity;
import com.alverix.beling.module.login.view.activity.LoginActivity2;
import com.alverix.beling.module.login.view.activity.RegisterActivity;
import com.alverix.beling.utils.AccountUtil;
import com.alverix.beling.view.activity.WebViewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class AccountTest extends AppTestBase {

    /**
     * With no stored account the launcher screen's first start is the login screen. Unlike logIn,
     * this helper does not touch the privacy dialog or the permissions.
     */
    private static LoginActivity2 loginScreen() {
        return launch(nextStarted(launch(launcherIntent())));
    }

    @Test
    public void registerWithCodeFromSmsThenLogIn() {
        LoginActivity2 login = loginScreen();
        click(login, R.id.ll_register);
        RegisterActivity register = launch(nextStarted(login));
        type(register, R.id.et_tel, "13800000011");
        click(register, R.id.tv_get_captcha);
        // Waiting for the server's record of the code shows the request arrived; by then the send
        // button must be disabled.
        waitFor(() -> server.lastCaptcha("13800000011", "register") != null);
        assertFalse(register.findViewById(R.id.tv_get_captcha).isEnabled());

        register.findViewById(R.id.et_city).performClick();
        idle();
        // Confirming takes the picker's preselected city; the assertion only requires the city
        // text to contain the expected name.
        clickInDialog("确定");
        assertTrue(((TextView) register.findViewById(R.id.tv_city)).getText().toString().contains("重庆"));
        register.findViewById(R.id.et_school).performClick();
        // The school picker fills its list over the network, so the test waits until the dialog
        // shows that text before confirming.
        waitFor(() -> find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "选择学校") != null);
        clickInDialog("确定");
        assertEquals("北岭大学", ((TextView) register.findViewById(R.id.tv_school)).getText().toString());

        // The "x" prefix makes the code wrong, so this attempt must end with the error toast
        // before the real code is typed.
        type(register, R.id.et_captcha, "x" + server.lastCaptcha("13800000011", "register"));
        type(register, R.id.et_psw, "secret1");
        type(register, R.id.et_psw_confirm, "secret1");
        click(register, R.id.btn_register);
        waitFor(() -> "验证码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        type(register, R.id.et_captcha, server.lastCaptcha("13800000011", "register"));
        click(register, R.id.btn_register);
        // The register screen finishing signals success; the server record then shows the picked
        // school was sent.
        waitFor(register::isFinishing);
        assertEquals("北岭大学", server.user(server.userIdByPhone("13800000011")).get("schoolName"));

        // the same phone can't register twice
        RegisterActivity again = launch(new Intent(login, RegisterActivity.class));
        type(again, R.id.et_tel, "13800000011");
        click(again, R.id.tv_get_captcha);
        waitFor(() -> "该手机号已注册".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        // logIn starts again from the launcher; a MainActivity start proves the new account's
        // password works.
        assertEquals(MainActivity.class.getName(), nextStarted(logIn("13800000011", "secret1")).getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStays() {
        server.createUser("13800000012", "123456");
        LoginActivity2 login = logIn("13800000012", "654321");
        // The login button is enabled again once the reply arrives, so the toast and the absence
        // of any started screen are checked only after the failed request is over.
        waitFor(() -> login.findViewById(R.id.bt_login).isEnabled());
        assertEquals("密码错误", String.valueOf(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void forgotPasswordBringsPhoneBackToLogin() {
        server.createUser("13800000013", "123456");
        LoginActivity2 login = loginScreen();
        click(login, R.id.tv_forget);
        Intent forIntent = nextStarted(login);
        ForgetPswActivity forget = launch(forIntent);
        type(forget, R.id.et_tel, "13800000013");
        click(forget, R.id.tv_get_captcha);
        waitFor(() -> server.lastCaptcha("13800000013", "forget") != null);
        type(forget, R.id.et_captcha, server.lastCaptcha("13800000013", "forget"));
        type(forget, R.id.et_psw, "newpass");
        type(forget, R.id.et_psw_confirm, "newpass");
        click(forget, R.id.tv_confirm);
        waitFor(forget::isFinishing);

        // The two screens run as separate controllers, so the reset screen's result is handed to
        // the login screen by hand; that result fills the phone field.
        shadowOf(login).receiveResult(forIntent, shadowOf(forget).getResultCode(), shadowOf(forget).getResultIntent());
        assertEquals("13800000013", ((EditText) login.findViewById(R.id.et_tel)).getText().toString());
        // Drops earlier started intents so nextStarted below sees only what the login itself
        // opens.
        shadowOf(login).clearNextStartedActivities();
        allowStorage();
        type(login, R.id.et_password, "newpass");
        click(login, R.id.bt_login);
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
    }

    @Test
    public void agreementPageIsServedAndShown() throws Exception {
        LoginActivity2 login = loginScreen();
        click(login, R.id.tv_user_protocol);
        Intent intent = nextStarted(login);
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        WebViewActivity page = launch(intent);
        WebView webView = page.findViewById(R.id.web_view);
        // Checks that the loaded URL is built on the server host and that the server really serves
        // a page containing the expected text.
        assertEquals(server.host() + "user.html", shadowOf(webView).getLastLoadedUrl());
        try (InputStream in = new URL(server.host() + "user.html").openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("用户协议"));
        }
    }

    @Test
    public void nextStartLogsInByItselfAndMainSwitchesPages() {
        logInAsNewUser("13800000014");
        // The first login stores the account, so a new splash screen goes straight to MainActivity
        // instead of the login screen.
        assertTrue(AccountUtil.get().getAccount().isLogin());

        SplashActivity splash = launch(launcherIntent());
        Intent next = nextStarted(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = launch(next);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_home).getVisibility());
        int[] tabs = {R.id.tab_moments, R.id.tab_message, R.id.tab_mine};
        Class<?>[] pages = {MomentsFragment.class, MessageFragment.class, MineFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            click(main, tabs[i]);
            assertTrue(main.findViewById(tabs[i]).isSelected());
            assertEquals(View.GONE, main.findViewById(R.id.ll_home).getVisibility());
            Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.fl_page);
            // Takes the first fragment that isn't hidden, or the one in fl_page if all are hidden,
            // since a tab may be shown by hiding the others.
            assertTrue(pages[i].isInstance(main.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> !f.isHidden()).findFirst().orElse(shown)));
        }
        click(main, R.id.tab_home);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_home).getVisibility());
        // Clears earlier starts so the publish, errand and mall clicks are each matched to the
        // screen they open.
        shadowOf(main).clearNextStartedActivities();
        click(main, R.id.tab_publish);
        assertEquals(PublishActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        click(main, R.id.iv_errand);
        assertEquals(PublicErrandOrderListActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        click(main, R.id.iv_mall);
        assertEquals(MallMainActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }
}
