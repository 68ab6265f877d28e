/*
 * Image banner whose items load through Glide, center-cropped to the view and then given rounded
 * corners of 8 dp.
 */
package com.alverix.beling.view.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.xuexiang.xui.widget.banner.widget.banner.BannerItem;
import com.xuexiang.xui.widget.banner.widget.banner.SimpleImageBanner;

/**
 * 圆角图片轮播
 */
public class RadiusImageBanner extends SimpleImageBanner {

    public RadiusImageBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void loadImage(ImageView view, BannerItem item) {
        // Converts 8 dp to pixels, e.g. 24 px at density 3; the cast truncates.
        int radius = (int) (8 * getResources().getDisplayMetrics().density);
        Glide.with(view.getContext()).load(item.getImgUrl())
                .transform(new CenterCrop(), new RoundedCorners(radius)).into(view);
    }
}
