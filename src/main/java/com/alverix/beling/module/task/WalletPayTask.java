/*
 * Pays an order from the wallet with one blocking request using payType 2, sent to the errand or
 * mall endpoint by order type. On success, ok receives the order number on the main thread. Unlike
 * the Alipay path, no SDK step follows.
 */
package com.alverix.beling.module.task;

import com.alverix.beling.net.HttpApi;
import com.alverix.beling.net.response.AppPayResponse;

public abstract class WalletPayTask extends PayTask {

    public WalletPayTask(int orderType, String orderNo) {
        super(orderType, orderNo);
        mOrderNo = orderNo;
    }

    @Override
    public void exec() throws Exception {
        AppPayResponse response = null;
        String orderNo = mOrderNo;

        // Any type other than ORDER_TYPE_ERRAND goes to mallPay.
        if (mOrderType == ORDER_TYPE_ERRAND) {
            response = HttpApi.getPayApi().errandPay(map("payType", "2").add("orderNo", orderNo)).blockingSingle();
        } else {
            response = HttpApi.getPayApi().mallPay(map("payType", "2").add("orderNo", orderNo)).blockingSingle();
        }
        if (response == null) {
            error("网络不给力");
        }
        if (!response.isSuccess()) {
            error(response.getMsg());
        }
        runOnMainThread(() -> ok(orderNo));
    }

    public abstract void ok(String orderNo);
}
