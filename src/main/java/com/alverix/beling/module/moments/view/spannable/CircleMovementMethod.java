/*
 * Text touch handling for comment and like lines in moments. ACTION_DOWN finds the span under the
 * finger and remembers it in mPressedSpan with a tint span; ACTION_UP fires it, choosing
 * onLongClick or onClick from how long the press lasted; UP and CANCEL remove the tint and clear
 * both fields, so each gesture starts from a clean state.
 */
package com.alverix.beling.module.moments.view.spannable;

import android.graphics.Color;
import android.text.Layout;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.BaseMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

/**
 * Clicks the ClickableSpan under the finger, tinting it while pressed; a press held past the
 * long-press timeout on a LongClickableSpan goes to its onLongClick. A press outside any span tints
 * the whole TextView.
 */
public class CircleMovementMethod extends BaseMovementMethod {

    private final int textViewBgColor;
    private final int clickableSpanBgColor;
    /**
     * Set only on ACTION_DOWN over a span and cleared on UP or CANCEL; a null value on UP means
     * the press began outside any span and no click fires.
     */
    private ClickableSpan mPressedSpan;
    /**
     * The tint added for the current press, kept so the same object can be removed from the
     * buffer.
     */
    private BackgroundColorSpan mBgSpan;

    public CircleMovementMethod(int textViewBgColor, int clickableSpanBgColor) {
        this.textViewBgColor = textViewBgColor;
        this.clickableSpanBgColor = clickableSpanBgColor;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Only the first span found is pressed, even when several overlap the touched offset.
            ClickableSpan[] spans = spansAt(widget, buffer, event);
            if (spans.length > 0) {
                mPressedSpan = spans[0];
                mBgSpan = new BackgroundColorSpan(clickableSpanBgColor);
                // EXCLUSIVE_EXCLUSIVE keeps the tint exactly on the span's own range.
                buffer.setSpan(mBgSpan, buffer.getSpanStart(mPressedSpan), buffer.getSpanEnd(mPressedSpan), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                // A press outside every span tints the whole view instead, and the view's
                // background is set back to transparent on UP or CANCEL.
                widget.setBackgroundColor(textViewBgColor);
            }
            // Claiming DOWN keeps the MOVE, UP and CANCEL events of this gesture coming here.
            return true;
        }
        if (action == MotionEvent.ACTION_UP && mPressedSpan != null) {
            // Press time runs from DOWN to UP; at or over the system long-press timeout a
            // LongClickableSpan gets onLongClick, every other case gets onClick. Movement is not
            // checked, so the span pressed at DOWN fires wherever the finger is lifted.
            if (mPressedSpan instanceof LongClickableSpan
                    && event.getEventTime() - event.getDownTime() >= ViewConfiguration.getLongPressTimeout()) {
                ((LongClickableSpan) mPressedSpan).onLongClick(widget);
            } else {
                mPressedSpan.onClick(widget);
            }
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (mBgSpan != null) {
                buffer.removeSpan(mBgSpan);
            }
            // Resets to transparent, not to any background the view had before the press.
            widget.setBackgroundColor(Color.TRANSPARENT);
            mPressedSpan = null;
            mBgSpan = null;
        }
        // Every event is consumed, MOVE included, so the tint stays while the finger moves.
        return true;
    }

    private ClickableSpan[] spansAt(TextView widget, Spannable buffer, MotionEvent event) {
        Layout layout = widget.getLayout();
        if (layout == null) {
            return new ClickableSpan[0];
        }
        // Turns the touch point into layout coordinates by removing padding and adding scroll.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        // Picks the line under y, then the character offset nearest x on that line.
        int off = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
        // Zero-length query: returns the spans whose range covers or touches the offset.
        return buffer.getSpans(off, off, ClickableSpan.class);
    }
}
