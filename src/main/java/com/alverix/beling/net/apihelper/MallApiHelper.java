/*
 * Wraps the mall endpoints of the shared api object as static calls that report back through an
 * Action3 callback of success flag, response and message. Each public method builds a parameter
 * map, in some cases only after checking its inputs, passes it to api and wraps the result with
 * applySchedulers and a ResponseObserver. A server reply passes on that reply's own success flag
 * and message, while a request failure passes false, a null response and the exception text.
 * Methods with several inputs run their checks in a do/while(false) block, so the first failed
 * check is reported and no request is sent. The order-list methods turn a status label into its
 * code through formatStatus before sending.
 */
package com.alverix.beling.net.apihelper;

import com.be.network.callback.ResponseObserver;
import com.be.utils.common.ParamsMap;
import com.be.utils.math.DecimalUtil;
import com.alverix.beling.module.common.itfc.Action3;
import com.alverix.beling.net.HttpApi;
import com.alverix.beling.net.api.MallApi;
import com.alverix.beling.net.response.ApiResponse;
import com.alverix.beling.net.response.FetchErrandInfoByMallOrderResponse;
import com.alverix.beling.net.response.MallConfirmOrderResponse;
import com.alverix.beling.net.response.MallOrderListResponse;
import com.alverix.beling.net.response.MallOrderResponse;
import com.alverix.beling.net.response.ProductDetailResponse;
import com.alverix.beling.net.response.ProductListResponse;
import com.alverix.beling.net.response.ShopUserResponse;

/**
 * The class has no instance state: the api field and all methods are static, so callers use the
 * class directly.
 */
public class MallApiHelper extends BaseApiHelper
{
    /**
     * Set once when the class is initialized and shared by every method. It is public and not
     * final, so any code can replace it, and later requests then go to the replacement.
     */
    public static MallApi api = HttpApi.getMallApi();


    // 搜索商品
    public static void searchProduct(String query, String classId, int page, int limit, final Action3<Boolean, ProductListResponse, String> action)
    {
        // The map starts with classId, then keyword, page and limit are added. Neither classId nor
        // query is checked here.
        ParamsMap params = map("classId", classId)
                .add("keyword", query)
                .add("page", page)
                .add("limit", limit);
        // The observer given to applySchedulers turns the outcome into the Action3 triple: on a
        // reply, the server's flag and message along with the response; on a failure, false, null
        // and the exception text.
        api.searchList(params).compose(applySchedulers(new ResponseObserver<ProductListResponse>()
        {
            @Override
            public void onSuccess(ProductListResponse data)
            {
                // A reply whose isSuccess is false still passes the response to the callback, so
                // callers can read it. Only the onFailure path passes null.
                action.invoke(data.isSuccess(), data, data.getMsg());
            }

            @Override
            public void onFailure(Throwable e)
            {
                // getMessage() returns null for exceptions built without a message, so the third
                // argument can be null here.
                action.invoke(false, null, e.getMessage());
            }
        }));
    }

    // 我的商品列表
    public static void loadMyProductList(int page, int limit, final Action3<Boolean, ProductListResponse, String> action)
    {
        // Only paging values are sent; no owner or shop id is added.
        ParamsMap params = map().add("page", page).add("limit", limit);
        api.loadMyProductList(params).compose(applySchedulers(new ResponseObserver<ProductListResponse>()
        {
            @Override
            public void onSuccess(ProductListResponse data)
            {
                action.invoke(data.isSuccess(), data, data.getMsg());
            }

            @Override
            public void onFailure(Throwable e)
            {
                action.invoke(false, null, e.getMessage());
            }
        }));
    }

    // 店铺商品列表
    public static void loadShopProductList(String merId, int page, int limit, final Action3<Boolean, ProductListResponse, String> action)
    {
        // merId is added last and is not checked, so a null merId is put into the map as given.
        ParamsMap params = map().add("page", page).add("limit", limit).add("merId", merId);
        api.loadShopProductList(params).compose(applySchedulers(new ResponseObserver<ProductListResponse>()
        {
            @Override
            public void onSuccess(ProductListResponse data)
            {
                action.invoke(data.isSuccess(), data, data.getMsg());
            }

            @Override
            public void onFailure(Throwable e)
            {
                action.invoke(false, null, e.getMessage());
            }
        }));
    }


