/*
 * Wraps the wallet endpoints of the shared WalletApi client so that callers get results through a
 * three-argument callback instead of handling the request stream themselves. Each method may first
 * validate its input. It then builds a ParamsMap, calls the matching api method and composes the
 * call with applySchedulers around a ResponseObserver. The callback receives a success flag, the
 * response or null, and a message. For a delivered response the flag comes from the body; for a
 * failure it is false and the message is the exception's. Validation failures go down the same
 * callback path and send no request.
 */
package com.alverix.beling.net.apihelper;

import com.be.network.callback.ResponseObserver;
import com.be.utils.common.ParamsMap;
import com.be.utils.math.DecimalUtil;
import com.alverix.beling.module.common.itfc.Action3;
import com.alverix.beling.net.HttpApi;
import com.alverix.beling.net.api.WalletApi;
import com.alverix.beling.net.response.ApiResponse;
import com.alverix.beling.net.response.QueryWalletResponse;
import com.alverix.beling.net.response.WalletChangeRecordResponse;

public class WalletApiHelper extends BaseApiHelper {

    /**
     * Fetched once when the class is initialised and shared by every helper call below.
     */
    private static WalletApi api = HttpApi.getWalletApi();

    public static void queryWallet(Action3<Boolean, QueryWalletResponse,
        String> action) {
        api.queryWallet(map()).compose(applySchedulers(new ResponseObserver<QueryWalletResponse>() {
            @Override
            public void onSuccess(QueryWalletResponse data) {
                // A delivered response is passed on even when its own success flag is false, so
                // callers can still read its status and message.
                action.invoke(data.isSuccess(), data, data.getMsg());
            }

            @Override
            public void onFailure(Throwable e) {
                // Failures carry no response object, so callers must null-check the second
                // argument whenever the flag is false.
                action.invoke(false, null, e.getMessage());
            }
        }));
    }

    /**
     * 提现
     */
    public static void withDraw(String money, Action3<Boolean, ApiResponse,
        String> action) {

        // The text is reduced to a float before the check, so input such as "0" or "-5" gives an
        // amount that fails the greater-than-zero test.
        float amount = DecimalUtil.trim(money);
        boolean isAmountLegal = amount > 0;
        try {
            Assert(isAmountLegal, "错误的提现金额");
        } catch (Exception e) {
            action.invoke(false, null, e.getMessage());
            return;
        }

        // The parsed float is sent, not the caller's text, so an input of "10" goes out as "10.0".
        api.withdraw(map("money", amount+"")).compose(applySchedulers(new ResponseObserver<ApiResponse>() {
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
     * 收入记录
     */
    public static void queryIncomeRecord(int limit, int page, Action3<Boolean,
            WalletChangeRecordResponse, String> action) {
        // The signature takes limit before page, but page goes into the map first. Page is sent as
        // text, while limit is added as an int.
        ParamsMap params = map("page", "" + page).add("limit", limit);
        api.queryIncomeRecord(params).compose(applySchedulers(new ResponseObserver<WalletChangeRecordResponse>() {
            @Override
            public void onSuccess(WalletChangeRecordResponse data) {
                action.invoke(data.isSuccess(), data, data.getMsg());
            }

            @Override
            public void onFailure(Throwable e) {
                action.invoke(false, null, e.getMessage());
            }
        }));
    }

    /**
     * 提现记录
     */
    public static void queryWithdrawRecord(int limit, int page, Action3<Boolean,
            WalletChangeRecordResponse, String> action) {
        // Builds the same paging parameters as the income query but sends them to the withdraw
        // record endpoint.
        ParamsMap params = map("page", "" + page).add("limit", limit);
        api.queryWithdrawRecord(params).compose(applySchedulers(new ResponseObserver<WalletChangeRecordResponse>() {
            @Override
            public void onSuccess(WalletChangeRecordResponse data) {
                action.invoke(data.isSuccess(), data, data.getMsg());
            }

            @Override
            public void onFailure(Throwable e) {
                action.invoke(false, null, e.getMessage());
            }
        }));
    }

    /**
     * 绑定支付宝
     */
    public static void bindAliPayAccount(String aliPayAccount,
                                         String realName,
                                         Action3<Boolean,
                                                ApiResponse, String> action) {
        // The account is checked before the name, so when both are empty only the account message
        // reaches the callback.
        try {
            assertNotEmpty(aliPayAccount, "账号不能为空");
            assertNotEmpty(realName, "姓名不能为空");
        } catch (Exception e) {
            e.printStackTrace();
            action.invoke(false, null, e.getMessage());
            return;
        }

        ParamsMap params = map("account", "" + aliPayAccount)
                .add("userName", realName);
        api.bindAliPayAccount(params).compose(applySchedulers(new ResponseObserver<ApiResponse>() {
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
