/*
 * Pages through the public errand order list via ErrandApiHelper.getPublicErrandOrderList, reading
 * each page from the response's data field. A callback built on each load clears the loading flag
 * and folds a successful page into the inherited list and page counter. It then hands the
 * accumulated list to the listener, or passes on the error message. Completion is inferred from an
 * empty or null page, not from a total count.
 */
package com.alverix.beling.module.moments.utils;

import com.alverix.beling.common.util.PagingSource;
import com.alverix.beling.module.common.itfc.Action3;
import com.alverix.beling.module.errand.model.ErrandOrder;
import com.alverix.beling.net.apihelper.ErrandApiHelper;
import com.alverix.beling.net.response.ErrandOrderListResponse;

import java.util.List;

/**
 * 大厅代拿业务数据源
 *
 */

public class PublicErrandSource extends PagingSource<ErrandOrder> {

    private static final int DEFAULT_COUNT_PER_LOAD = 20;

    @Override
    public boolean canLoadMore() {
        return !mLoading;
    }

    @Override
    public void execLoad(final boolean isLoadMore, int page) {
        Action3<Boolean, ErrandOrderListResponse, String> action =
                (success, response, errorMessage) -> {
                    mLoading = false;
                    if (success) {
                        List<ErrandOrder> data = response.data;
                        if (data != null) {
                            // On refresh the counter returns to 1 and earlier orders are discarded
                            // before this page is added; if data is null they survive.
                            if (!isLoadMore) {
                                mPage = 1;
                                mListData.clear();
                            }
                            // Only a non-empty load-more page moves the counter forward, e.g. 4
                            // becomes 5.
                            if (isLoadMore && data.size() > 0) {
                                mPage++;
                            }
                            mListData.addAll(data);
                        }
                        boolean isOver = false;
                        // A last page holding 7 orders still leaves isOver false; only the
                        // following empty page sets it.
                        if (data == null || data.isEmpty()) {
                            isOver = true;
                        }
                        if (mListener != null) {
                            mListener.onLoadListComplete(mListData, isLoadMore, get().size(), isOver);
                        }
                    } else {
                        if (mListener != null) {
                            mListener.onLoadError(isLoadMore, errorMessage);
                        }
                    }
                };

        ErrandApiHelper.getPublicErrandOrderList(defLoadSize(), page, action);
    }


    @Override
    public int defLoadSize() {
        return DEFAULT_COUNT_PER_LOAD;
    }
}
