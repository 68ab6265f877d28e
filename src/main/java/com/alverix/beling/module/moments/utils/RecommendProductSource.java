/*
 * Loads recommended products page by page through the mall API's recommendList, sending page and
 * limit parameters. A ResponseObserver wrapped by HttpApi.applySchedulers receives the result.
 * onSuccess merges a successful page into the inherited list and counter or reports the response
 * message, and onFailure reports the error text. Both clear the loading flag, and the end is
 * reached when the accumulated rows reach the server's total count.
 */
package com.alverix.beling.module.moments.utils;

import com.be.network.callback.ResponseObserver;
import com.alverix.beling.common.util.PagingSource;
import com.alverix.beling.module.mall.model.Product;
import com.alverix.beling.net.HttpApi;
import com.alverix.beling.net.response.ProductListResponse;

import java.util.HashMap;
import java.util.List;

public class RecommendProductSource extends PagingSource<Product> {

    private final static int DEFAULT_COUNT_PER_LOAD = 20;

    @Override
    public void execLoad(final boolean isLoadMore, int page) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("limit", defLoadSize());

        HttpApi.getMallApi()
                .recommendList(params)
                .compose(HttpApi.applySchedulers(new ResponseObserver<ProductListResponse>() {
                    @Override
                    public void onSuccess(ProductListResponse data) {
                        mLoading = false;
                        if (data.isSuccess()) {
                            final List<Product> list = data.getData();
                            if (list != null) {
                                // A refresh restarts the counter at 1 and clears old products; a
                                // null list leaves both untouched.
                                if (!isLoadMore) {
                                    mPage = 1;
                                    mListData.clear();
                                }
                                // E.g. counter 1 with 20 recommended products becomes 2; an empty
                                // page keeps it at 1.
                                if (isLoadMore && list.size() > 0) {
                                    mPage++;
                                }
                                mListData.addAll(list);
                            }
                            boolean isOver = false;
                            // With a total of 40, the second load fills the list to 40 and ends
                            // it.
                            if (mListData.size() >= data.getTotalCount()) {
                                isOver = true;
                            }
                            if (mListener != null) {
                                // Only this page's products go to the listener, while the count
                                // argument comes from get().
                                mListener.onLoadListComplete(list, isLoadMore, get().size(), isOver);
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
