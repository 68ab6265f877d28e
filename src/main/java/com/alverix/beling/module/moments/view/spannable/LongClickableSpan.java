package com.alverix.beling.module.moments.view.spannable;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Clickable span that also carries a long-click action alongside onClick.
 */
public abstract class LongClickableSpan extends ClickableSpan {
    /**
     * Performs the long-click action associated with this span.
     */
    public abstract void onLongClick(View widget);

}
