/*
 * Full-screen black viewer that pages a copied list of URIs in a ViewPager and stays hidden until
 * show. show checks the start position, builds fresh pages, becomes visible and reports the start
 * to the index provider and state listeners; handleBackPressed hides it. Each page loads its
 * picture through the Loader and drives an optional loading view. A tap closes the viewer and a
 * long press goes to the listener.
 */
package com.alverix.view.imagewatcher;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen image viewer: pages through a list of picture URIs over the activity's content.
 */
public class ImageWatcher extends FrameLayout {
    /**
     * Action tags passed to state listeners: 3 after show, 4 after hiding.
     */
    public static final int STATE_ENTER_DISPLAYING = 3;
    public static final int STATE_EXIT_HIDING = 4;

    public interface Loader {
        void load(Context context, Uri uri, LoadCallback lc);
    }

    public interface LoadCallback {
        void onResourceReady(Drawable resource);

        void onLoadStarted(Drawable placeholder);

        void onLoadFailed(Drawable errorDrawable);
    }

    public interface IndexProvider {
        View initialView(Context context);

        void onPageChanged(ImageWatcher imageWatcher, int position, List<Uri> dataList);
    }

    public interface LoadingUIProvider {
        View initialView(Context context);

        void start(View loadView);

        void stop(View loadView);
    }

    public interface OnPictureLongPressListener {
        void onPictureLongPress(ImageView v, Uri uri, int pos);
    }

    public interface OnStateChangedListener {
        void onStateChangeUpdate(ImageWatcher imageWatcher, ImageView clicked, int position, Uri uri, float animatedValue, int actionTag);

        void onStateChanged(ImageWatcher imageWatcher, int position, Uri uri, int actionTag);
    }

    private final ViewPager pager;
    private Loader loader;
    private int errorImageRes;
    private IndexProvider indexProvider;
    private View indexView;
    private LoadingUIProvider loadingUIProvider;
    private OnPictureLongPressListener longPressListener;
    /**
     * Registered listeners are told of each show and hide, in registration order.
     */
    private final List<OnStateChangedListener> stateListeners = new ArrayList<>();
    /**
     * The viewer's own copy of the URIs, replaced on each successful show.
     */
    private List<Uri> urls = new ArrayList<>();
    /**
     * Thumbnail the viewer was opened from, handed to listeners; null when opened by position.
     */
    private ImageView clicked;

    public ImageWatcher(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        setVisibility(GONE);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Keeps the index view in step as the user swipes.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (indexProvider != null) indexProvider.onPageChanged(ImageWatcher.this, position, urls);
            }
        });
    }

    public void setLoader(Loader loader) {
        this.loader = loader;
    }

    public void setErrorImageRes(int res) {
        errorImageRes = res;
    }

    /**
     * Top padding equal to the status bar height keeps pages below a translucent status bar.
     */
    public void setTranslucentStatus(int statusBarHeight) {
        setPadding(0, statusBarHeight, 0, 0);
    }

    public void setIndexProvider(IndexProvider provider) {
        indexProvider = provider;
        // The old index view is removed before the new provider's view is added; a null provider
        // leaves none.
        if (indexView != null) removeView(indexView);
        indexView = provider == null ? null : provider.initialView(getContext());
        if (indexView != null) addView(indexView);
    }

    public void setLoadingUIProvider(LoadingUIProvider provider) {
        loadingUIProvider = provider;
    }

    public void setOnPictureLongPressListener(OnPictureLongPressListener listener) {
        longPressListener = listener;
    }

    public void addOnStateChangedListener(OnStateChangedListener listener) {
        if (listener != null) stateListeners.add(listener);
    }

    public boolean show(ImageView clicked, SparseArray<ImageView> imageGroup, List<Uri> urlList) {
        // SparseArray.indexOfValue compares by identity, and the key found, not the index, becomes
        // the start page. E.g. keys 0 and 2 holding views a and b: clicking b gives index 1, key
        // 2, start page 2. A view not in the group, or no group, starts at 0.
        int pos = imageGroup == null ? -1 : imageGroup.indexOfValue(clicked);
        return show(urlList, pos < 0 ? 0 : imageGroup.keyAt(pos), clicked);
    }

    public boolean show(List<Uri> urlList, int initPos) {
        return show(urlList, initPos, null);
    }

    private boolean show(List<Uri> urlList, int initPos, ImageView clicked) {
        // Returns false and changes nothing for a null or empty list or a start outside it; e.g. a
        // start of 3 with three URIs is refused.
        if (urlList == null || urlList.isEmpty() || initPos < 0 || initPos >= urlList.size()) return false;
        // Copying keeps later edits to the caller's list away from the pages.
        this.urls = new ArrayList<>(urlList);
        this.clicked = clicked;
        // A new adapter discards pages left from an earlier show.
        pager.setAdapter(new Adapter());
        pager.setCurrentItem(initPos, false);
        setVisibility(VISIBLE);
        // Called directly because the page listener may not fire for the starting page, e.g.
        // position 0.
        if (indexProvider != null) indexProvider.onPageChanged(this, initPos, urls);
        notifyState(STATE_ENTER_DISPLAYING);
        return true;
    }

    public int getCurrentPosition() {
        return pager.getCurrentItem();
    }

    public boolean handleBackPressed() {
        // Returns false while hidden, so the caller can fall back to its normal back handling.
        if (getVisibility() != VISIBLE) return false;
        setVisibility(GONE);
        notifyState(STATE_EXIT_HIDING);
        return true;
    }

    private void notifyState(int actionTag) {
        int pos = pager.getCurrentItem();
        for (OnStateChangedListener l : stateListeners) {
            // With no animation, the update reports the final value 1f and is followed by
            // onStateChanged. It reads urls, so it must come after a successful show.
            l.onStateChangeUpdate(this, clicked, pos, urls.get(pos), 1f, actionTag);
            l.onStateChanged(this, pos, urls.get(pos), actionTag);
        }
    }

    private class Adapter extends PagerAdapter {
        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // The FrameLayout that instantiateItem returns is itself the page's key object.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            FrameLayout page = new FrameLayout(getContext());
            ImageView iv = new ImageView(getContext());
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            page.addView(iv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            View loading = loadingUIProvider == null ? null : loadingUIProvider.initialView(getContext());
            if (loading != null) page.addView(loading);
            Uri uri = urls.get(position);
            iv.setOnClickListener(v -> handleBackPressed());
            iv.setOnLongClickListener(v -> {
                if (longPressListener != null) longPressListener.onPictureLongPress(iv, uri, position);
                return true;
            });
            // Without a loader the page stays empty.
            if (loader != null) loader.load(getContext(), uri, new LoadCallback() {
                @Override
                public void onResourceReady(Drawable resource) {
                    if (loading != null) loadingUIProvider.stop(loading);
                    iv.setImageDrawable(resource);
                }

                @Override
                public void onLoadStarted(Drawable placeholder) {
                    if (loading != null) loadingUIProvider.start(loading);
                    iv.setImageDrawable(placeholder);
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    if (loading != null) loadingUIProvider.stop(loading);
                    // A drawable from the loader wins; otherwise the configured resource is used,
                    // where 0 means none was set.
                    if (errorDrawable != null) iv.setImageDrawable(errorDrawable);
                    else if (errorImageRes != 0) iv.setImageResource(errorImageRes);
                }
            });
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
