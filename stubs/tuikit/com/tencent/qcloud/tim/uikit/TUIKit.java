// Stands in for TUIKit's TUIKit entry point.
package com.tencent.qcloud.tim.uikit;

import android.content.Context;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;

/** Sets up the IM client against the app's server and logs it in and out. */
public class TUIKit {
    private static Context appContext;

    /** host: the server's base URL with trailing slash, which serves im/...; ends any earlier session. */
    public static void init(Context context, String host) {
        appContext = context.getApplicationContext();
        V2TIMManager.getInstance().initSDK(host);
    }

    public static Context getAppContext() { return appContext; }

    /** cb gets onSuccess(null) once logged in; either way on the main thread. */
    public static void login(String userId, String userSig, IUIKitCallBack cb) {
        V2TIMManager.getInstance().login(userId, userSig, callback(cb));
    }

    public static void logout(IUIKitCallBack cb) {
        V2TIMManager.getInstance().logout(callback(cb));
    }

    private static V2TIMCallback callback(IUIKitCallBack cb) {
        return new V2TIMCallback() {
            @Override
            public void onSuccess() { cb.onSuccess(null); }

            @Override
            public void onError(int code, String desc) { cb.onError("TUIKit", code, desc); }
        };
    }
}
