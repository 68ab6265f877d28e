/*
 * Wraps one private int type that is fixed at construction.
 */
package com.alverix.beling.module.common.event;

public class InviteAndDelMemberEvent {
    private int type;

    public InviteAndDelMemberEvent(int type){
        this.type=type;
    }
}
