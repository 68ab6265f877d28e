/*
 * Supplies ImageWatcher with a loading view: initialView makes an empty ImageView centered in its
 * parent, and start and stop only toggle it between VISIBLE and GONE.
 */
package com.alverix.beling.module.moments.view.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alverix.view.imagewatcher.ImageWatcher;

public class CustomLoadingUIProvider implements ImageWatcher.LoadingUIProvider {

    /**
     * A single params instance is shared by every view this provider creates, and its gravity is
     * set again on each call.
     */
    private final FrameLayout.LayoutParams lpCenterInParent = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

    @Override
    public View initialView(Context context) {
        final ImageView imageView = new ImageView(context);
        lpCenterInParent.gravity = Gravity.CENTER;
        imageView.setLayoutParams(lpCenterInParent);
        return imageView;
    }

    @Override
    public void start(View loadView) {
        loadView.setVisibility(View.VISIBLE);
    }

    @Override
    public void stop(View loadView) {
        loadView.setVisibility(View.GONE);
    }
}