    // 发布商品
    public static void publishProduct(String desc, String price, String phone, String categoryId, String address,
                                String pic, int stock, final Action3<Boolean, ApiResponse, String> action)
    {
        // The price string is converted before any check runs. The converted float, not the
        // original text, is what gets validated and sent.
        float officialPrice = DecimalUtil.trim(price);
        // error stays null unless a check throws. The code after the loop reads it only when a
        // break leads there.
        Exception error = null;
        // The do/while(false) runs once and gives break a target. A failed check breaks out to the
        // error reporting below, while the request path ends with return.
        do {
            try
            {
                // The checks run in this order, and the first one to throw sets the message. For
                // example, stock 0 with an empty desc reports the stock message. categoryId and
                // pic are not checked.
                Assert(stock >= 1, "库存不能小于1");
                assertNotEmpty(desc, "商品描述不能为空");
                assertNotEmpty(phone, "联系号码不能为空");
                assertNotEmpty(address, "地址不能为空");
                // The price check comes last, so a non-positive converted price is reported only
                // after stock, description, phone and address have all passed.
                Assert(officialPrice > 0, "金额异常");
            } catch (Exception e) {
                error = e; break;
            }
            // Keys follow the server's names: desc is sent as description and categoryId as
            // cateId.
            ParamsMap params = map()
                    .add("description", desc)
                    .add("cateId", categoryId)
                    .add("image", pic)
                    .add("stock", stock)
                    .add("address", address)
                    .add("phone", phone)
                    .add("price", officialPrice);
            api.publishProduct(params).compose(applySchedulers(new ResponseObserver<ApiResponse>(){
                @Override
                public void onSuccess(ApiResponse data)
                {
                    action.invoke(data.isSuccess(), data, data.getMsg());
                }

                @Override
                public void onFailure(Throwable e)
                {
                    action.invoke(false, null, e.getMessage());
                }
            }));
            // Without this return, the flow would fall through to the error block with error still
            // null, and error.printStackTrace() would throw a NullPointerException.
            return;
        } while(false);
        // This is reached only through break, so error holds the exception from the failed check.
        // It is printed and reported with a null response, and no request is made.
        error.printStackTrace();
        action.invoke(false, null, error.getMessage());
    }

    // 编辑商品
    public static void editProduct(String productId, String desc, String price, String phone, String categoryId, String address,
                            String pic, int stock, final Action3<Boolean, ApiResponse, String> action)
    {
        // Uses the same conversion and check flow as publishProduct, with one added check that
        // productId is not empty.
        float officialPrice = DecimalUtil.trim(price);
        Exception error = null;
        do {
            try
            {
                Assert(stock >= 1, "库存不能小于1");
                assertNotEmpty(desc, "商品描述不能为空");
                assertNotEmpty(productId, "商品id不能为空");
                assertNotEmpty(phone, "联系号码不能为空");
                assertNotEmpty(address, "地址不能为空");
                Assert(officialPrice > 0, "金额异常");
            } catch (Exception e) {
                error = e; break;
            }
            // Uses the same keys as publishProduct, plus id for the product being edited.
            ParamsMap params = map()
                    .add("id", productId)
                    .add("description", desc)
                    .add("cateId", categoryId)
                    .add("image", pic)
                    .add("stock", stock)
                    .add("address", address)
                    .add("phone", phone)
                    .add("price", officialPrice);
            api.editProduct(params).compose(applySchedulers(new ResponseObserver<ApiResponse>(){
                @Override
                public void onSuccess(ApiResponse data)
                {
                    action.invoke(data.isSuccess(), data, data.getMsg());
                }

                @Override
                public void onFailure(Throwable e)
                {
                    action.invoke(false, null, e.getMessage());
                }
            }));
            // Keeps the request path out of the error block, where error would still be null.
            return;
        } while(false);
        error.printStackTrace();
        action.invoke(false, null, error.getMessage());
    }

