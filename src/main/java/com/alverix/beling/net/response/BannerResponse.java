/*
 * Response whose data payload is a plain list of Banner entries.
 */
package com.alverix.beling.net.response;

import com.alverix.beling.module.common.bean.Banner;

import java.util.List;

public class BannerResponse extends ApiResponse {
    public List<Banner> data;
}
