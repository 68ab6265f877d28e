/*
 * Sets up the app's libraries once when the process starts and keeps the Application in a static
 * field, so static helpers can reach a Context and restart the app.
 */
package com.alverix.beling;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.alverix.beling.module.common.global.ErrandGlobalData;
import com.alverix.beling.module.moments.utils.LocationService;
import com.alverix.beling.net.HttpApi;
import com.alverix.beling.utils.ActivityManager;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.xuexiang.xui.XUI;

public class App extends Application {
    private static App sApp;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the init calls, so getAppContext returns this instance from here on;
        // before onCreate it returns null.
        sApp = this;
        XUI.init(this);
        HttpApi.init();
        ErrandGlobalData.init();
        LocationService.get().init(this);
        TUIKit.init(this, Config.getApiHost());
    }

    public static Context getAppContext() {
        return sApp;
    }

    public static String getVersionName() {
        try {
            return sApp.getPackageManager().getPackageInfo(sApp.getPackageName(), 0).versionName;
        } catch (Exception e) {
            // Any lookup failure gives an empty string instead of an exception.
            return "";
        }
    }

    /**
     * Closes every screen and starts the app again from its launcher.
     */
    public static void reStartApp() {
        ActivityManager.get().finishAll();
        Intent intent = sApp.getPackageManager().getLaunchIntentForPackage(sApp.getPackageName());
        if (intent != null) {
            // NEW_TASK is required because the start comes from the Application context, not an
            // activity; CLEAR_TASK drops whatever task is left. With no launch intent, screens are
            // closed and nothing is started.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            sApp.startActivity(intent);
        }
    }
}
