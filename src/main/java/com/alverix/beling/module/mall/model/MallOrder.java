/*
 * Serializable mall order with mostly public fields; its status text comes from orderStatus,
 * falling back to after-sale text derived from state.
 */
package com.alverix.beling.module.mall.model;

import android.text.TextUtils;

import java.io.Serializable;

public class MallOrder implements Serializable {
    public String image;
    public String description;
    public String orderId;
    public String orderInfo;
    public int totalNum;
    public float totalPrice;
    public float price;
    public int status;
    public int state;//-1申请中 2已退款
    /**
     * Read only through allowRefund, where only the value 1 returns true.
     */
    private int ofRefund;
    private String orderStatus;
    public String refundReasonWapExplain;//退货描述
    public String refundReasonWapImg;//图片，逗号分割
    public String productId;

    public String userPhone;
    public String userAddress;
    public String contacts;


    public boolean allowRefund() {
        return ofRefund == 1;
    }

    /**
     * Maps state to text: -1 gives 申请中, 2 gives 已退款, any other value gives "".
     */
    public String getAfterSaleStatus() {
        if (state == -1) {//-1申请中 2已退款
            return "申请中";
        } else if (state == 2) {
            return "已退款";
        }
        return "";
    }

    public String getMainPicUrl() {
        if (!TextUtils.isEmpty(image)) {
            return image.split(",")[0];
        }
        return "";
    }

    /**
     * Prefers a non-empty orderStatus; otherwise uses the after-sale text, e.g. null orderStatus
     * with state 2 gives 已退款, and state 0 gives "".
     */
    public String getOrderStatus() {
        if (!TextUtils.isEmpty(orderStatus)) {
            return orderStatus;
        }
        String status = getAfterSaleStatus();
        if (!TextUtils.isEmpty(status)) {
            return status;
        }
        return "";
    }
}
