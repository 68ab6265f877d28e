/*
 * Declares the shop endpoints for categories, product lists, banners, seller info, and product
 * publishing and editing. It also covers the order flow from creation through shipping, receipt,
 * cancellation and refund, plus errand information for a mall order. Each is a POST with a raw Map
 * body that returns an Observable.
 */
package com.alverix.beling.net.api;

import com.alverix.beling.net.response.ApiResponse;
import com.alverix.beling.net.response.BannerResponse;
import com.alverix.beling.net.response.CateListResponse;
import com.alverix.beling.net.response.FetchErrandInfoByMallOrderResponse;
import com.alverix.beling.net.response.MallConfirmOrderResponse;
import com.alverix.beling.net.response.MallOrderListResponse;
import com.alverix.beling.net.response.MallOrderResponse;
import com.alverix.beling.net.response.ProductDetailResponse;
import com.alverix.beling.net.response.ProductListResponse;
import com.alverix.beling.net.response.ShopUserResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Product paths sit under api/ and order paths under api/order/. getOrderDetail, refund and
 * cancelOrder share names with ErrandApi methods but hit the api/order/ paths, so calling them on
 * the wrong interface reaches a different endpoint. createOrder and getOrderDetail both yield
 * MallOrderResponse, while confirmOrder has its own MallConfirmOrderResponse. publishProduct and
 * editProduct answer with a product list rather than a single product. Listing toggle, delete,
 * send, receive, refund, refund acceptance and cancel all return bare ApiResponse. Mall payment
 * goes through PayApi.mallPay, not this interface.
 */
public interface MallApi {
    /**
     * 获取微店商品分类列表
     */
    @POST("api/alassifyList")
    Observable<CateListResponse> cateList(@Body Map params);

    /**
     * 根据类型返回微店商品列表,缺陷：未实现分页
     */
    @POST("api/shopList")
    Observable<ProductListResponse> searchList(@Body Map params);

    /**
     * 查询发布商品信息
     */
    @POST("api/MyShopList")
    Observable<ProductListResponse> loadMyProductList(@Body Map params);

    /**
     * 查询他人发起商品
     */
    @POST("api/busShopList")
    Observable<ProductListResponse> loadShopProductList(@Body Map params);

    /**
     * 推荐商品
     */
    @POST("api/recommend")
    Observable<ProductListResponse> recommendList(@Body Map params);

    /**
     * 获取轮播信息
     */
    @POST("api/banner")
    Observable<BannerResponse> bannerList(@Body Map params);

    /**
     * 获取用户信息
     */
    @POST("api/busShopUser")
    Observable<ShopUserResponse> getShopUserInfo(@Body Map params);

    /**
     * 获取商品详情
     */
    @POST("api/shopDetail")
    Observable<ProductDetailResponse> getShopProductDetail(@Body Map params);

    /**
     * 添加微品商品
     */
    @POST("api/shopAdd")
    Observable<ProductListResponse> publishProduct(@Body Map params);

    /**
     * 商品上下架
     */
    @POST("api/grounding")
    Observable<ApiResponse> upOrDown(@Body Map params);

    /**
     * 编辑微品商品
     */
    @POST("api/shopEdit")
    Observable<ProductListResponse> editProduct(@Body Map params);

    /**
     * 商品删除
     */
    @POST("api/delete")
    Observable<ApiResponse> deleteProduct(@Body Map params);

    /**
     * 创建订单
     * 1、分享购买
     * 2、正常购买
     */
    @POST("api/order/create")
    Observable<MallOrderResponse> createOrder(@Body Map params);

    /**
     * 确认下单
     */
    @POST("api/order/confirmOrder")
    Observable<MallConfirmOrderResponse> confirmOrder(@Body Map params);

    /**
     * 微店订单列表
     */
    @POST("api/order/orderList")
    Observable<MallOrderListResponse> loadMyMallOrderList(@Body Map params);

    /**
     * 微店销售订单列表
     */
    @POST("api/order/merOrderList")
    Observable<MallOrderListResponse> loadSaleMallOrderList(@Body Map params);

    /**
     * 微品订单详情
     */
    @POST("api/order/orderDetail")
    Observable<MallOrderResponse> getOrderDetail(@Body Map params);

    /**
     * 微品订单退款
     */
    @POST("api/order/afterSale")
    Observable<ApiResponse> refund(@Body Map params);

    /**
     * 微品订单，卖方同意退款
     * 易错点：接口参数是refund（而其他订单接口用status改变状态）
     */
    @POST("api/order/MerAfterSale")
    Observable<ApiResponse> acceptRefund(@Body Map params);

    /**
     * 卖家已接单,已发货
     * status=5就是已发货
     */
    @POST("api/order/send")
    Observable<ApiResponse> send(@Body Map params);

    /**
     * 取消订单
     */
    @POST("api/order/cancelOrder")
    Observable<ApiResponse> cancelOrder(@Body Map params);

    /**
     * 获取代取件信息
     * type为mall09
     */
    @POST("api/order/storeErrand")
    Observable<FetchErrandInfoByMallOrderResponse> fetchErrandInfoByMallOrder(@Body Map params);

    /**
     * 确认收货
     * 接口参数是status=7
     */
    @POST("api/order/receive")
    Observable<ApiResponse> receive(@Body Map params);
}
