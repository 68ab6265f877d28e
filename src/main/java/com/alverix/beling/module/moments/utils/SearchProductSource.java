/*
 * Loads product search results page by page through MallApiHelper.searchProduct, using the keyword
 * and category id last given to setKeyword. The callback clears the loading flag and merges a
 * successful page into the inherited list and counter. It then reports the new page together with
 * an end flag based on the response's total count.
 */
package com.alverix.beling.module.moments.utils;

import com.alverix.beling.common.util.PagingSource;
import com.alverix.beling.module.common.itfc.Action3;
import com.alverix.beling.module.mall.model.Product;
import com.alverix.beling.net.apihelper.MallApiHelper;
import com.alverix.beling.net.response.ProductListResponse;

import java.util.List;

/**
 * 搜索商品数据源
 *
 */

public class SearchProductSource extends PagingSource<Product> {

    private final static int DEFAULT_COUNT_PER_LOAD = 20;

    private String mKeyword;
    private String mCateId;


    /**
     * Only stores the values, which take effect on the next execLoad; only a refresh clears rows
     * left from an earlier keyword, since load-more appends. Both values are null until this is
     * called.
     */
    public void setKeyword(String cateId, String keyword){
        mCateId = cateId;
        mKeyword = keyword;
    }


    @Override
    public boolean canLoadMore() {
        return !mLoading;
    }

    @Override
    public void execLoad(final boolean isLoadMore, int page) {

        Action3<Boolean, ProductListResponse, String> action =
                (success, response, errorMessage) -> {
                    mLoading = false;
                    if (success) {
                        List<Product> data = response.getData();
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
                        // E.g. a total of 3 with one page of 3 results ends the list at once; a
                        // total of 0 ends it even when the page is empty.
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
                };
        // The keyword comes before the category id here, the reverse of setKeyword's parameter
        // order.
        MallApiHelper.searchProduct(mKeyword, mCateId, page, defLoadSize(), action);
    }

    @Override
    public int defLoadSize() {
        return DEFAULT_COUNT_PER_LOAD;
    }
}
