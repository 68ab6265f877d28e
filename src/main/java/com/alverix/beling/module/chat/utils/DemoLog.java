/*
 * Wraps QLog so every log tag carries a fixed prefix, letting this module's lines be filtered
 * together; each level method runs the tag through mixTag and forwards to the matching QLog
 * method.
 */
package com.alverix.beling.module.chat.utils;

import com.tencent.imsdk.log.QLog;

public class DemoLog extends QLog {
    private static final String PRE = "TUIKitDemo-";

    /**
     * For example, the tag "Chat" becomes "TUIKitDemo-Chat".
     */
    private static String mixTag(String tag) {
        return PRE + tag;
    }

    public static void v(String strTag, String strInfo) {
        QLog.v(mixTag(strTag), strInfo);
    }

    public static void d(String strTag, String strInfo) {
        QLog.d(mixTag(strTag), strInfo);
    }

    public static void i(String strTag, String strInfo) {
        QLog.i(mixTag(strTag), strInfo);
    }

    public static void w(String strTag, String strInfo) {
        QLog.w(mixTag(strTag), strInfo);
    }

    public static void e(String strTag, String strInfo) {
        QLog.e(mixTag(strTag), strInfo);
    }
}
