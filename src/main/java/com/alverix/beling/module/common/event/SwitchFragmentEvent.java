/*
 * Stores a public int position given at construction, without validation.
 */
package com.alverix.beling.module.common.event;

public class SwitchFragmentEvent {
    public int position;
    public SwitchFragmentEvent(int position) {
        this.position = position;
    }
}
