/*
 * Declares the user profile endpoints: fetching and editing profile data, account cancellation,
 * user search, friend relations and the menu.
 */
package com.alverix.beling.net.api;

import com.alverix.beling.net.response.ApiResponse;
import com.alverix.beling.net.response.SearchUserResponse;
import com.alverix.beling.net.response.UserInfoResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * searchUser, addFriend, delFriend and getMenu all parse into SearchUserResponse. The friend paths
 * match those in IMApi, where addFriend is typed differently.
 */
public interface UserApi {
    /**
     * 获取用户信息
     */
    @POST("api/userinfo")
    Observable<UserInfoResponse> getUserInfo(@Body Map params);

    /**
     * 编辑个人信息
     */
    @POST("api/edit")
    Observable<ApiResponse> editUserInfo(@Body Map params);

    /**
     * 注销账户
     */
    @POST("api/cancel")
    Observable<ApiResponse> writeOut(@Body Map params);

    /**
     * 查询用户
     */
    @POST("api/search")
    Observable<SearchUserResponse> searchUser(@Body Map params);

    /**
     * 增加关系
     */
    @POST("api/friendAdd")
    Observable<SearchUserResponse> addFriend(@Body Map params);

    /**
     * 删除关系
     */
    @POST("api/friendDelete")
    Observable<SearchUserResponse> delFriend(@Body Map params);

    /**
     * 获取菜单
     */
    @POST("api/menu")
    Observable<SearchUserResponse> getMenu(@Body Map params);
}
