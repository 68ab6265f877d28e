/*
 * Pays an order through the Alipay SDK. It first asks the backend for an order string with payType
 * 1, using the errand or mall endpoint by order type, then hands that string to the SDK's payV2.
 * When the SDK's resultStatus is 9000, ok receives the order number on the main thread.
 */
package com.alverix.beling.module.task;

import android.app.Activity;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.be.utils.json.JsonUtil;
import com.alverix.beling.net.HttpApi;
import com.alverix.beling.net.response.AppPayResponse;

import java.util.Map;

public abstract class AliPayTask extends PayTask {
    private Activity mActivity;

    public AliPayTask(Activity activity, int orderType, String orderNo) {
        super(orderType, orderNo);
        mOrderNo = orderNo;
        mActivity = activity;
    }

    @Override
    public void exec() throws Exception {
        String orderNo = mOrderNo;
        AppPayResponse response = null;

        // Any order type other than ORDER_TYPE_ERRAND, including ORDER_TYPE_MALL, goes to mallPay.
        if (mOrderType == ORDER_TYPE_ERRAND) {
            response = HttpApi.getPayApi().errandPay(map("payType", "1").add("orderNo", orderNo)).blockingSingle();
        } else {
            response = HttpApi.getPayApi().mallPay(map("payType", "1").add("orderNo", orderNo)).blockingSingle();
        }

        if (response == null) {
            error("网络不给力");
        }
        if (!response.isSuccess()) {
            error(response.getMsg());
        }

        if (response.isSuccess()) {
            // payV2 is a blocking call made on the task's own thread, and ok is posted to the main
            // thread only after it returns.
            com.alipay.sdk.app.PayTask alipay = new com.alipay.sdk.app.PayTask(mActivity);
            Map<String, String> result = alipay.payV2(response.data, true);
            if (result == null) {
                error("返回值为空");
            }

            Log.i("msp", result.toString());

            // The result map is turned into JSON so its fields can be read by key; any status but
            // 9000 reports the memo text.
            JSONObject object = JSONObject.parseObject(JsonUtil.toJson(result));
            String resultStatus = object.getString("resultStatus");
            if (!resultStatus.equals("9000")) {
                error(object.getString("memo"));
            }

            runOnMainThread(() -> ok(orderNo));
        }

    }

    /**
     * Called on the main thread with the order number that was paid.
     */
    public abstract void ok(String orderNo);
}
