/*
 * Callbacks a moments view raises for a top background click, deleting an item, and praising or
 * commenting on a Moment.
 */
package com.alverix.beling.module.moments.view.widget;

import com.alverix.beling.module.moments.model.Moment;

public interface OnPraiseOrCommentClickListener {

    void onClickFrendCircleTopBg();

    void onDeleteItem(String type, int position);

    void onPraiseClick(Moment moment);

    void onCommentClick(Moment moment);
}
