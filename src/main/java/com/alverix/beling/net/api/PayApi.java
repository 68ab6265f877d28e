/*
 * Declares two payment endpoints that both return AppPayResponse: errand orders post to
 * api/payment and mall orders to api/order/payment.
 */
package com.alverix.beling.net.api;

import com.alverix.beling.net.response.AppPayResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PayApi {

    /**
     * 支付宝
     */
    @POST("api/payment")
    Observable<AppPayResponse> errandPay(@Body Map params);

    /**
     * payType支付类型(1支付宝 2微信)
     */
    @POST("api/order/payment")
    Observable<AppPayResponse> mallPay(@Body Map params);

}
