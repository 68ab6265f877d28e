/*
 * Loads mall orders page by page, sending the status string given at construction unchanged.
 * mIsSaleOrder picks between the sale-order and purchase-order requests. The callback clears the
 * loading flag, merges the page into the inherited list and counter, and reports the accumulated
 * list, or the error message, to the listener. The list counts as complete once its size reaches
 * the response's total count.
 */
package com.alverix.beling.module.moments.utils;

import com.alverix.beling.common.util.PagingSource;
import com.alverix.beling.module.common.itfc.Action3;
import com.alverix.beling.module.mall.model.MallOrder;
import com.alverix.beling.net.apihelper.MallApiHelper;
import com.alverix.beling.net.response.MallOrderListResponse;

import java.util.List;

public class MallOrderSource extends PagingSource<MallOrder> {

    private static final int DEFAULT_COUNT_PER_LOAD = 20;

    private final boolean mIsSaleOrder; //true 销售单， false 采购单
    private final String status;

    public MallOrderSource(boolean isSaleOrder, String status) {
        mIsSaleOrder = isSaleOrder;
        this.status = status;
    }

    @Override
    public boolean canLoadMore() {
        return !mLoading;
    }

    @Override
    public void execLoad(final boolean isLoadMore, int page) {
        Action3<Boolean, MallOrderListResponse, String> action =
                (success, response, errorMessage) -> {
                    mLoading = false;
                    if (success) {
                        List<MallOrder> data = response.getData();
                        if (data != null) {
                            // A refresh restarts at counter 1 and replaces earlier rows; a null
                            // page leaves both unchanged.
                            if (!isLoadMore) {
                                mPage = 1;
                                mListData.clear();
                            }
                            // E.g. counter 1 with 20 new rows becomes 2; an empty load-more page
                            // leaves it at 1.
                            if (isLoadMore && data.size() > 0) {
                                mPage++;
                            }
                            mListData.addAll(data);
                        }
                        boolean isOver = false;
                        // With a total of 30, the first page of 20 is not over, and the second
                        // page, bringing the list to 30 rows, is.
                        if (mListData.size() >= response.getTotalCount()) {
                            isOver = true;
                        }
                        if (mListener != null) {
                            // The whole accumulated list is passed here, not just this page.
                            mListener.onLoadListComplete(mListData, isLoadMore, get().size(), isOver);
                        }
                    } else {
                        if (mListener != null) {
                            mListener.onLoadError(isLoadMore, errorMessage);
                        }
                    }
                };

        if (mIsSaleOrder){
            MallApiHelper.loadSaleMallOrderList(status, page, defLoadSize(), action);
        }else {
            MallApiHelper.loadMyMallOrderList(status, page, defLoadSize(), action);
        }
    }

    @Override
    public int defLoadSize() {
        return DEFAULT_COUNT_PER_LOAD;
    }
}
