/*
 * OkHttp interceptor that puts the stored login token on outgoing requests.
 */
package com.alverix.beling.net;

import android.text.TextUtils;

import com.alverix.beling.Constants;
import com.be.utils.common.SPUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the token stored at login with every request, as header "token".
 */
public class PublicParamsInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Read from preferences on every request, so a new login takes effect on the next call.
        String token = SPUtils.getString(Constants.SP.TOKEN);
        // Without a token the request goes out unchanged.
        if (!TextUtils.isEmpty(token)) {
            // header() replaces any "token" header already on the request rather than adding a
            // second one.
            request = request.newBuilder().header("token", token).build();
        }
        return chain.proceed(request);
    }
}
