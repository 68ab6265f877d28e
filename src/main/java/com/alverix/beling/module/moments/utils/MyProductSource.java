/*
 * Loads the current user's products page by page through MallApiHelper.loadMyProductList. Its
 * callback clears the loading flag and merges each successful page into the inherited list and
 * page counter. The listener receives only the new page, together with the count from get() and an
 * end flag. That flag is set once the accumulated rows reach the response's total count.
 */
package com.alverix.beling.module.moments.utils;

import com.alverix.beling.common.util.PagingSource;
import com.alverix.beling.module.mall.model.Product;
import com.alverix.beling.net.apihelper.MallApiHelper;
import com.alverix.beling.net.response.ProductListResponse;

import java.util.List;

/**
 * 我的商品数据源
 *
 */

public class MyProductSource extends PagingSource<Product> {

    private final static int DEFAULT_COUNT_PER_LOAD = 20;

    @Override
    public boolean canLoadMore() {
        return !mLoading;
    }

    @Override
    public void execLoad(final boolean isLoadMore, int page) {
        MallApiHelper.loadMyProductList(page, defLoadSize(),
                (success, response, errorMessage) -> {
                    mLoading = false;
                    if (success) {
                        List<Product> data = response.getData();
                        if (data != null) {
                            // A refresh restarts at counter 1 and drops earlier products; a null
                            // page leaves both as they were.
                            if (!isLoadMore) {
                                mPage = 1;
                                mListData.clear();
                            }
                            // E.g. counter 2 with 20 new products becomes 3; an empty page keeps
                            // it at 2.
                            if (isLoadMore && data.size() > 0) {
                                mPage++;
                            }
                            mListData.addAll(data);
                        }
                        boolean isOver = false;
                        // With a total of 25, the second load brings the list to 25 rows and ends
                        // it.
                        if (mListData.size() >= response.getTotalCount()) {
                            isOver = true;
                        }
                        if (mListener != null) {
                            mListener.onLoadListComplete(data, isLoadMore, get().size(), isOver);
                        }
                    } else {
                        if (mListener != null) {
                            mListener.onLoadError(isLoadMore, errorMessage);
                        }
                    }
                });
    }

    @Override
    public int defLoadSize() {
        return DEFAULT_COUNT_PER_LOAD;
    }
}
