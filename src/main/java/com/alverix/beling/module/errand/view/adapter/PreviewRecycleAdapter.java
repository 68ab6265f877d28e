/*
 * Binds ImageViewInfo items into preview cells. Each url is loaded through Glide with the request
 * options of XUI's GlideMediaLoader, and an icon is overlaid on entries that carry a video url.
 */
package com.alverix.beling.module.errand.view.adapter;

import com.bumptech.glide.Glide;
import com.alverix.beling.R;
import com.alverix.beling.module.errand.model.ImageViewInfo;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.widget.imageview.IconImageView;
import com.xuexiang.xui.widget.imageview.preview.loader.GlideMediaLoader;

public class PreviewRecycleAdapter extends BaseRecyclerAdapter<ImageViewInfo> {

    @Override
    protected void bindData(RecyclerViewHolder holder, int position, ImageViewInfo item) {
        // A null item skips binding, and the cell keeps whatever it showed before.
        if (item != null) {
            IconImageView ivPreview = holder.findViewById(R.id.iv);
            ivPreview.setIsShowIcon(item.getVideoUrl() != null);
            Glide.with(ivPreview.getContext()).load(item.getUrl()).apply(GlideMediaLoader.getRequestOptions()).into(ivPreview);
            // Stores the url on the view under the R.id.iv key, so it can be read back from the
            // view alone.
            ivPreview.setTag(R.id.iv, item.getUrl());
        }

    }

    /**
     * Every view type uses this one cell layout.
     */
    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.adapter_item_image_preview;
    }
}
