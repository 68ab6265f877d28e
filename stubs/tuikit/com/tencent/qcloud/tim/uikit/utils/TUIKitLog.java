// Stands in for TUIKit's TUIKitLog.
package com.tencent.qcloud.tim.uikit.utils;

import com.tencent.imsdk.log.QLog;

/** Kit logging, tags prefixed "TUIKit-". */
public class TUIKitLog {
    public static void i(String tag, String msg) { QLog.i("TUIKit-" + tag, msg); }

    public static void e(String tag, String msg) { QLog.e("TUIKit-" + tag, msg); }
}
