package com.be.network.interceptor;

import java.util.List;

import okhttp3.Interceptor;

/**
 * How NetworkApi builds the client of one service interface.
 */
public interface ServiceApiConfig {
    boolean printLog();

    boolean enableInspect();

    String getBaseUrl();

    List<Interceptor> interceptors();

    /**
     * In seconds.
     */
    int timeout();
}
