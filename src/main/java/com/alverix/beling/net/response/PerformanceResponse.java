/*
 * Performance summary response whose three accessors return zero instead of failing when the data
 * object is missing.
 */
package com.alverix.beling.net.response;

import com.be.utils.math.DecimalUtil;

public class PerformanceResponse extends ApiResponse {

    public Result data;

    public int getTotal() {
        return data != null ? data.total : 0;
    }

    public int getRunning() {
        // The running count is read from the today field.
        return data != null ? data.today : 0;
    }

    public float getTotalMoney() {
        // The money amount arrives as text and is converted to a float through DecimalUtil.trim.
        return data != null ? DecimalUtil.trim(data.money) : 0;
    }

    /**
     * Raw counters; only total, today and money have accessors here.
     */
    public static class Result {
        public int total;
        public int today;
        public String money;
        public int goPending;
        public int goReceived;
        public int goBeReceived;
        public int goShipped;
        public int goAfterSale;
        public int salePending;
        public int saleReceived;
        public int saleBeReceived;
        public int saleAfter;
    }
}
