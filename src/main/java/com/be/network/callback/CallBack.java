/*
 * Turns Retrofit's two callbacks into success and failure hooks: a non-null body goes to success,
 * while a null body, a transport error or any exception thrown from success goes to failure, with
 * the error also printed.
 */
package com.be.network.callback;

import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 请求回调接口
 */
public abstract class CallBack<T> implements Callback<T> {

    @Override
    public void onResponse(final Call<T> call, Response<T> response) {

        try {
            T body = response.body();
            if (body != null) {

                success(body);

            } else {

                // Retrofit gives a null body for non-2xx replies, so those arrive here with the
                // whole Response serialized into the message.
                failure(new Exception(String.format("解析异常：%s", new Gson().toJson(response))));
            }
        } catch (Exception e) {

            failure(e);

            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {

        failure(t);

        t.printStackTrace();
    }

    /**
     * 请求成功回调
     */
    public abstract void success(T response);

    /**
     * 请求失败回调
     */
    public abstract void failure(Throwable error);
}
