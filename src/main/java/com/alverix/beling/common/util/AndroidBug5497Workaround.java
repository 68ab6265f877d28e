/*
 * Resizes a view to follow the visible window area, so the content shrinks when the visible frame
 * shrinks, for example under a soft keyboard. A global-layout listener recomputes the frame's
 * bottom edge on each layout pass. It sets the view's height only when that value changes, and it
 * caches the last value so repeated passes don't request a layout again.
 */
package com.alverix.beling.common.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public class AndroidBug5497Workaround {

    // Keeps the given view's height in sync with the bottom of the visible window frame.

    public static void assistActivity(View content) {
        // The instance isn't stored, because the registered listener keeps it reachable for as
        // long as the view's observer holds the listener.
        new AndroidBug5497Workaround(content);
    }

    private View mChildOfContent;
    private int usableHeightPrevious;
    private ViewGroup.LayoutParams frameLayoutParams;

    private AndroidBug5497Workaround(View content) {
        if (content != null) {
            mChildOfContent = content;
            mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        public void onGlobalLayout() {
                            possiblyResizeChildOfContent();
                        }
                    });
            frameLayoutParams = mChildOfContent.getLayoutParams();
        }
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        if (usableHeightNow != usableHeightPrevious) {
            frameLayoutParams.height = usableHeightNow;
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // Returns the bottom edge rather than the height, so the value also includes any space
        // above the visible frame.
        return r.bottom;
    }
}
