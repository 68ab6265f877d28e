/*
 * Builds and sends errand-order requests through ErrandApi: placing and listing orders, the take,
 * cancel, pick-up, delivery and receipt calls, rider authorization, performance and refunds.
 * Methods with required inputs first check them with BaseApiHelper's assertions inside a try
 * block. The first failed check sends false, null and its message to the callback and returns
 * before any request. Otherwise the arguments go into a ParamsMap and the matching api call runs
 * through applySchedulers. Each method reports back the same way: the response's own success flag
 * and message, or false, null and the exception text.
 */
package com.alverix.beling.net.apihelper;

import com.be.network.callback.ResponseObserver;
import com.be.utils.common.ParamsMap;
import com.alverix.beling.module.common.itfc.Action3;
import com.alverix.beling.net.HttpApi;
import com.alverix.beling.net.api.ErrandApi;
import com.alverix.beling.net.response.ApiResponse;
import com.alverix.beling.net.response.AuthStatusResponse;
import com.alverix.beling.net.response.ErrandOrderListResponse;
import com.alverix.beling.net.response.ErrandOrderResponse;
import com.alverix.beling.net.response.PerformanceResponse;

public class ErrandApiHelper extends BaseApiHelper {
    /**
     * Resolved once when the class is first used; every method here sends through this shared
     * ErrandApi instance.
     */
    public static ErrandApi api = HttpApi.getErrandApi();

    /**
     * Sends a full delivery order. content, the pick-up and receiver name, phone and address, and
     * toTime must be non-empty, and price must be above zero.
     */
    public static void commitErrandOrder(String content,
                                         String couponNo,
                                         String pic,
                                         String pickName, String pickPhone, String pickAddress,
                                         String realName, String realPhone, String realAddress,
                                         String remarks, String weight,
                                         float price, String toTime, String shoppingNo,
                                         Action3<Boolean, ErrandOrderResponse, String> action){

        // Checks run top to bottom and stop at the first failure. If pickName and realName are
        // both empty, the caller sees only the pick-up message.
        try {
            assertNotEmpty(content, "订单内容不能为空");
            assertNotEmpty(pickName, "请补全取货人信息");
            assertNotEmpty(pickPhone, "请补全取货人信息");
            assertNotEmpty(pickAddress, "请补全取货人信息");
            assertNotEmpty(realName, "请补全收货人信息");
            assertNotEmpty(realPhone, "请补全收货人信息");
            assertNotEmpty(realAddress, "请补全收货人信息");
            assertNotEmpty(toTime, "请填写送达时间");

            // Rejects zero and negative prices. A NaN price also fails, because NaN > 0 is false.
            Assert(price > 0 , "错误的金额");
        } catch (Exception e) {
            action.invoke(false, null, e.getMessage());
            return;
        }

        // couponNo, pic, remarks, weight and shoppingNo are not checked and are added as given.
        // couponNo goes out under couponId, price under totalPrice and shoppingNo under
        // storeOrderNo.
        ParamsMap map =  map("content", content)
                .add("couponId", couponNo)
                .add("pic", pic)
                .add("pickPhone", pickPhone).add("pickName", pickName).add("pickAddress", pickAddress)
                .add("realName", realName).add("realPhone", realPhone).add("realAddress", realAddress)
                .add("remarks", remarks)
                .add("weight", weight)
                .add("totalPrice", price)
                .add("toTime", toTime)
                .add("storeOrderNo", shoppingNo);
        // Set with put after the chain. This method sends errandType 2, while
        // commitErrandTaskOrder sends 1 to the same commitErrandOrder endpoint.
        map.put("errandType", 2);
        api.commitErrandOrder(map).compose(applySchedulers(new ResponseObserver<ErrandOrderResponse>() {
            @Override
            public void onSuccess(ErrandOrderResponse data) {
                // A reply with isSuccess false still delivers its ErrandOrderResponse, so the
                // second argument is null only when the request itself failed.
                action.invoke(data.isSuccess(), data, data.getMsg());
            }

            @Override
            public void onFailure(Throwable e) {
                action.invoke(false, null, e.getMessage());
            }
        }));
    }

    /**
     * Task variant of commitErrandOrder. Only content, pickName, pickPhone and a positive price
     * are required. No receiver fields, weight or storeOrderNo are sent, and toTime is sent but
     * not required here.
     */
    public static void commitErrandTaskOrder(String content,
                                             String couponNo,
                                             String pic,
                                             String pickName, String pickPhone,
                                             String remarks,
                                             float price, String toTime,
                                             Action3<Boolean, ErrandOrderResponse, String> action){

        try {
            assertNotEmpty(content, "订单内容不能为空");
            assertNotEmpty(pickName, "请补全发布人信息");
            assertNotEmpty(pickPhone, "请补全发布人信息");

            Assert(price > 0 , "错误的金额");
        } catch (Exception e) {
            action.invoke(false, null, e.getMessage());
            return;
        }

        ParamsMap map =  map("content", content)
                .add("couponId", couponNo)
                .add("pic", pic)
                .add("pickPhone", pickPhone).add("pickName", pickName)
                .add("toTime", toTime)
                .add("remarks", remarks)
                .add("totalPrice", price);
        map.put("errandType", 1);
        api.commitErrandOrder(map).compose(applySchedulers(new ResponseObserver<ErrandOrderResponse>() {
            @Override
            public void onSuccess(ErrandOrderResponse data) {
                action.invoke(data.isSuccess(), data, data.getMsg());
            }

            @Override
            public void onFailure(Throwable e) {
                action.invoke(false, null, e.getMessage());
            }
        }));
    }

