/*
 * Loads errand orders page by page, sending either the published-order or the received-order
 * request. The status sent is the code that getStatus derives from the status label given at
 * construction. execLoad builds one callback that merges each returned page into the inherited
 * list and page counter, then reports the accumulated list, or the error message, to the listener.
 * End of data is signalled by an empty or missing page, not by a total count.
 */
package com.alverix.beling.module.moments.utils;

import com.alverix.beling.common.util.PagingSource;
import com.alverix.beling.module.common.itfc.Action3;
import com.alverix.beling.module.errand.model.ErrandOrder;
import com.alverix.beling.net.apihelper.ErrandApiHelper;
import com.alverix.beling.net.response.ErrandOrderListResponse;

import java.util.List;

/**
 * 代拿业务数据源
 *
 */

public class ErrandOrderSource extends PagingSource<ErrandOrder> {

    private static final int DEFAULT_COUNT_PER_LOAD = 20;

    /**
     * Fixed at construction: true sends the published-order request, false sends the
     * received-order request.
     */
    private final boolean isPublishedOrder;
    private final String status;

    public ErrandOrderSource(boolean isPublishedOrder, String status) {
        this.isPublishedOrder = isPublishedOrder;
        this.status = status;
    }

    @Override
    public boolean canLoadMore() {
        return !mLoading;
    }

    @Override
    public void execLoad(final boolean isLoadMore, int page) {
        Action3<Boolean, ErrandOrderListResponse, String> action =
                (success, response, errorMessage) -> {
                    // Cleared first on both success and failure, so canLoadMore reports true again
                    // for the next request.
                    mLoading = false;
                    if (success) {
                        List<ErrandOrder> data = response.data;
                        if (data != null) {
                            // A refresh resets the counter to 1 and drops earlier rows before
                            // adding the new page; when data is null neither happens, so the old
                            // rows remain.
                            if (!isLoadMore) {
                                mPage = 1;
                                mListData.clear();
                            }
                            // Load-more advances the counter only for a non-empty page; e.g.
                            // counter 2 plus 20 rows becomes 3, while counter 2 plus 0 rows stays
                            // 2.
                            if (isLoadMore && data.size() > 0) {
                                mPage++;
                            }
                            mListData.addAll(data);
                        }
                        boolean isOver = false;
                        // A page of 20 rows never ends the list here, even if it was the last one;
                        // only the next, empty page does.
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

        if (isPublishedOrder) {
            ErrandApiHelper.getPublishedOrderList(defLoadSize(), page, getStatus(), action);
        } else {
            ErrandApiHelper.getReceivedOrderList(defLoadSize(), page, getStatus(), action);
        }
    }

    /**
     * 获取状态码
     */
    private String getStatus(){
        // Known labels map to codes "0" through "5", e.g. 已完成 gives "4"; any other value,
        // including one that is already numeric, is sent unchanged. A null status throws a
        // NullPointerException in this switch.
        switch (this.status){
            case "待付款":
                return "0";
            case "待接单":
                return "1";
            case "已接单":
                return "2";
            case "配送中":
                return "3";
            case "已完成":
                return "4";
            case "售后":
                return "5";
        }
        return this.status;
    }
    @Override
    public int defLoadSize() {
        return DEFAULT_COUNT_PER_LOAD;
    }

}
