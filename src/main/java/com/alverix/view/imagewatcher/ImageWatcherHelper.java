/*
 * Wraps one ImageWatcher for an activity. with creates it with a loader and the chained setters
 * configure it. Each show places it on top of the activity's content view before delegating.
 * Routing back presses through handleBackPressed lets an open viewer close before the activity
 * handles back.
 */
package com.alverix.view.imagewatcher;

import android.app.Activity;
import android.net.Uri;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * Builds an ImageWatcher for an activity and adds it over the activity's content on the first show.
 */
public class ImageWatcherHelper {
    private final Activity activity;
    private final ImageWatcher watcher;

    /**
     * Private; instances come from with.
     */
    private ImageWatcherHelper(Activity activity, ImageWatcher.Loader loader) {
        this.activity = activity;
        watcher = new ImageWatcher(activity);
        watcher.setLoader(loader);
    }

    public static ImageWatcherHelper with(Activity activity, ImageWatcher.Loader loader) {
        return new ImageWatcherHelper(activity, loader);
    }

    public ImageWatcherHelper setTranslucentStatus(int statusBarHeight) {
        watcher.setTranslucentStatus(statusBarHeight);
        return this;
    }

    public ImageWatcherHelper setErrorImageRes(int res) {
        watcher.setErrorImageRes(res);
        return this;
    }

    public ImageWatcherHelper setOnPictureLongPressListener(ImageWatcher.OnPictureLongPressListener listener) {
        watcher.setOnPictureLongPressListener(listener);
        return this;
    }

    /**
     * Adds rather than replaces, so calling it twice registers two listeners.
     */
    public ImageWatcherHelper setOnStateChangedListener(ImageWatcher.OnStateChangedListener listener) {
        watcher.addOnStateChangedListener(listener);
        return this;
    }

    public ImageWatcherHelper setIndexProvider(ImageWatcher.IndexProvider provider) {
        watcher.setIndexProvider(provider);
        return this;
    }

    public ImageWatcherHelper setLoadingUIProvider(ImageWatcher.LoadingUIProvider provider) {
        watcher.setLoadingUIProvider(provider);
        return this;
    }

    public void show(ImageView clicked, SparseArray<ImageView> imageGroup, List<Uri> urlList) {
        // Attaching comes first, because the watcher must be in the view tree to appear when show
        // makes it visible.
        attach();
        watcher.show(clicked, imageGroup, urlList);
    }

    public void show(List<Uri> urlList, int initPos) {
        attach();
        watcher.show(urlList, initPos);
    }

    public boolean handleBackPressed() {
        return watcher.handleBackPressed();
    }

    private void attach() {
        // Adds the watcher to android.R.id.content at full size once; later shows find it already
        // has a parent.
        if (watcher.getParent() == null) {
            ((ViewGroup) activity.findViewById(android.R.id.content)).addView(watcher, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Raised on each show so it covers views added to the content after it.
        watcher.bringToFront();
    }
}
