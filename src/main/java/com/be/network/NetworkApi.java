/*
 * Maps Retrofit interfaces to their ServiceApiConfig and caches built services. getServiceApi
 * builds a service on first request from its config, with timeouts, interceptors, optional
 * logging, Gson and RxJava2 adapters. The service stays cached until clear or re-registration
 * drops it. The three registry methods synchronize on the class, so builds and registrations do
 * not interleave.
 */
package com.be.network;

import android.util.Log;

import com.be.network.interceptor.ServiceApiConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Registry of Retrofit service interfaces, each built from its own ServiceApiConfig on first use.
 */
public class NetworkApi {
    private static final Map<Class<?>, ServiceApiConfig> sConfigs = new HashMap<>();
    private static final Map<Class<?>, Object> sApis = new HashMap<>();

    /**
     * After clearing, getServiceApi throws for any interface until it is registered again.
     */
    public static synchronized void clear() {
        sConfigs.clear();
        sApis.clear();
    }

    public static synchronized void registerServiceApi(Class<?> clazz, ServiceApiConfig config) {
        sConfigs.put(clazz, config);
        // Dropping the cached service makes the next getServiceApi rebuild it from the new config.
        sApis.remove(clazz);
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getServiceApi(Class<T> clazz) {
        Object api = sApis.get(clazz);
        if (api == null) {
            ServiceApiConfig config = sConfigs.get(clazz);
            if (config == null) {
                throw new IllegalStateException(clazz.getName() + " is not registered");
            }
            // One timeout value, in seconds, applies to connect, read and write; e.g. 15 gives 15
            // s for each.
            OkHttpClient.Builder client = new OkHttpClient.Builder()
                    .connectTimeout(config.timeout(), TimeUnit.SECONDS)
                    .readTimeout(config.timeout(), TimeUnit.SECONDS)
                    .writeTimeout(config.timeout(), TimeUnit.SECONDS);
            for (Interceptor interceptor : config.interceptors()) {
                client.addInterceptor(interceptor);
            }
            // Added after the config's interceptors, so it runs innermost and logs the status
            // before they see the response.
            if (config.printLog()) {
                client.addInterceptor(chain -> {
                    Response response = chain.proceed(chain.request());
                    Log.d("NetworkApi", chain.request().url() + " -> " + response.code());
                    return response;
                });
            }
            // Retrofit's build rejects a base URL that does not end in a slash.
            api = new Retrofit.Builder()
                    .baseUrl(config.getBaseUrl())
                    .client(client.build())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(clazz);
            sApis.put(clazz, api);
        }
        // The cast holds because the cached value was created by create for this same class key.
        return (T) api;
    }

    /**
     * Runs the request on the io scheduler, delivers on the main thread, and subscribes the
     * observer itself, so a caller only composes.
     */
    public static <T> ObservableTransformer<T, T> applySchedulers(final Observer<T> observer) {
        // The observer is subscribed when compose applies this transformer, so the request starts
        // at that point.
        return upstream -> {
            io.reactivex.Observable<T> observable = upstream.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
            observable.subscribe(observer);
            return observable;
        };
    }
}
