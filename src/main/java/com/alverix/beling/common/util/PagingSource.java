/*
 * Tracks paging state for a list that loads page by page. refresh and loadMore both go through
 * load. load returns early while a load is in flight, or when more data is requested but
 * canLoadMore() is false. Otherwise it sets mLoading and calls execLoad. mLoading is never cleared
 * here, so subclasses must reset it, update mPage and mListData, and report through mListener for
 * later loads to run.
 */
package com.alverix.beling.common.util;

import java.util.ArrayList;
import java.util.List;

public abstract class PagingSource<T> {

    protected int mPage = 1;

    protected List<T> mListData = new ArrayList<>();

    protected boolean mStopped;

    protected boolean mLoading;

    protected Listener<T> mListener;

    public void setListener(Listener<T> listener) {
        mListener = listener;
    }

    public abstract void execLoad(boolean more, int page);

    public abstract boolean canLoadMore();

    public abstract int defLoadSize();

    public void refresh() {
        load(false);
    }

    public void loadMore() {
        load(true);
    }

    private void load(boolean more) {
        if (mLoading || more && !canLoadMore()) {
            return;
        }
        mLoading = true;
        // With mPage at 3, loadMore requests page 4 and refresh requests page 1; mPage itself is
        // not changed here.
        int page = more ? mPage + 1 : 1;
        execLoad(more, page);
    }

    public void stop() {
        mStopped = true;
    }


    public List<T> get() {
        return mListData;
    }


    public interface Listener<T> {
        void onLoadList(boolean more, int page);

        void onLoadListComplete(List<T> list, boolean more, int count, boolean noMoreData);

        void onLoadError(boolean more, String msg);

        void onDataListChanged(List<T> list);

        void onListAppended(List<T> list);

        void onDataChanged(int idx, T data);

        void onDataRemoved(int idx);
    }
}
