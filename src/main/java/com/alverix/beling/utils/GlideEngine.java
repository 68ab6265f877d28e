/*
 * Supplies PictureSelector's image loading through Glide. One shared instance serves every call;
 * plain and long pictures load straight into the given ImageView, GIFs load as animations, and
 * folder covers and grid thumbnails are downsized, centre-cropped and show a placeholder while
 * loading.
 */
package com.alverix.beling.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.alverix.beling.R;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * PictureSelector's image loading, done with Glide.
 */
public class GlideEngine implements ImageEngine {
    /**
     * Holds no state, so one instance is shared by every caller.
     */
    private static final GlideEngine INSTANCE = new GlideEngine();

    /**
     * Always returns the same instance.
     */
    public static GlideEngine createGlideEngine() {
        return INSTANCE;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        // Delegates to the plain overload, loading into imageView only; the long-image view and
        // callback are not passed on.
        loadImage(context, url, imageView);
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView) {
        loadImage(context, url, imageView);
    }

    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        // Folder covers load as bitmaps at 180 x 180 px, centre-cropped, with error_picture as
        // placeholder.
        Glide.with(context).asBitmap().load(url).override(180, 180).centerCrop()
                .apply(new RequestOptions().placeholder(R.mipmap.error_picture)).into(imageView);
    }

    @Override
    public void loadAsGifImage(Context context, String url, ImageView imageView) {
        // asGif keeps the animation rather than a still first frame.
        Glide.with(context).asGif().load(url).into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        // Grid thumbnails are resized to 200 x 200 px and centre-cropped, so large photos are not
        // decoded at full size in the picker grid.
        Glide.with(context).load(url).override(200, 200).centerCrop()
                .apply(new RequestOptions().placeholder(R.mipmap.error_picture)).into(imageView);
    }
}
