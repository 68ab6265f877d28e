/*
 * Declares the chat-related endpoints for friend relations, contact lookup and group creation,
 * each a POST with a Map body.
 */
package com.alverix.beling.net.api;

import com.alverix.beling.net.response.ApiResponse;
import com.alverix.beling.net.response.ConsultResponse;
import com.alverix.beling.net.response.SearchUserResponse;
import com.alverix.beling.net.response.UserInfoResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * friendAdd and friendDelete are also declared in UserApi. delFriend uses SearchUserResponse in
 * both interfaces, but addFriend here parses into ApiResponse while UserApi's version uses
 * SearchUserResponse, so the interface called decides how the reply is read.
 */
public interface IMApi {
    /**
     * 添加关系
     */
    @POST("api/friendAdd")
    Observable<ApiResponse> addFriend(@Body Map params);

    /**
     * 删除关系
     */
    @POST("api/friendDelete")
    Observable<SearchUserResponse> delFriend(@Body Map params);

    /**
     * 判断添加的好友是否存在
     */
    @POST("api/friendCheck")
    Observable<ConsultResponse> friendAccept(@Body Map params);

    /**
     * 查询联系人头像
     */
    @POST("api/customer")
    Observable<ConsultResponse> consult(@Body Map params);

    /**
     * 创建群组
     * {
     *     "ower_id": "399",  用户id
     *     "ower_type": "user", // user，shop，mer，super
     *     "group_name": "今天一起去吃炒粉" 群名
     * }
     */
    @POST("api/createGroup")
    Observable<UserInfoResponse> createGroup(@Body Map params);
}
