/*
 * Checks a cold start with no login step first. Launching the launcher intent gives the splash
 * screen, which starts the login screen with phone and password fields. That happens once the
 * config holds the splash image URL from the test server.
 */
package com.alverix.beling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.alverix.beling.module.common.view.activity.SplashActivity;
import com.alverix.beling.module.login.view.activity.LoginActivity2;
import com.alverix.beling.utils.ConfigInfoUtil;

import org.junit.Test;

public class StartTest extends AppTestBase {

    @Test
    public void launcherWithoutAccountReachesLogin() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        SplashActivity splash = launch(launch);

        String splashUrl = server.host() + "files/seed-splash.png";
        // Waiting until the config holds this URL ensures the config reply has arrived before the
        // started activity is read.
        waitFor(() -> splashUrl.equals(ConfigInfoUtil.get().getConfigInfo().getSplashImgUrl()));
        Intent next = nextStarted(splash);
        assertEquals(LoginActivity2.class.getName(), next.getComponent().getClassName());

        LoginActivity2 login = launch(next);
        assertNotNull(login.findViewById(R.id.et_tel));
        assertNotNull(login.findViewById(R.id.et_password));
    }
}
