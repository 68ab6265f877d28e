/*
 * Response whose data payload is a plain list of Coupon entries.
 */
package com.alverix.beling.net.response;

import com.alverix.beling.common.model.Coupon;

import java.util.List;

public class CouponListResponse extends ApiResponse {
    public List<Coupon> data;
}
