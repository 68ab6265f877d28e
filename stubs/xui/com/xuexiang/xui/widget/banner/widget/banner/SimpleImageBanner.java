// Stand-in for the XUI library: a paging image banner that auto-scrolls and reports item clicks.
package com.xuexiang.xui.widget.banner.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike XUI's banner, which is a RelativeLayout holding a ViewPager plus page indicators, this
 * stub is the ViewPager itself and draws no indicator.
 */
public class SimpleImageBanner extends ViewPager {
    public interface OnItemClickListener<T> {
        void onItemClick(View view, T item, int position);
    }

    private static final long SCROLL_DELAY = 5000;
    private final List<BannerItem> mItems = new ArrayList<>();
    private final Runnable mScrollNext = this::scrollNext;
    private OnItemClickListener<BannerItem> mClickListener;
    private boolean mAutoScroll;

    public SimpleImageBanner(Context context) {
        this(context, null);
    }

    public SimpleImageBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(OnItemClickListener<BannerItem> listener) {
        mClickListener = listener;
    }

    public SimpleImageBanner setSource(List<BannerItem> items) {
        mItems.clear();
        mItems.addAll(items);
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mItems.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                loadImage(image, mItems.get(position));
                image.setOnClickListener(v -> {
                    if (mClickListener != null) mClickListener.onItemClick(v, mItems.get(position), position);
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        return this;
    }

    protected void loadImage(ImageView view, BannerItem item) {
        Glide.with(view.getContext()).load(item.getImgUrl()).into(view);
    }

    public void startScroll() {
        mAutoScroll = true;
        removeCallbacks(mScrollNext);
        postDelayed(mScrollNext, SCROLL_DELAY);
    }

    private void scrollNext() {
        if (!mItems.isEmpty()) setCurrentItem((getCurrentItem() + 1) % mItems.size());
        postDelayed(mScrollNext, SCROLL_DELAY);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mAutoScroll) startScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mScrollNext);
        super.onDetachedFromWindow();
    }
}
