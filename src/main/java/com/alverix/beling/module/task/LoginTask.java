/*
 * Logs a user in by phone and password, then fetches the user profile, the home top image URL and
 * an optional config. It finishes by signing in to TUIKit with the userId and userSig from the
 * login reply. The login token is saved under TOKEN before the later requests run. The Account is
 * completed and stored through AccountUtil only after TUIKit reports success. Common data is then
 * cleared and ok is posted to the main thread; a TUIKit failure goes to onError instead.
 */
package com.alverix.beling.module.task;

import com.be.utils.common.ParamsMap;
import com.be.utils.common.SPUtils;
import com.be.utils.encrypt.AesUtil;
import com.be.utils.task.Task;
import com.alverix.beling.module.common.bean.Account;
import com.alverix.beling.net.HttpApi;
import com.alverix.beling.net.response.ConfigResponse;
import com.alverix.beling.net.response.LoginResponse;
import com.alverix.beling.net.response.TopUrlResponse;
import com.alverix.beling.net.response.UserInfoResponse;
import com.alverix.beling.utils.AccountUtil;
import com.alverix.beling.utils.CommonDataUtil;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;

public class LoginTask extends Task {
    private String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDTVtpMdBjb0URR4lQSEiBzAZ1T\n" +
            "lYc571v3tfCmvkVxncitNRO2g/utn9cWLrkfdpwT6IPTw2GxgOrw0aJlXh9R2d5W\n" +
            "Nd7MNAbIj7Tde/gMfsZ8EpVfvW+Twhg3BIxOoxXjk+P2cs2z2afa26C8ONbLqbak\n" +
            "6LU7ydGRrXW1vXOVCQIDAQAB";
    private String phone;
    private String password;

    public LoginTask(String phone, String password) {
        this.phone = phone;
        this.password = password;
    }

    @Override
    public void exec() throws Exception {
        ParamsMap map = new ParamsMap().add("phone", phone).add("password", password);
        LoginResponse response = HttpApi.getMainApi().login(map).blockingSingle();
        if (response == null) {
            error("网络不给力");
        }
        if (!response.isSuccess()) {
            error(response.getMsg());
        }

        String userId = response.data.userId;
        String userSig = response.data.userSig;

        SPUtils.put("TOKEN", response.data.token);

        UserInfoResponse infoResponse = HttpApi.getUserApi().getUserInfo(map()).blockingSingle();
        if (infoResponse == null) {
            error("网络不给力");
        }
        if (!infoResponse.isSuccess()) {
            error(infoResponse.getMsg());
        }

        Account account = infoResponse.data;

        TopUrlResponse topUrlResponse = HttpApi.getMomentsApi().getTopUrl(map()).blockingSingle();
        if (topUrlResponse == null) {
            error("网络不给力");
        }
        if (!topUrlResponse.isSuccess()) {
            error(topUrlResponse.getMsg());
        }

        // Config is optional. A null, failed or data-less response is ignored and leaves
        // REFUND_PHONE as it was.
        ConfigResponse configResponse = HttpApi.getMainApi().getConfig(map()).blockingSingle();
        if (configResponse != null && configResponse.isSuccess() && configResponse.data != null) {
            String refundPhone = configResponse.data.getString("refundPhone");
            SPUtils.put("REFUND_PHONE", refundPhone);
        }

        // The top image URL is set now; the IM fields wait until TUIKit succeeds.
        account.setHomeImgUrl(topUrlResponse.getTopUrl());
        // The outcome arrives through this callback rather than a return value, so ok is posted
        // only from onSuccess.
        TUIKit.login(userId, userSig, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                account.setUserId(userId);
                account.setImUserSig(userSig);
                account.setLogin(true);

                // Stores the AES-encrypted password as the account sign. If encryption throws, the
                // account is saved without a sign and login still completes.
                try {
                    String sign = AesUtil.encrypt(password, "AES_KEY_16_BYTES");
                    account.setSign(sign);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                AccountUtil.get().setAccount(account);

                // Runs after the new account is stored and before ok is posted.
                setEmpty();

                runOnMainThread(() -> ok());
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                runOnMainThread(() -> LoginTask.this.onError(errMsg));
            }
        });
    }

    private void setEmpty() {
        CommonDataUtil.setEmpty();
    }

    /**
     * Does nothing by default; override it to react to a completed login, which calls it on the
     * main thread.
     */
    public void ok() {
    }
}
