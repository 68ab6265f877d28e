package com.sollalor.webview.remotewebview.callback;

import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;

/**
 * Forwards WebView page events to the host.
 */
public interface WebViewCallBack {
    /**
     * Notify the host application that a page has started loading. This method
     * is called once for each main frame load so a page with iframes or
     * framesets will call onPageStarted one time for the main frame. This also
     * means that onPageStarted will not be called when the contents of an
     * embedded frame changes, i.e. clicking a link whose target is an iframe.
     *
     * @param url The url to be loaded.
     */
    void pageStarted(String url);

    /**
     * Notify the host application that a page has finished loading. This method
     * is called only for main frame. When onPageFinished() is called, the
     * rendering picture may not be updated yet.
     *
     * @param url The url of the page.
     */
    void pageFinished(String url);

    /**
     * Report an error to the host application. These errors are unrecoverable
     * (i.e. the main resource is unavailable).
     */
    void onError();

    /**
     * The callback takes the chosen Uris, or null when the user cancels, and should be called once
     * per request.
     */
    void onShowFileChooser(Intent intent, ValueCallback<Uri[]> filePathCallback);
}
