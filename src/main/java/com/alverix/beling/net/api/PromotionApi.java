/*
 * Declares one POST endpoint for coupon lookup, whose reply is parsed as UserInfoResponse.
 */
package com.alverix.beling.net.api;

import com.alverix.beling.net.response.UserInfoResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PromotionApi {

    /**
     * 查询可用优惠券
     */
    @POST("api/coupons")
    Observable<UserInfoResponse> queryCoupon(@Body Map params);
}
