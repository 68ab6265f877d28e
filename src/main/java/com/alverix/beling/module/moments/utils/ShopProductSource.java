/*
 * Loads one shop's products page by page through MallApiHelper.loadShopProductList, using the
 * merchant id fixed at construction. The callback clears the loading flag and merges each
 * successful page into the inherited list and counter. It reports only the new page to the
 * listener, with an end flag set once the accumulated rows reach the response's total count.
 */
package com.alverix.beling.module.moments.utils;

import com.alverix.beling.common.util.PagingSource;
import com.alverix.beling.module.common.itfc.Action3;
import com.alverix.beling.module.mall.model.Product;
import com.alverix.beling.net.apihelper.MallApiHelper;
import com.alverix.beling.net.response.ProductListResponse;

import java.util.List;

/**
 * 商店中商品数据源
 *
 */

public class ShopProductSource extends PagingSource<Product> {

    private final static int DEFAULT_COUNT_PER_LOAD = 20;

    /**
     * Sent with every request; a null id is passed to loadShopProductList as it is.
     */
    private String merId;

    public ShopProductSource(String merId){
        this.merId = merId;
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
                            // A refresh resets the counter to 1 and clears earlier products; a
                            // null page leaves them.
                            if (!isLoadMore) {
                                mPage = 1;
                                mListData.clear();
                            }
                            // E.g. counter 3 plus 20 products gives 4; an empty page keeps it at
                            // 3.
                            if (isLoadMore && data.size() > 0) {
                                mPage++;
                            }
                            mListData.addAll(data);
                        }
                        boolean isOver = false;
                        // With a total of 50, the third load reaches 50 rows and ends the list.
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
        MallApiHelper.loadShopProductList(merId, page, defLoadSize(), action);
    }

    @Override
    public int defLoadSize() {
        return DEFAULT_COUNT_PER_LOAD;
    }
}
