// Stands in for TUIKit's IUIKitCallBack.
package com.tencent.qcloud.tim.uikit.base;

/** Result of a kit call, on the main thread; errCode as in V2TIMCallback. */
public interface IUIKitCallBack {
    void onSuccess(Object data);

    void onError(String module, int errCode, String errMsg);
}
