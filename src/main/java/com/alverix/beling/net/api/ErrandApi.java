/*
 * Declares the errand-order endpoints as Retrofit POST calls. Each call takes an untyped Map as
 * the request body and returns an RxJava Observable of a response type.
 */
package com.alverix.beling.net.api;

import com.alverix.beling.net.response.ApiResponse;
import com.alverix.beling.net.response.AuthStatusResponse;
import com.alverix.beling.net.response.ErrandOrderListResponse;
import com.alverix.beling.net.response.ErrandOrderResponse;
import com.alverix.beling.net.response.PerformanceResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Paths are relative, so they resolve against the base URL from MlfServiceApiConfig once HttpApi
 * registers this interface. The body Map is raw, so the keys each endpoint expects are not checked
 * at compile time. Order detail, confirm take, confirm delivery and confirm pick all answer with
 * ErrandOrderResponse. Take, cancel and refund return only ApiResponse, while authStatus and auth
 * share AuthStatusResponse.
 */
public interface ErrandApi {
    /**
     * 重量档位和对应的价格获取
     */
    @POST("api/ment")
    Observable<PerformanceResponse> getPerformance(@Body Map params);

    /**
     * 生成服务单
     */
    @POST("api/addErrand")
    Observable<ErrandOrderResponse> commitErrandOrder(@Body Map params);

    /**
     * 获取公开的服务单列表
     */
    @POST("api/errandList")
    Observable<ErrandOrderListResponse> getPublicErrandOrderList(@Body Map params);

    /**
     * 获取我发布的服务单列表
     */
    @POST("api/MyErrandList")
    Observable<ErrandOrderListResponse> getMyErrandOrderList(@Body Map params);

    /**
     * 获取我接到的服务单列表
     */
    @POST("api/receList")
    Observable<ErrandOrderListResponse> getReceivedErrandOrderList(@Body Map params);

    /**
     * 订单详情
     */
    @POST("api/detail")
    Observable<ErrandOrderResponse> getOrderDetail(@Body Map params);

    /**
     * 接单
     */
    @POST("api/receivingOrder")
    Observable<ApiResponse> takeOrder(@Body Map params);

    /**
     * 取消订单
     */
    @POST("api/cancelOrder")
    Observable<ApiResponse> cancelOrder(@Body Map params);

    /**
     * 确认拿货
     */
    @POST("api/pickPubRece")
    Observable<ErrandOrderResponse> confirmTake(@Body Map params);

    /**
     * 确认送达
     */
    @POST("api/pickRece")
    Observable<ErrandOrderResponse> confirmDelivery(@Body Map params);

    /**
     * 确认取货
     */
    @POST("api/pickOrder")
    Observable<ErrandOrderResponse> confirmPick(@Body Map params);

    /**
     * 订单各种退款
     */
    @POST("api/afterSale")
    Observable<ApiResponse> refund(@Body Map params);

    /**
     * 查询验证信息
     */
    @POST("api/ifTaion")
    Observable<AuthStatusResponse> authStatus(@Body Map params);

    /**
     * 身份验证
     */
    @POST("api/attestaion")
    Observable<AuthStatusResponse> auth(@Body Map params);
}
