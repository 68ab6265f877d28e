/*
 * Holds a reference to the same Moment object the constructor received, in a public field.
 */
package com.alverix.beling.module.common.event;

import com.alverix.beling.module.moments.model.Moment;

public class MomentsLikeListChangedEvent {
    public Moment moment;
    public MomentsLikeListChangedEvent(Moment moment) {
        this.moment = moment;
    }
}
