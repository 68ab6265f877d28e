/*
 * Supplies the network settings that HttpApi.init attaches to each registered API interface.
 */
package com.alverix.beling.net;

import com.be.network.interceptor.ServiceApiConfig;
import com.alverix.beling.Config;

import java.util.Collections;
import java.util.List;

import okhttp3.Interceptor;

public class MlfServiceApiConfig implements ServiceApiConfig {
    @Override
    public boolean printLog() {
        // Logging and inspection both follow Config.DEBUG, so they switch on and off together.
        return Config.DEBUG;
    }

    @Override
    public boolean enableInspect() {
        return Config.DEBUG;
    }

    @Override
    public String getBaseUrl() {
        return Config.getApiHost();
    }

    @Override
    public List<Interceptor> interceptors() {
        // Each call builds a new PublicParamsInterceptor inside a single-element list that cannot
        // be modified.
        return Collections.singletonList(new PublicParamsInterceptor());
    }

    @Override
    public int timeout() {
        // The value is a fixed 10, with no unit given here.
        return 10;
    }
}
