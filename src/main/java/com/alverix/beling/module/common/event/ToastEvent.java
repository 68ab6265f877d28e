/*
 * Carries one public msg String, which the constructor does not check for null.
 */
package com.alverix.beling.module.common.event;

public class ToastEvent {
    public String msg;

    public ToastEvent(String msg) {
        this.msg = msg;
    }
}