    // 下架商品
    public static void deleteProduct(String productId, final Action3<Boolean, ApiResponse, String> action)
    {
        // productId is not checked before sending, unlike in editProduct.
        ParamsMap params = map().add("id", productId);
        api.deleteProduct(params).compose(applySchedulers(new ResponseObserver<ApiResponse>()
        {
            @Override
            public void onSuccess(ApiResponse data)
            {
                action.invoke(data.isSuccess(), data, data.getMsg());
            }

            @Override
            public void onFailure(Throwable e)
            {
                action.invoke(false, null, e.getMessage());
            }
        }));
    }


    // 商品上下架
    public static void upOrDown(String productId, int isShow, final Action3<Boolean, ApiResponse, String> action)
    {
        // isShow is sent as the given int, with no range check or mapping here.
        ParamsMap params = map().add("id", productId).add("isShow", isShow);
        api.upOrDown(params).compose(applySchedulers(new ResponseObserver<ApiResponse>()
        {
            @Override
            public void onSuccess(ApiResponse data)
            {
                action.invoke(data.isSuccess(), data, data.getMsg());
            }

            @Override
            public void onFailure(Throwable e)
            {
                action.invoke(false, null, e.getMessage());
            }
        }));
    }

    // 获取订单详情
    public static void getDetail(String orderId, final Action3<Boolean, MallOrderResponse, String> action)
    {
        // An empty orderId is reported at once with a null response and no request. Unlike the
        // do/while methods, the exception is not printed.
        try {
            assertNotEmpty(orderId, "订单号不能为空");
        } catch (Exception e) {
            action.invoke(false, null, e.getMessage());
            return;
        }
        // The map's first entry is the whole parameter set for this request.
        api.getOrderDetail(map("orderId", orderId))
                .compose(applySchedulers(new ResponseObserver<MallOrderResponse>()
                {
                    @Override
                    public void onSuccess(MallOrderResponse data)
                    {
                        action.invoke(data.isSuccess(), data, data.getMsg());
                    }
                    @Override
                    public void onFailure(Throwable e)
                    {
                        action.invoke(false, null, e.getMessage());
                    }
                }));
    }

    // 加载商城我卖出的订单列表
    public static void loadSaleMallOrderList(String status, int page, int limit, final Action3<Boolean, MallOrderListResponse, String> action)
    {
        // The caller's status label is replaced by its code before it is added. For example, "待发货"
        // becomes "1", and null or any other label becomes an empty string.
        status = formatStatus(status);
        ParamsMap params = map().add("page", page).add("limit", limit).add("status", status);
        api.loadSaleMallOrderList(params).compose(applySchedulers(new ResponseObserver<MallOrderListResponse>()
        {
            @Override
            public void onSuccess(MallOrderListResponse data)
            {
                action.invoke(data.isSuccess(), data, data.getMsg());
            }
            @Override
            public void onFailure(Throwable e)
            {
                action.invoke(false, null, e.getMessage());
            }
        }));
    }


    // 加载商城我买入了的订单列表
    public static void loadMyMallOrderList(String status, int page, int limit, final Action3<Boolean, MallOrderListResponse, String> action)
    {
        // Uses the same status conversion and paging as loadSaleMallOrderList but calls a
        // different api method.
        status = formatStatus(status);
        ParamsMap params = map().add("page", page).add("limit", limit).add("status", status);
        api.loadMyMallOrderList(params).compose(applySchedulers(new ResponseObserver<MallOrderListResponse>()
        {
            @Override
            public void onSuccess(MallOrderListResponse data)
            {
                action.invoke(data.isSuccess(), data, data.getMsg());
            }
            @Override
            public void onFailure(Throwable e)
            {
                action.invoke(false, null, e.getMessage());
            }
        }));
    }

    // 将文字转换为api约定状态编码
    private static String formatStatus(String status)
    {
        // A null label is handled before the switch, because switching on a null String throws a
        // NullPointerException.
        if(status == null)
            return "";
        // Matching is exact on the whole string, so extra spaces or any other wording fall through
        // to default.
        switch (status)
        {
            case "待付款":
                return "0";
            case "待发货":
                return "1";
            case "待收货":
                return "2";
            case "已收货":
                return "3";
            case "售后":
                return "4";
            default:
                // Both null and unknown labels produce this same empty code, so the result cannot
                // tell the two apart.
                return "";
        }
    }

