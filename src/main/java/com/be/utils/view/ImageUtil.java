/*
 * Loads images into ImageViews with Glide, scaled by fitCenter, from a path string or a drawable
 * resource. Overloads take an Activity, Fragment or Context, which Glide uses to tie the load to
 * that component's lifecycle. Most overloads print and swallow exceptions thrown while building
 * the request, such as Glide's error for a destroyed Activity.
 */
package com.be.utils.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

@SuppressWarnings("unused")
public class ImageUtil {

    public static void into(final Activity activity, String path, final ImageView iv) {
        into(activity, path, 0, iv);
    }

    public static void into(final Activity activity, String path, @DrawableRes int defaultResId, final ImageView iv) {
        try {
            RequestBuilder<Drawable> requestBuilder = Glide.with(activity).load(path).apply(new RequestOptions().fitCenter());
            // A defaultResId of 0 means no placeholder. Any other id is shown while the image
            // loads.
            if (defaultResId != 0) requestBuilder.apply(new RequestOptions().placeholder(defaultResId));
            requestBuilder.into(iv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void into(Fragment fragment, String path, ImageView iv) {
        into(fragment, path, 0, iv);
    }

    /**
     * Unlike the Activity version, this one has no try/catch, so an exception from Glide reaches
     * the caller.
     */
    public static void into(Fragment fragment, String path, @DrawableRes int defaultResId, ImageView iv) {
        RequestBuilder<Drawable> requestBuilder = Glide.with(fragment).load(path).apply(new RequestOptions().fitCenter());
        if (defaultResId != 0) requestBuilder.apply(new RequestOptions().placeholder(defaultResId));
        requestBuilder.into(iv);
    }

    /**
     * Here the resource id is the image itself, loaded directly, not a placeholder.
     */
    public static void into(Context context, @DrawableRes int defaultResId, ImageView iv) {
        try {
            Glide.with(context)
                    .load(defaultResId)
                    .apply(new RequestOptions().fitCenter())
                    .into(iv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A Context overload with no placeholder; Glide decides the lifecycle from the kind of Context
     * passed.
     */
    public static void into(Context context, String path, ImageView iv) {
        try {
            Glide.with(context)
                    .load(path)
                    .apply(new RequestOptions().fitCenter())
                    .into(iv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void into(Activity activity, @DrawableRes int defaultResId, ImageView iv) {
        try {
            Glide.with(activity)
                    .load(defaultResId)
                    .apply(new RequestOptions().fitCenter())
                    .into(iv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void into(Fragment fragment, @DrawableRes int defaultResId, ImageView iv) {
        try {
            Glide.with(fragment)
                    .load(defaultResId)
                    .apply(new RequestOptions().fitCenter())
                    .into(iv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
