/*
 * Base for payment tasks: it holds the order type (mall or errand) and the order number that
 * subclasses pay.
 */
package com.alverix.beling.module.task;

import com.be.utils.task.Task;

public abstract class PayTask extends Task {
    public static final int ORDER_TYPE_MALL = 1;
    public static final int ORDER_TYPE_ERRAND = 2;
    protected int mOrderType;
    protected String mOrderNo;

    public PayTask(int orderType, String orderNo) {
        mOrderNo = orderNo;
        mOrderType = orderType;
    }
}
