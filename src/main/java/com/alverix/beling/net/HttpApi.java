/*
 * Registers each business API interface with the shared NetworkApi layer and hands out the
 * implementations built for them. init clears NetworkApi, then registers eight interfaces, each
 * paired with its own MlfServiceApiConfig. The typed getters all go through getServiceApiForClass,
 * and applySchedulers passes thread switching on to NetworkApi. Each getter asks NetworkApi for a
 * class that init registers here, so init is the call to make first.
 */
package com.alverix.beling.net;

import com.be.network.NetworkApi;
import com.alverix.beling.net.api.ErrandApi;
import com.alverix.beling.net.api.IMApi;
import com.alverix.beling.net.api.MallApi;
import com.alverix.beling.net.api.MomentsApi;
import com.alverix.beling.net.api.PayApi;
import com.alverix.beling.net.api.ServiceApi;
import com.alverix.beling.net.api.UserApi;
import com.alverix.beling.net.api.WalletApi;

import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;

public class HttpApi {

    /**
     * 初始化
     */
    public static void init() {
        // clear comes before every registration, so the registrations are the last changes init
        // makes to NetworkApi.
        NetworkApi.clear();
        // Each interface gets a fresh config object, but all of them return identical settings, so
        // every interface shares the same base URL, logging, interceptor and timeout.
        NetworkApi.registerServiceApi(ServiceApi.class, new MlfServiceApiConfig());
        NetworkApi.registerServiceApi(ErrandApi.class, new MlfServiceApiConfig());
        NetworkApi.registerServiceApi(PayApi.class, new MlfServiceApiConfig());
        NetworkApi.registerServiceApi(UserApi.class, new MlfServiceApiConfig());
        NetworkApi.registerServiceApi(MomentsApi.class, new MlfServiceApiConfig());
        NetworkApi.registerServiceApi(MallApi.class, new MlfServiceApiConfig());
        NetworkApi.registerServiceApi(WalletApi.class, new MlfServiceApiConfig());
        NetworkApi.registerServiceApi(IMApi.class, new MlfServiceApiConfig());
    }

    /**
     * 获取ServiceApi实现类
     */
    public static <T> T getServiceApiForClass(Class<T> clazz) {
        // This is a generic pass-through whose return type follows the class argument; for
        // example, passing WalletApi.class yields a WalletApi.
        return NetworkApi.getServiceApi(clazz);
    }

    /**
     * 获取主业务接口
     */
    public static ServiceApi getMainApi() {
        return getServiceApiForClass(ServiceApi.class);
    }

    /**
     * 获取校园跑腿相关接口
     */
    public static ErrandApi getErrandApi() {
        return getServiceApiForClass(ErrandApi.class);
    }

    /**
     * 获取IM接口
     */
    public static IMApi getIMApi() {
        return getServiceApiForClass(IMApi.class);
    }

    /**
     * 获取支付相关接口
     */
    public static PayApi getPayApi() {
        return getServiceApiForClass(PayApi.class);
    }

    /**
     * 获取个人信息相关接口
     */
    public static UserApi getUserApi() {
        return getServiceApiForClass(UserApi.class);
    }

    /**
     * 获取校园微店相关接口
     */
    public static MallApi getMallApi() {
        return getServiceApiForClass(MallApi.class);
    }

    /**
     * 获取钱包相关接口
     */
    public static WalletApi getWalletApi() {
        return getServiceApiForClass(WalletApi.class);
    }

    /**
     * 获取朋友圈相关接口
     */
    public static MomentsApi getMomentsApi() {
        return getServiceApiForClass(MomentsApi.class);
    }

    /**
     * 线程切换，交由NetworkApi处理：
     * subscribeOn指定事件产生的线程，
     * observeOn指定事件消费的线程。
     */
    public static <T> ObservableTransformer<T, T> applySchedulers(final Observer<T> observer) {
        // The transformer is meant for Observable.compose, and the observer is handed unchanged to
        // NetworkApi.
        return NetworkApi.applySchedulers(observer);
    }
}
