/*
 * Holds the picture URLs of one moment and makes the image views NineGridView lays out. Each
 * getView call builds a new ImageView and starts a Glide load with the request and transition
 * options given to the constructor, so the caller decides placeholders, caching and fade-in.
 */
package com.alverix.beling.module.moments.view.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * Supplies the image cells of a NineGridView: one ImageView per URL, loaded with Glide.
 */
public class NineImageAdapter {

    private final Context mContext;
    private final RequestOptions mRequestOptions;
    private final DrawableTransitionOptions mDrawableTransitionOptions;
    /**
     * The URLs in display order; position in this list is the position reported when a picture is
     * clicked.
     */
    private final List<String> mImageBeans;

    public NineImageAdapter(Context context, RequestOptions requestOptions,
                            DrawableTransitionOptions drawableTransitionOptions, List<String> imageBeans) {
        mContext = context;
        mRequestOptions = requestOptions;
        mDrawableTransitionOptions = drawableTransitionOptions;
        mImageBeans = imageBeans;
    }

    public int getCount() {
        // A null list counts as no pictures, so NineGridView adds no children and getItem is never
        // reached.
        return mImageBeans == null ? 0 : mImageBeans.size();
    }

    public String getItem(int position) {
        // No range or null check; callers stay within 0 to getCount() - 1.
        return mImageBeans.get(position);
    }

    /**
     * Builds a fresh view on every call, so calling setAdapter again replaces the cells rather
     * than reusing them.
     */
    public ImageView getView(int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Light grey fill shows through while the picture is still loading.
        imageView.setBackgroundColor(0xFFF5F5F5);
        Glide.with(mContext).load(getItem(position)).apply(mRequestOptions)
                .transition(mDrawableTransitionOptions).into(imageView);
        return imageView;
    }
}
