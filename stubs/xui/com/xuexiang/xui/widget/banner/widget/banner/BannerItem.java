// Stand-in for the XUI library: one banner entry (its image URL).
package com.xuexiang.xui.widget.banner.widget.banner;

public class BannerItem {
    private String mImgUrl;

    public BannerItem setImgUrl(String imgUrl) {
        mImgUrl = imgUrl;
        return this;
    }

    public String getImgUrl() {
        return mImgUrl;
    }
}
