/*
 * Serializable order record whose public fields are filled from outside. Its methods turn
 * errandType and ofRefund into flags and build a display status string. That string comes first
 * from an explicit orderStatus, then from the refund name for after-sale orders, then from the
 * confirmation label for completed ones.
 */
package com.alverix.beling.module.errand.model;

import android.text.TextUtils;

import com.alverix.beling.Constants;

import java.io.Serializable;

public class ErrandOrder implements Serializable {
    public String orderNo;

    public int status;
    /**
     * 跑腿类型
     * 1 - 任务
     * 2 - 跑腿
     */
    public int errandType;

    public int states;

    public String refundName;
    public int refundStatus;
    /**
     * Private and read only through allowRefund, where 1 means a refund is allowed and any other
     * value means it is not.
     */
    private int ofRefund;
    public String riderPhone;
    public String pic;
    public String leaveMessage;//留言
    public String avatar;
    public String title;
    public String toTime;
    public float totalPrice;
    public String weight;
    public String leaveImg;//凭证
    public String refundImg;//退单图片
    public String refundContent;
    private String orderStatus;
    public String content;

    public String orderInfo;
    public String realAddress;

    public String pickName;
    public String pickPhone;
    public String realName;
    public String realPhone;

    public String remarks;  //订单留言

    public String pickAddress;

    //谁发的
    public String name;
    public String phone;

    public boolean allowRefund() {
        return ofRefund == 1;
    }

    public boolean isErrandType() {
        return errandType == 2;
    }

    public boolean isTaskType() {
        return errandType == 1;
    }

    /**
     * Maps states 0 and 1 to their labels; any other value, such as 2, yields the empty string.
     */
    public String getConfirmStatus() {
        if (states == 0) {
            return "未确认";
        }

        if (states == 1) {
            return "已确认";
        }
        return "";
    }

    /**
     * Falls through in order. A non-empty orderStatus wins. Otherwise an AFTER_SALE order shows
     * refundName, and a COMPLETED order with states 0 or 1 shows its confirmation label. Any other
     * status, or an empty candidate, returns "".
     */
    public String getOrderStatus() {
        if (!TextUtils.isEmpty(orderStatus)) return orderStatus;
        if (status == Constants.ERRAND_ORDER_STATUS.AFTER_SALE) {
            if (!TextUtils.isEmpty(refundName)) return refundName;
        } else if (status == Constants.ERRAND_ORDER_STATUS.COMPLETED) {
            String confirmStatus = getConfirmStatus();
            if (!TextUtils.isEmpty(confirmStatus)) return confirmStatus;
        }
        return "";
    }
}
