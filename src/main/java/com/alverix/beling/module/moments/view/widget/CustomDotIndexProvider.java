/*
 * Supplies the page indicator of the ImageWatcher picture viewer: initialView creates an
 * IndicatorView pinned to the bottom centre, and onPageChanged redraws it with one dot per picture
 * and the current one highlighted. initialView must run before onPageChanged, which uses the view
 * it stored.
 */
package com.alverix.beling.module.moments.view.widget;

import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.alverix.beling.R;
import com.alverix.view.imagewatcher.ImageWatcher;

import java.util.List;

/**
 * Shows the viewer's position as a row of dots at the bottom.
 */
public class CustomDotIndexProvider implements ImageWatcher.IndexProvider {
    /**
     * Set in initialView and reused by every onPageChanged call.
     */
    private IndicatorView indicatorView;

    @Override
    public View initialView(Context context) {
        indicatorView = new IndicatorView(context);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // 24dp above the bottom edge, converted by screen density; at density 3 this is 72 px.
        lp.bottomMargin = (int) (context.getResources().getDisplayMetrics().density * 24);
        indicatorView.setLayoutParams(lp);
        return indicatorView;
    }

    @Override
    public void onPageChanged(ImageWatcher imageWatcher, int position, List<Uri> dataList) {
        // Redrawn on every page change with the whole count, so a list that changes size still
        // shows the right number of dots.
        indicatorView.reset(dataList.size(), position, R.drawable.iw_dot_idle, R.drawable.iw_dot_touch);
    }
}
