// Stand-in for the XUI library: the Glide options used for preview thumbnails.
package com.xuexiang.xui.widget.imageview.preview.loader;

import com.bumptech.glide.request.RequestOptions;

public final class GlideMediaLoader {
    public static RequestOptions getRequestOptions() {
        return new RequestOptions().centerCrop();
    }
}
