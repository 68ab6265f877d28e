/*
 * Bundles an int who, an order number and an int status, all public and assigned once by the
 * constructor.
 */
package com.alverix.beling.module.common.event;

public class ErrandOrderChangedEvent {
    public int who;
    public String orderNo;
    public int status;

    public ErrandOrderChangedEvent(int who, String orderNo, int status) {
        this.who = who;
        this.status = status;
        this.orderNo = orderNo;
    }
}
