/*
 * Sends friend and group requests to the IM API held in a static field. The callback gets the
 * reply's own success flag, the reply and its message, or false, null and the exception text on
 * error. The friend methods run no field checks and pass the user id and optional text as given.
 * createGroup adds the current account's user id as owner, so an account must be loaded before it
 * is called.
 */
package com.alverix.beling.net.apihelper;

import com.be.network.callback.ResponseObserver;
import com.be.utils.common.ParamsMap;
import com.alverix.beling.module.common.itfc.Action3;
import com.alverix.beling.net.HttpApi;
import com.alverix.beling.net.api.IMApi;
import com.alverix.beling.net.response.ApiResponse;
import com.alverix.beling.net.response.UserInfoResponse;
import com.alverix.beling.utils.AccountUtil;

import java.util.List;

/**
 * Friend and group calls on the IM API. A friend call sends the target user id under toAccount.
 */
public class IMApiHelper extends BaseApiHelper {
    private static IMApi api = HttpApi.getIMApi();

    public static void addFriend(String userId, String addWording, String remark, Action3<Boolean, ApiResponse, String> action) {

        // addWording and remark are added as given, without checks.
        ParamsMap map = map("toAccount", userId)
                .add("addWording", addWording)
                .add("remark", remark);
        api.addFriend(map).compose(applySchedulers(new ResponseObserver<ApiResponse>() {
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

    public static void delFriend(String userId, Action3<Boolean, ApiResponse, String> action) {

        ParamsMap map = map("toAccount", userId);
        api.delFriend(map).compose(applySchedulers(new ResponseObserver<ApiResponse>() {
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

    public static void accept(String userId, Action3<Boolean, ApiResponse, String> action) {
        ParamsMap map = map("toAccount", userId);
        // Accepting uses the friendAccept endpoint with the same single-field body as delFriend.
        api.friendAccept(map).compose(applySchedulers(new ResponseObserver<ApiResponse>() {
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
     * userIds is added as the List itself under members; this method does not add the creator's id
     * to that list.
     */
    public static void createGroup(String groupName, List<String> userIds, Action3<Boolean, UserInfoResponse, String> action) {
        // The owner id is read from AccountUtil at call time. If getAccount returns null, this
        // line throws NullPointerException before any request is sent, and the callback never
        // runs.
        ParamsMap map = map("ower_id", AccountUtil.get().getAccount().getUserId())
                .add("ower_type", "user")
                .add("group_name", groupName)
                .add("members", userIds);
        api.createGroup(map).compose(applySchedulers(new ResponseObserver<UserInfoResponse>() {
            @Override
            public void onSuccess(UserInfoResponse data) {
                action.invoke(data.isSuccess(), data, data.getMsg());
            }

            @Override
            public void onFailure(Throwable e) {
                action.invoke(false, null, e.getMessage());
            }
        }));
    }
}
