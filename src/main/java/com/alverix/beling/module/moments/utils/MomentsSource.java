/*
 * Loads moments page by page: a single user's list when built with isMyMoment true, the general
 * list otherwise. execLoad assembles page and limit parameters, picks the matching API observable,
 * and subscribes a ResponseObserver through HttpApi.applySchedulers. Its onSuccess merges the page
 * into the inherited list and counter, and its onFailure reports the error. Both callbacks clear
 * the loading flag, and completion is judged by comparing the accumulated row count with the
 * server's total count.
 */
package com.alverix.beling.module.moments.utils;

import com.be.network.callback.ResponseObserver;
import com.alverix.beling.common.util.PagingSource;
import com.alverix.beling.module.moments.model.Moment;
import com.alverix.beling.net.HttpApi;
import com.alverix.beling.net.response.MomentListResponse;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

/**
 * 朋友圈数据源
 *
 */

public class MomentsSource extends PagingSource<Moment> {

    private final static int DEFAULT_COUNT_PER_LOAD = 20;

    private String mUserId;
    private boolean mIsMyMoment;

    /**
     * Leaves mIsMyMoment false and mUserId null, so every load uses the general list request.
     */
    public MomentsSource(){

    }

    public MomentsSource(boolean isMyMoment, String userId){
        mIsMyMoment = isMyMoment;
        mUserId = userId;
    }

    @Override
    public void execLoad(final boolean isLoadMore, int page) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("limit", defLoadSize());

        Observable<MomentListResponse> momentListResponseObservable;
        // The user id is sent under the keys userId, uid and id; the general list request carries
        // only page and limit.
        if (mIsMyMoment){
            params.put("userId", mUserId);
            params.put("uid", mUserId);
            params.put("id", mUserId);
            momentListResponseObservable = HttpApi.getMomentsApi().loadMyMomentList(params);
        }else {
            momentListResponseObservable = HttpApi.getMomentsApi().loadMomentList(params);
        }

        momentListResponseObservable.compose(HttpApi.applySchedulers(new ResponseObserver<MomentListResponse>() {
                    @Override
                    public void onSuccess(MomentListResponse data) {
                        mLoading = false;
                        if (data.isSuccess()) {
                            final List<Moment> list = data.getData();
                            if (list != null) {
                                // A refresh sets the counter to 1 and clears old moments; when the
                                // list is null nothing is cleared.
                                if (!isLoadMore) {
                                    mPage = 1;
                                    mListData.clear();
                                }
                                // Load-more advances the counter only for a non-empty page, e.g. 3
                                // becomes 4 after 20 new moments.
                                if (isLoadMore && list.size() > 0) {
                                    mPage++;
                                }
                                mListData.addAll(list);
                            }
                            boolean isOver = false;
                            // A total count of 0 marks the list as over even after an empty first
                            // load.
                            if (mListData.size() >= data.getTotalCount()) {
                                isOver = true;
                            }
                            if (mListener != null) {
                               mListener.onLoadListComplete(mListData, isLoadMore, get().size(), isOver);
                            }
                        } else {
                            if (mListener != null) {
                                mListener.onLoadError(isLoadMore, data.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        mLoading = false;
                        if (mListener != null) {
                            mListener.onLoadError(isLoadMore, t.getMessage());
                        }
                    }
                }));
    }

    @Override
    public boolean canLoadMore() {
        return true;
    }

    @Override
    public int defLoadSize() {
        return DEFAULT_COUNT_PER_LOAD;
    }
}
