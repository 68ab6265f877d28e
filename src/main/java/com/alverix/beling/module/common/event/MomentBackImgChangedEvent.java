/*
 * Carries one public url String passed to the constructor.
 */
package com.alverix.beling.module.common.event;

public class MomentBackImgChangedEvent {
    public String url;

    public MomentBackImgChangedEvent(String url) {
        this.url = url;
    }
}
