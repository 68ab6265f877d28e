/*
 * Fills the vp_pic pager in the shared product detail layout with three copies of a built-in
 * placeholder image and adds an overscroll bounce to the scroll view. It shows no product data,
 * and its call icon has no action.
 */
package com.alverix.beling.module.mall.view.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.be.utils.view.ImageUtil;
import com.alverix.beling.R;
import com.alverix.beling.activity.FullScreenActivity;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class MallProductDetailActivitybk extends FullScreenActivity {

    private ViewPager2 vpPicBanner;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mall_product_detail;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        setTopBar("商品详情");
        // Passing null leaves the call icon with no click action.
        setTopBarRightIcon(R.mipmap.ic_call_ricle, null);

        vpPicBanner = findViewById(R.id.vp_pic);
        vpPicBanner.setAdapter(new RecyclerView.Adapter<ViewHolder>() {
            @NonNull
            @Override
            public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mall_product_detail_pic, parent, false);
                return new ViewHolder(view);
            }

            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
                // Every page gets the same local placeholder, whatever its position.
                ImageUtil.into(MallProductDetailActivitybk.this, R.mipmap.img_mall_product_show_def , holder.iv);
            }

            @Override
            public int getItemCount() {
                // The count is fixed, so the banner always has exactly three pages.
                return 3;
            }
        });

        // Adds an overscroll bounce effect to the scroll view, a NestedScrollView in the shared layout.
        OverScrollDecoratorHelper.setUpOverScroll((NestedScrollView) findViewById(R.id.scroll_view));
    }

    /**
     * Keeps each page's image view so that binding does not search the item layout again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            iv = itemView.findViewById(R.id.item_iv_pic);
        }
    }
}
