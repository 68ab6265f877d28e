/*
 * Holds a user and an int type, both private and set only by the constructor.
 */
package com.alverix.beling.module.common.event;

import com.alverix.beling.module.common.bean.BiLingUser;

public class AddOrDelFriendEvent {
    private BiLingUser user;
    private int type;
    public AddOrDelFriendEvent(BiLingUser user, int type){
        this.type=type;
        this.user=user;
    }
}
