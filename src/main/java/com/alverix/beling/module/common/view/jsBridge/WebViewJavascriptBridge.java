/*
 * Sends a data string, optionally with a CallBackFunction for the string response.
 */
package com.alverix.beling.module.common.view.jsBridge;

public interface WebViewJavascriptBridge {
	void send(String data);

	void send(String data, CallBackFunction responseCallback);
}
