// Stand-in for the over-scroll decor library: turns on the platform's over-scroll effect on the given scrolling view.
package me.everything.android.ui.overscroll;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class OverScrollDecoratorHelper {
    public static final int ORIENTATION_VERTICAL = 0;

    public static void setUpOverScroll(RecyclerView recyclerView, int orientation) {
        setUpOverScroll(recyclerView);
    }

    public static void setUpOverScroll(View scrollingView) {
        scrollingView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
    }
}
