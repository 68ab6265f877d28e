/*
 * Wallet balance response. Its accessors turn the text amounts into floats and return 0 or null
 * when data is missing.
 */
package com.alverix.beling.net.response;

import com.alibaba.fastjson.JSONObject;
import com.be.utils.math.DecimalUtil;

public class QueryWalletResponse extends ApiResponse {

    public Result data;

    public float getUsableAmount() {
        // The usable amount comes from the extract field, not from total.
        return data == null ? 0 : DecimalUtil.trim(data.extract);
    }

    public JSONObject getAlipayAccount() {
        return data == null ? null : data.alipayCode;
    }

    public float getTotalAmount() {
        return data == null ? 0 : DecimalUtil.trim(data.total);
    }

    public static class Result {
        public String total;
        public String extract;
        public JSONObject alipayCode;
    }
}