    // 确认订单
    public static void confirmOrder(String couponId, String productId,
                                final Action3<Boolean, MallConfirmOrderResponse, String> action)
    {
        // Note the parameter order: couponId comes before productId here, the reverse of
        // createOrder. Neither value is checked before sending.
        ParamsMap params = map().add("couponId", couponId).add("productId", productId);
        api.confirmOrder(params).compose(applySchedulers(new ResponseObserver<MallConfirmOrderResponse>()
        {
            @Override
            public void onSuccess(MallConfirmOrderResponse data)
            {
                boolean success = data.isSuccess();
                String msg = data.getMsg();
                // A reply without its data payload is turned into a failure with a fixed message,
                // even if the server marked it successful. A true flag therefore means data.data
                // is set.
                if(data.data == null)
                {
                    success = false;
                    msg = "订单数据为空";
                }
                action.invoke(success, data, msg);
            }
            @Override
            public void onFailure(Throwable e)
            {
                action.invoke(false, null, e.getMessage());
            }
        }));
    }

    // 提交订单
    public static void createOrder(String productId, String couponId, String remark, String realName, String address,
                              String phone, int num, final Action3<Boolean, MallOrderResponse, String> action)
    {
        // Uses the same do/while(false) flow as publishProduct: the checks run in order, the first
        // failure is printed and reported, and no request is sent.
        Exception error = null;
        do {
            try
            {
                // num must be at least 1. couponId and remark are not checked and are sent as
                // passed.
                Assert(num >= 1, "购买数量不能少于1");
                assertNotEmpty(productId, "错误的商品id");
                assertNotEmpty(realName, "收货人不能为空");
                assertNotEmpty(address, "收货地址不能为空");
                assertNotEmpty(phone, "收获电话不能为空");
            } catch (Exception e) {
                error = e; break;
            }
            // The local names differ from the server keys: address is sent as userAddress, phone
            // as userPhone and num as totalNum.
            ParamsMap params = map().add("productId", productId)
                    .add("couponId", couponId)
                    .add("remark", remark)
                    .add("realName", realName)
                    .add("userAddress", address)
                    .add("userPhone", phone)
                    .add("totalNum", num);
            api.createOrder(params).compose(applySchedulers(new ResponseObserver<MallOrderResponse>()
            {
                @Override
                public void onSuccess(MallOrderResponse data)
                {
                    action.invoke(data.isSuccess(), data, data.getMsg());
                }
                @Override
                public void onFailure(Throwable e)
                {
                    action.invoke(false, null, e.getMessage());
                }
            }));
            // Skips the error block, where error would be null on this path.
            return;
        } while(false);
        error.printStackTrace();
        action.invoke(false, null, error.getMessage());
    }


    // 获取店铺商品详情
    public static void shopProductDetail(String productId, final Action3<Boolean, ProductDetailResponse, String> action)
    {
        // productId is not checked and is put into the map as given.
        ParamsMap params = map().add("productId", productId);
        api.getShopProductDetail(params).compose(applySchedulers(new ResponseObserver<ProductDetailResponse>()
        {
            @Override
            public void onSuccess(ProductDetailResponse data)
            {
                action.invoke(data.isSuccess(), data, data.getMsg());
            }
            @Override
            public void onFailure(Throwable e)
            {
                action.invoke(false, null, e.getMessage());
            }
        }));
    }

    // 关闭订单
    public static void cancelOrder(String orderId, final Action3<Boolean, ApiResponse, String> action)
    {
        // orderId is not checked before the request is sent.
        ParamsMap params = map().add("orderId", orderId);
        api.cancelOrder(params).compose(applySchedulers(new ResponseObserver<ApiResponse>()
        {
            @Override
            public void onSuccess(ApiResponse data)
            {
                action.invoke(data.isSuccess(), data, data.getMsg());
            }

            @Override
            public void onFailure(Throwable e)
            {
                action.invoke(false, null, e.getMessage());
            }
        }));
    }

