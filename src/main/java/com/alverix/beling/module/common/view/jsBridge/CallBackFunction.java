/*
 * A single-method callback that receives one string result.
 */
package com.alverix.beling.module.common.view.jsBridge;

public interface CallBackFunction {
	void onCallBack(String data);
}
