/*
 * Draws a row of page-indicator dots, each a 6dp ImageView followed by a 6dp gap, where the
 * selected dot shows one drawable and the rest another. reset rebuilds the dots for a page count
 * and must run before select, which only restyles existing dots. The idle and touch resource ids
 * are passed on every call and never stored.
 */
package com.alverix.beling.module.moments.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class IndicatorView extends LinearLayout {

    private final int size;
    private final List<ImageView> dotList = new ArrayList<>();

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getMetrics(dm);
        // Converts dp to px with rounding: at density 2.75, 16.5 + 0.5 gives 17 px.
        size = (int) (dm.density * 6 + 0.5); // 原点为6dp
        // The left padding matches the right margin on each dot, so the row is balanced.
        setPadding(size, 0, 0, 0);
    }

    public IndicatorView(Context context) {
        this(context, null);
    }

    public void reset(int count, int index, int idle, int touch) {
        if (count < 0) {
            count = 0;
        }

        // An index equal to count, or a negative one, matches no dot, so no dot is highlighted.
        if (index > count) {
            index = count;
        }

        dotList.clear();
        removeAllViewsInLayout();

        // A single page gets no dots: a count of 0 or 1 leaves the view empty, and select then
        // returns early.
        if (count > 1) {
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(0, 0, size, 0);

            for (int i = 0; i < count; i++) {
                ImageView dot = new ImageView(getContext());
                dot.setLayoutParams(params);
                dot.setImageResource(i == index ? touch : idle);
                dotList.add(dot);
                addView(dot);
            }
        }
    }

    public void select(int index, int idle, int touch) {
        if (dotList.size() == 0) {
            return;
        }

        // Wraps large indexes: with 4 dots, index 5 selects dot 1. A negative index stays negative
        // and highlights nothing.
        index %= dotList.size();
        for (int i = 0; i < dotList.size(); i++) {
            dotList.get(i).setImageResource(i == index ? touch : idle);
        }
    }
}