    /**
     * 订单详情
     *  @param orderNo 订单号
     */
    public static void getDetail(String orderNo, Action3<Boolean, ErrandOrderResponse, String> action){

        // A null or empty order number goes straight to the callback as a failure, and no request
        // is made.
        try {
            assertNotEmpty(orderNo, "订单号不能为空");
        } catch (Exception e) {
            action.invoke(false, null, e.getMessage());
            return;
        }

        api.getOrderDetail(
                map("orderNo", orderNo)
        ).compose(applySchedulers(new ResponseObserver<ErrandOrderResponse>() {
            @Override
            public void onSuccess(ErrandOrderResponse data) {
                action.invoke(data.isSuccess(), data, data.getMsg());
            }

            @Override
            public void onFailure(Throwable e) {
                action.invoke(false, null, e.getMessage());
            }
        }));
    }

    public static void getPublicErrandOrderList(int limit,
                                                int page,
                                                Action3<Boolean, ErrandOrderListResponse, String> action){
        // limit is turned into a String before adding, so 20 becomes "20", while page is handed to
        // add as an int. No paging bounds are checked here.
        ParamsMap map = map("limit", limit + "")
                .add("page", page);
        api.getPublicErrandOrderList(map).compose(applySchedulers(new ResponseObserver<ErrandOrderListResponse>() {
            @Override
            public void onSuccess(ErrandOrderListResponse data) {
                action.invoke(data.isSuccess(), data, data.getMsg());
            }

            @Override
            public void onFailure(Throwable e) {
                action.invoke(false, null, e.getMessage());
            }
        }));
    }


    /**
     * Lists orders through getMyErrandOrderList. orderStatus goes under the key status unchecked,
     * and limit and page are encoded as in getPublicErrandOrderList.
     */
    public static void getPublishedOrderList(int limit,
                                             int page,
                                             String orderStatus,
                                             Action3<Boolean, ErrandOrderListResponse, String> action){
        api.getMyErrandOrderList(
                map("limit", limit + "")
                        .add("page", page)
                        .add("status", orderStatus)
        ).compose(applySchedulers(new ResponseObserver<ErrandOrderListResponse>() {
            @Override
            public void onSuccess(ErrandOrderListResponse data) {
                action.invoke(data.isSuccess(), data, data.getMsg());
            }

            @Override
            public void onFailure(Throwable e) {
                action.invoke(false, null, e.getMessage());
            }
        }));

    }

    /***
     *  获取已接单列表(我抢到的)
     */
    public static void getReceivedOrderList(int limit,
                                             int page,
                                             String orderStatus,
                                             Action3<Boolean, ErrandOrderListResponse, String> action){
        // Uses the same paging and status keys as getPublishedOrderList, but sends them to
        // getReceivedErrandOrderList.
        ParamsMap map =  map("limit", limit + "")
                .add("page", page)
                .add("status", orderStatus);
        api.getReceivedErrandOrderList(map).compose(applySchedulers(new ResponseObserver<ErrandOrderListResponse>() {
            @Override
            public void onSuccess(ErrandOrderListResponse data) {
                action.invoke(data.isSuccess(), data, data.getMsg());
            }

            @Override
            public void onFailure(Throwable e) {
                action.invoke(false, null, e.getMessage());
            }
        }));
    }