    // 确认发货
    public static void confirmSend(String orderNo, final Action3<Boolean, ApiResponse, String> action)
    {
        // The orderNo parameter is sent under the key orderId, as it also is in confirmReceived
        // and acceptRefund.
        ParamsMap params = map().add("orderId", orderNo);
        api.send(params).compose(applySchedulers(new ResponseObserver<ApiResponse>()
        {
            @Override
            public void onSuccess(ApiResponse data)
            {
                action.invoke(data.isSuccess(), data, data.getMsg());
            }

            @Override
            public void onFailure(Throwable e)
            {
                action.invoke(false, null, e.getMessage());
            }
        }));
    }

    // 确认收货
    public static void confirmReceived(String orderNo, final Action3<Boolean, ApiResponse, String> action)
    {
        ParamsMap params = map().add("orderId", orderNo);
        api.receive(params).compose(applySchedulers(new ResponseObserver<ApiResponse>()
        {
            @Override
            public void onSuccess(ApiResponse data)
            {
                action.invoke(data.isSuccess(), data, data.getMsg());
            }

            @Override
            public void onFailure(Throwable e)
            {
                action.invoke(false, null, e.getMessage());
            }
        }));
    }


    // 同意退款
    public static void acceptRefund(String orderNo, final Action3<Boolean, ApiResponse, String> action)
    {
        ParamsMap params = map().add("orderId", orderNo);
        api.acceptRefund(params).compose(applySchedulers(new ResponseObserver<ApiResponse>()
        {
            @Override
            public void onSuccess(ApiResponse data)
            {
                action.invoke(data.isSuccess(), data, data.getMsg());
            }

            @Override
            public void onFailure(Throwable e)
            {
                action.invoke(false, null, e.getMessage());
            }
        }));
    }

    // 退款
    public static void refund(String orderNo, String pic, String reason, final Action3<Boolean, ApiResponse, String> action)
    {
        // Only orderNo is required. pic and reason are not checked and may be null or empty.
        try {
            assertNotEmpty(orderNo, "单号不能为空");
        } catch (Exception e) {
            action.invoke(false, null, e.getMessage());
            return;
        }
        // Unlike the other order actions, the number is sent here under the key orderNo, with the
        // reason and image under their own keys.
        ParamsMap params = map("orderNo", orderNo)
                    .add("refundReasonWapExplain", reason)
                    .add("refundReasonWapImg", pic);
        api.refund(params).compose(applySchedulers(new ResponseObserver<ApiResponse>()
        {
            @Override
            public void onSuccess(ApiResponse data)
            {
                action.invoke(data.isSuccess(), data, data.getMsg());
            }
            @Override
            public void onFailure(Throwable e)
            {
                action.invoke(false, null, e.getMessage());
            }
        }));
    }

    // 获取商家的信息
    public static void getShopUserInfo(String merId, final Action3<Boolean, ShopUserResponse, String> action)
    {
        // merId is not checked before the request is sent.
        ParamsMap params = map().add("merId", merId);
        api.getShopUserInfo(params).compose(applySchedulers(new ResponseObserver<ShopUserResponse>()
        {
            @Override
            public void onSuccess(ShopUserResponse data)
            {
                action.invoke(data.isSuccess(), data, data.getMsg());
            }
            @Override
            public void onFailure(Throwable e)
            {
                action.invoke(false, null, e.getMessage());
            }
        }));
    }

    // 根据商城订单获取跑腿单信息
    public static void fetchErrandInfoByMallOrder(String orderId, final Action3<Boolean, FetchErrandInfoByMallOrderResponse, String> action)
    {
        // The mall order's id is sent under orderId, and the reply is parsed as its own response
        // type.
        ParamsMap params = map().add("orderId", orderId);
        api.fetchErrandInfoByMallOrder(params).compose(applySchedulers(new ResponseObserver<FetchErrandInfoByMallOrderResponse>()
        {
            @Override
            public void onSuccess(FetchErrandInfoByMallOrderResponse data)
            {
                action.invoke(data.isSuccess(), data, data.getMsg());
            }

            @Override
            public void onFailure(Throwable e)
            {
                action.invoke(false, null, e.getMessage());
            }
        }));
    }
}
