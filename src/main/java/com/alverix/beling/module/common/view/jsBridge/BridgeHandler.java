/*
 * Receives a data string and a CallBackFunction through which to reply.
 */
package com.alverix.beling.module.common.view.jsBridge;

public interface BridgeHandler {

	void handler(String data, CallBackFunction function);
	
}
