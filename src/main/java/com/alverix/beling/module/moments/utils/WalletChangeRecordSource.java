/*
 * Loads pages of wallet change records from the server into the paging list kept by PagingSource,
 * choosing the income or the withdraw query by the type given at construction. execLoad sends the
 * request with a fixed page size of 20 and a callback. The callback clears the loading flag,
 * merges the returned rows into the shared list and reports either the new list or the error
 * message to the listener.
 */
package com.alverix.beling.module.moments.utils;

import com.alverix.beling.common.util.PagingSource;
import com.alverix.beling.module.common.bean.WalletChangeRecord;
import com.alverix.beling.module.common.itfc.Action3;
import com.alverix.beling.net.apihelper.WalletApiHelper;
import com.alverix.beling.net.response.WalletChangeRecordResponse;

import java.util.List;

public class WalletChangeRecordSource extends PagingSource<WalletChangeRecord> {

    private static final int DEFAULT_COUNT_PER_LOAD = 20;
    /**
     * Must be non-null, since execLoad calls equals on it.
     */
    private final String mType;

    public WalletChangeRecordSource(String type) {
        mType = type;
    }

    @Override
    public boolean canLoadMore() {
        return !mLoading;
    }

    @Override
    public void execLoad(final boolean isLoadMore, int page) {

        // Traced: a refresh returning 20 rows resets mPage to 1 and replaces the list with them. A
        // load-more returning 0 rows leaves mPage and the list unchanged and reports empty as
        // true. A null data on success keeps the list as it was but still reports completion, with
        // empty true.
        Action3<Boolean, WalletChangeRecordResponse, String> action = (suc, response, msg) -> {
            mLoading = false;

            if (suc) {
                List<WalletChangeRecord> data = response.data;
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

                boolean empty = data == null || data.isEmpty();

                if (mListener != null) {
                    mListener.onLoadListComplete(mListData, isLoadMore, get().size(), empty);
                }
            } else {
                if (mListener != null) {
                    mListener.onLoadError(isLoadMore, msg);
                }
            }
        };

        // Only the exact string "WALLET_INCOME" selects income records; every other type uses the
        // withdraw-record query.
        if (mType.equals("WALLET_INCOME")) {
            WalletApiHelper.queryIncomeRecord(defLoadSize(), page, action);
        } else {
            WalletApiHelper.queryWithdrawRecord(defLoadSize(), page, action);
        }
    }

    @Override
    public int defLoadSize() {
        return DEFAULT_COUNT_PER_LOAD;
    }
}
