/*
 * Callback that receives a status code, message and untyped payload.
 */
package com.sollalor.webview.command;

public interface ResultBack {
    void onResult(int code, String message, Object data);
}
