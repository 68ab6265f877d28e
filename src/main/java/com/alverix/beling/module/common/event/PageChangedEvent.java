/*
 * Carries a public int position from the constructor, with no range check.
 */
package com.alverix.beling.module.common.event;

public class PageChangedEvent {
    public int position;
    public PageChangedEvent(int position) {
        this.position = position;
    }
}
