/*
 * Loads school information entries page by page through the main API, sending page and limit
 * parameters and merging each successful response into the inherited list and page counter.
 * Results arrive through a ResponseObserver wrapped by HttpApi.applySchedulers. onSuccess handles
 * both successful and unsuccessful response bodies, onFailure handles request errors, and both
 * clear the loading flag. The end of the list is detected by comparing the accumulated row count
 * with the server's total count.
 */
package com.alverix.beling.module.moments.utils;

import com.be.network.callback.ResponseObserver;
import com.be.utils.common.ParamsMap;
import com.alverix.beling.common.util.PagingSource;
import com.alverix.beling.module.common.bean.SchoolInformation;
import com.alverix.beling.net.HttpApi;
import com.alverix.beling.net.response.SchoolInformationListResponse;

import java.util.List;

public class InformationSource extends PagingSource<SchoolInformation> {

    private final static int DEFAULT_COUNT_PER_LOAD = 20;

    @Override
    public boolean canLoadMore() {
        return !mLoading;
    }

    @Override
    public void execLoad(final boolean isLoadMore, int page) {
        // limit is taken from defLoadSize, so the page size sent to the server matches the local
        // count per load.
        final ParamsMap params = new ParamsMap().add("page", page)
                .add("limit", defLoadSize());

        HttpApi.getMainApi()
                .informationList(params)
                .compose(HttpApi.applySchedulers(new ResponseObserver<SchoolInformationListResponse>() {
                    @Override
                    public void onSuccess(SchoolInformationListResponse res) {
                        mLoading = false;
                        if (res.isSuccess()) {
                            final List<SchoolInformation> data = res.getData();
                            if (data != null) {
                                if (!isLoadMore) {
                                    mPage = 1;
                                    mListData.clear();
                                }
                                if (isLoadMore && data.size() > 0) {
                                    mPage++;
                                }
                                mListData.addAll(data);
                            }
                            boolean isOver = false;
                            // With a total of 45 and 20 rows per page, the third load brings the
                            // list to 45 and sets isOver; a total of 0 marks even an empty first
                            // load as over.
                            if (mListData.size() >= res.getTotalCount()) {
                                isOver = true;
                            }

                            if (mListener != null) {
                                // Only the newly received page is passed here, not the accumulated
                                // list; the count argument comes from get().
                                mListener.onLoadListComplete(data, isLoadMore, get().size(), isOver);
                            }
                        } else {
                            if (mListener != null) {
                                mListener.onLoadError(isLoadMore, res.getMsg());
                            }
                        }

                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // Clearing the flag here as well keeps a failed request from leaving
                        // canLoadMore false.
                        mLoading = false;
                        if (mListener != null) {
                            mListener.onLoadError(isLoadMore, t.getMessage());
                        }
                    }
                }));
    }

    @Override
    public int defLoadSize() {
        return DEFAULT_COUNT_PER_LOAD;
    }
}
