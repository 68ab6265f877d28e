/*
 * Wraps the moments endpoints of the shared api object as static calls that report back through an
 * Action3 of success flag, response and message. Every method first checks its required ids or
 * text. A failed check prints the stack trace, calls back with false, null and the message, and
 * sends nothing. Parameters go into a plain HashMap, with optional values added only when present.
 * The request is wrapped with applySchedulers and a ResponseObserver that passes on the reply's
 * own flag and message, or the exception text on failure.
 */
package com.alverix.beling.net.apihelper;

import android.text.TextUtils;

import com.be.network.callback.ResponseObserver;
import com.alverix.beling.module.common.itfc.Action3;
import com.alverix.beling.net.HttpApi;
import com.alverix.beling.net.api.MomentsApi;
import com.alverix.beling.net.response.ApiResponse;
import com.alverix.beling.net.response.MomentCommentResponse;
import com.alverix.beling.net.response.MomentDetailResponse;

import java.util.HashMap;
import java.util.Map;

public class MomentsApiHelper extends BaseApiHelper {
    /**
     * Set once when the class is initialized and shared by all methods. It is public and not
     * final, so it can be replaced, and later calls then use the replacement.
     */
    public static MomentsApi api = HttpApi.getMomentsApi();

    public static void publish(String content, String pic, Action3<Boolean, ApiResponse, String> action) {
        // A failed check is printed and reported with a null response, and the call ends before
        // any map is built.
        try {
            assertNotEmpty(content, "动态内容不能为空");
        } catch (Exception e) {
            e.printStackTrace();
            action.invoke(false, null, e.getMessage());
            return;
        }
        // A plain HashMap is used rather than the ParamsMap helper, so a key that is never put is
        // simply absent from the map.
        Map<String, Object> params = new HashMap<>();
        params.put("content", content);
        // TextUtils.isEmpty is true for both null and "", so imageInput is left out entirely when
        // there is no picture, rather than sent empty.
        if (!TextUtils.isEmpty(pic)) {
            params.put("imageInput", pic);
        }
        api.publishMoment(params).compose(applySchedulers(new ResponseObserver<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse data)
            {
                action.invoke(data.isSuccess(), data, data.getMsg());
            }
            @Override
            public void onFailure(Throwable e)
            {
                // getMessage() can be null, so the callback's message may be null on this path.
                action.invoke(false, null, e.getMessage());
            }}));
    }

    public static void comment(String momentId, String commentId, String content,
                        Action3<Boolean, MomentCommentResponse, String> action) {
        try {
            // Both the moment id and the text are required, while commentId is optional.
            assertNotEmpty(momentId, "朋友圈id为空");
            assertNotEmpty(content, "内容不能为空");
        } catch (Exception e) {
            e.printStackTrace();
            action.invoke(false, null, e.getMessage());
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("content", content);
        // The moment id is sent under the key articleId.
        params.put("articleId", momentId);
        // Only null leaves commentId out. An empty string passes this test and is sent, unlike the
        // isEmpty test in publish.
        if (commentId != null) {
            params.put("commentId", commentId);
        }
        api.comment(params).compose(applySchedulers(new ResponseObserver<MomentCommentResponse>() {
            @Override
            public void onSuccess(MomentCommentResponse data)
            {
                action.invoke(data.isSuccess(), data, data.getMsg());
            }
            @Override
            public void onFailure(Throwable e)
            {
                action.invoke(false, null, e.getMessage());
            }
        }));
    }

    public static void delComment(String commentId, Action3<Boolean, ApiResponse, String> action) {
        try {
            assertNotEmpty(commentId, "评论id为空");
        } catch (Exception e) {
            e.printStackTrace();
            action.invoke(false, null, e.getMessage());
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("commentId", commentId);
        api.delComment(params).compose(applySchedulers(new ResponseObserver<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse data)
            {
                action.invoke(data.isSuccess(), data, data.getMsg());
            }
            @Override
            public void onFailure(Throwable e)
            {
                action.invoke(false, null, e.getMessage());
            }
        }));
    }

    public static void getMomentDetail(String id, Action3<Boolean, MomentDetailResponse, String> action) {
        try {
            assertNotEmpty(id, "id不能为空");
        } catch (Exception e) {
            e.printStackTrace();
            action.invoke(false, null, e.getMessage());
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // The id is sent as articleId here, as in delMoment, while like and cancelLike send theirs
        // under the key id.
        params.put("articleId", id);
        api.getMomentDetail(params).compose(applySchedulers(new ResponseObserver<MomentDetailResponse>() {
            @Override
            public void onSuccess(MomentDetailResponse data)
            {
                action.invoke(data.isSuccess(), data, data.getMsg());
            }
            @Override
            public void onFailure(Throwable e)
            {
                action.invoke(false, null, e.getMessage());
            }
        }));
    }
    public static void delMoment(String id, Action3<Boolean, ApiResponse, String> action) {
        try {
            assertNotEmpty(id, "id不能为空");
        } catch (Exception e) {
            e.printStackTrace();
            action.invoke(false, null, e.getMessage());
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("articleId", id);
        api.deleteMoment(params).compose(applySchedulers(new ResponseObserver<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse data)
            {
                action.invoke(data.isSuccess(), data, data.getMsg());
            }
            @Override
            public void onFailure(Throwable e)
            {
                action.invoke(false, null, e.getMessage());
            }
        }));
    }

    public static void like(String id, Action3<Boolean, ApiResponse, String> action) {

        try {
            assertNotEmpty(id, "id不能为空");
        } catch (Exception e) {
            e.printStackTrace();
            action.invoke(false, null, e.getMessage());
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // This key is id, not articleId as in getMomentDetail and delMoment.
        params.put("id", id);
        api.like(params).compose(applySchedulers(new ResponseObserver<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse data)
            {
                action.invoke(data.isSuccess(), data, data.getMsg());
            }
            @Override
            public void onFailure(Throwable e)
            {
                action.invoke(false, null, e.getMessage());
            }
        }));
    }

    public static void cancelLike(String id, Action3<Boolean, ApiResponse, String> action) {
        try {
            assertNotEmpty(id, "id不能为空");
        } catch (Exception e) {
            e.printStackTrace();
            action.invoke(false, null, e.getMessage());
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        api.cancelLike(params).compose(applySchedulers(new ResponseObserver<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse data)
            {
                action.invoke(data.isSuccess(), data, data.getMsg());
            }
            @Override
            public void onFailure(Throwable e)
            {
                action.invoke(false, null, e.getMessage());
            }
        }));
    }
}
