/*
 * Declares the moment-feed endpoints, all under api/article/: likes, posts, comments, the top
 * carousel, and the public and personal lists.
 */
package com.alverix.beling.net.api;

import com.alverix.beling.net.response.ApiResponse;
import com.alverix.beling.net.response.MomentCommentResponse;
import com.alverix.beling.net.response.MomentDetailResponse;
import com.alverix.beling.net.response.MomentListResponse;
import com.alverix.beling.net.response.TopUrlResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * loadMomentList and loadMyMomentList share MomentListResponse, so one response type serves both
 * lists. comment returns MomentCommentResponse, while delComment, like, cancelLike, deleteMoment
 * and publishMoment return only ApiResponse, so publishing is not typed with any moment data.
 */
public interface MomentsApi {
    /**
     * 点赞
     */
    @POST("api/article/give/add")
    Observable<ApiResponse> like(@Body Map params);

    /**
     * 取消点赞
     */
    @POST("api/article/give/del")
    Observable<ApiResponse> cancelLike(@Body Map params);

    /**
     * 删除朋友圈
     */
    @POST("api/article/deleteFrd")
    Observable<ApiResponse> deleteMoment(@Body Map params);

    /**
     * 获取朋友圈顶部轮播图片
     */
    @POST("api/article/topUrl")
    Observable<TopUrlResponse> getTopUrl(@Body Map params);

    /**
     * 获取朋友圈列表
     */
    @POST("api/article/articleList")
    Observable<MomentListResponse> loadMomentList(@Body Map params);

    /**
     * 发布朋友圈信息
     */
    @POST("api/article/addArticle")
    Observable<ApiResponse> publishMoment(@Body Map params);

    /**
     * 朋友圈详情
     */
    @POST("api/article/articleDetails")
    Observable<MomentDetailResponse> getMomentDetail(@Body Map params);

    /**
     * 朋友圈评论
     */
    @POST("api/article/addComment")
    Observable<MomentCommentResponse> comment(@Body Map params);

    /**
     * 删除朋友圈评论
     */
    @POST("api/article/deleteCom")
    Observable<ApiResponse> delComment(@Body Map params);

    /**
     * 我的朋友圈列表
     */
    @POST("api/article/myArticleList")
    Observable<MomentListResponse> loadMyMomentList(@Body Map params);
}
