/*
 * Carries one public order-number String passed to the constructor.
 */
package com.alverix.beling.module.common.event;

public class MallOrderChangedEvent {
    public String orderNo;
    public MallOrderChangedEvent (String orderNo) {
        this.orderNo = orderNo;
    }
}