    /**
     *  接单
     */
    public static void takeOrder(String orderNo, Action3<Boolean, ApiResponse, String> action){
        // Nothing is checked here, unlike getDetail, so an empty orderNo is sent as given and any
        // rejection arrives only through the reply.
        api.takeOrder(map("orderNo", orderNo)).compose(applySchedulers(new ResponseObserver<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse data) {
                action.invoke(data.isSuccess(), data, data.getMsg());
            }

            @Override
            public void onFailure(Throwable e) {
                action.invoke(false, null, e.getMessage());
            }
        }));
    }

    /**
     * 取消订单
     */
    public static void cancelOrder(String orderNo, Action3<Boolean, ApiResponse, String> action){
        // Sends only orderNo. Like takeOrder it does no local check, and it replies with a plain
        // ApiResponse.
        api.cancelOrder(
                map("orderNo", orderNo)
        ).compose(applySchedulers(new ResponseObserver<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse data) {
                action.invoke(data.isSuccess(), data, data.getMsg());
            }

            @Override
            public void onFailure(Throwable e) {
                action.invoke(false, null, e.getMessage());
            }
        }));
    }

    /**
     * 确认已取货
     */
    public static void confirmPick(String orderNo, Action3<Boolean, ErrandOrderResponse, String> action){
        // confirmPick, confirmDelivery and confirmTake reply with an ErrandOrderResponse, while
        // takeOrder and cancelOrder reply with a plain ApiResponse.
        api.confirmPick(
                map("orderNo", orderNo)
        ).compose(applySchedulers(new ResponseObserver<ErrandOrderResponse>() {
            @Override
            public void onSuccess(ErrandOrderResponse data) {
                action.invoke(data.isSuccess(), data, data.getMsg());
            }

            @Override
            public void onFailure(Throwable e) {
                action.invoke(false, null, e.getMessage());
            }
        }));
    }

    /***
     * 确认已送达
     *
     * @param orderNo 订单号
     * @param pic 证明
     * @param remark 备注
     */
    public static void confirmDelivery(String orderNo, String pic, String remark, Action3<Boolean, ErrandOrderResponse, String> action){
        // The remark goes under proveContent and the picture under proveImg; neither is required
        // here.
        api.confirmDelivery(
               map("orderNo", orderNo)
               .add("proveContent", remark)
               .add("proveImg", pic)
        ).compose(applySchedulers(new ResponseObserver<ErrandOrderResponse>() {
            @Override
            public void onSuccess(ErrandOrderResponse data) {
                action.invoke(data.isSuccess(), data, data.getMsg());
            }

            @Override
            public void onFailure(Throwable e) {
                action.invoke(false, null, e.getMessage());
            }
        }));
    }

    /**
     * 确认已收货
     */
    public static void confirmTake(String orderNo, Action3<Boolean, ErrandOrderResponse, String> action){
        // Carries only orderNo, unlike confirmDelivery, which adds the proof fields.
        api.confirmTake(
                map("orderNo", orderNo)
        ).compose(applySchedulers(new ResponseObserver<ErrandOrderResponse>() {
            @Override
            public void onSuccess(ErrandOrderResponse data) {
                action.invoke(data.isSuccess(), data, data.getMsg());
            }

            @Override
            public void onFailure(Throwable e) {
                action.invoke(false, null, e.getMessage());
            }
        }));
    }

    /**
     * 申请成为配送员
     */
    public static void authorization(String province, String city, String district, String address,
                                     String name, String phone, String school,
                                     String idCardUrl, String studentCardUrl,
                                     Action3<Boolean, AuthStatusResponse, String> action) {
        // Checks run in this order and the first empty field decides the message; province, city
        // and district share one message. school and studentCardUrl are not checked.
        try {
            assertNotEmpty(province, "省市区不能为空");
            assertNotEmpty(city, "省市区不能为空");
            assertNotEmpty(district, "省市区不能为空");
            assertNotEmpty(address, "详细地址不能为空");
            assertNotEmpty(name, "姓名不能为空");
            assertNotEmpty(phone, "电话不能为空");
            assertNotEmpty(idCardUrl, "身份证照片不能为空");

        } catch (Exception e) {
            action.invoke(false, null, e.getMessage());
            return;
        }
        // address is sent under the key detail; every other key matches its parameter name.
        ParamsMap param = map("province", province)
                .add("city", city)
                .add("district", district)
                .add("detail", address)
                .add("name", name)
                .add("school", school)
                .add("phone", phone)
                .add("idCardUrl", idCardUrl)
                .add("studentCardUrl", studentCardUrl);

        // The AuthStatusResponse reaches the callback unchanged, both when the server accepts the
        // request and when it rejects it.
        api.auth(param).compose(applySchedulers(new ResponseObserver<AuthStatusResponse>() {
            @Override
            public void onSuccess(AuthStatusResponse data) {
                action.invoke(data.isSuccess(), data, data.getMsg());
            }

            @Override
            public void onFailure(Throwable e) {
                action.invoke(false, null, e.getMessage());
            }
        }));
    }

    public static void getPerformance(Action3<Boolean, PerformanceResponse, String> action) {
        // Sends an empty ParamsMap, so the request carries no fields from this method.
        api.getPerformance(map()).compose(applySchedulers(new ResponseObserver<PerformanceResponse>() {
            @Override
            public void onSuccess(PerformanceResponse data) {
                action.invoke(data.isSuccess(), data, data.getMsg());
            }

            @Override
            public void onFailure(Throwable e) {
                action.invoke(false, null, e.getMessage());
            }
        }));
    }

    public static void refund(String orderNo, String pic, String reason, Action3<Boolean, ApiResponse, String> action) {
        // Only the order number is required. reason and pic may be empty and go under
        // refundContent and refundImg.
        try {
            assertNotEmpty(orderNo, "单号不能为空");
        } catch (Exception e) {
            action.invoke(false, null, e.getMessage());
            return;
        }
        api.refund(
                map("orderNo", orderNo)
                .add("refundContent", reason)
                .add("refundImg", pic)
        ).compose(applySchedulers(new ResponseObserver<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse data) {
                action.invoke(data.isSuccess(), data, data.getMsg());
            }

            @Override
            public void onFailure(Throwable e) {
                action.invoke(false, null, e.getMessage());
            }
        }));
    }
}
