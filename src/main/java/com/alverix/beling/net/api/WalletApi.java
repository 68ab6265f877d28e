/*
 * Declares the wallet endpoints under api/extract/: balance, account binding, withdrawal, and the
 * two change records.
 */
package com.alverix.beling.net.api;

import com.alverix.beling.net.response.ApiResponse;
import com.alverix.beling.net.response.QueryWalletResponse;
import com.alverix.beling.net.response.WalletChangeRecordResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Withdrawal records and income records share WalletChangeRecordResponse, so one response type
 * serves both. Binding an account and withdrawing return only ApiResponse, so neither reply is
 * typed with a balance; queryWallet is the call that returns QueryWalletResponse.
 */
public interface WalletApi {
    /**
     * 查询钱包余额
     */
    @POST("api/extract/balance")
    Observable<QueryWalletResponse> queryWallet(@Body Map params);

    /**
     * 绑定支付宝账户
     */
    @POST("api/extract/account")
    Observable<ApiResponse> bindAliPayAccount(@Body Map params);

    /**
     * 提现
     */
    @POST("api/extract/cash")
    Observable<ApiResponse> withdraw(@Body Map params);

    /**
     * 提现记录
     */
    @POST("api/extract/record")
    Observable<WalletChangeRecordResponse> queryWithdrawRecord(@Body Map params);

    /**
     * 收益记录
     */
    @POST("api/extract/income")
    Observable<WalletChangeRecordResponse> queryIncomeRecord(@Body Map params);
}
