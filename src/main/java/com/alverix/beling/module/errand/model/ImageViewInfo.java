package com.alverix.beling.module.errand.model;

/**
 * One picture (or video, when videoUrl is set) shown in a preview grid.
 */
public class ImageViewInfo {
    private final String url;
    private String videoUrl;

    public ImageViewInfo(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
