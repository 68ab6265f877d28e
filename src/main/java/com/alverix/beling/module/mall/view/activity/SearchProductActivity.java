/*
 * Shows product search results for a category or a keyword, two per row in a staggered grid, with
 * paging. initData reads the starting category or keyword and creates a SearchProductSource. It
 * keeps the source's own product list in mListProduct, and the adapter displays that same list.
 * initView wires the source's listener to the refresh layout, builds the adapter and starts the
 * first search. When the source reports a result, the listener updates the status view and
 * notifies the adapter, appending or redrawing depending on whether it was a load-more.
 * onNewIntent reruns the search with a new keyword.
 */
package com.alverix.beling.module.mall.view.activity;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alverix.beling.R;
import com.alverix.beling.activity.FullScreenActivity;
import com.alverix.beling.common.util.PagingSource;
import com.alverix.beling.module.common.bean.Cate;
import com.alverix.beling.module.mall.model.Product;
import com.alverix.beling.module.mall.view.adapter.StaggeredProductAdapter;
import com.alverix.beling.module.moments.utils.SearchProductSource;
import com.alverix.beling.utils.MyViewUtils;
import com.alverix.beling.utils.RecycleViewUtil;
import com.alverix.common.view.SearchBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xuexiang.xui.widget.statelayout.MultipleStatusView;

import java.util.List;

public class SearchProductActivity extends FullScreenActivity {
    @BindView(R.id.search_bar)
    SearchBar searchBar;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.multiple_status_view)
    MultipleStatusView multipleStatusView;
    String mKeyWord;
    private StaggeredProductAdapter mAdapter;
    private StaggeredGridLayoutManager layoutManager;
    List<Product> mListProduct;
    String mCateId;
    SearchProductSource mSourceProduct;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_product;
    }

    @Override
    protected void initData() {
        mSourceProduct = new SearchProductSource();
        Intent intent = getIntent();
        // A Cate extra comes first: it gives both the category id and, through its class name, the
        // keyword. The plain keyword extra is read only when no Cate is passed.
        Cate cate = (Cate) intent.getSerializableExtra("extra_value");
        if (cate != null) {
            mCateId = cate.getId();
            mKeyWord = cate.getClassName();
        } else {
            mKeyWord = intent.getStringExtra("extra_keyword");
        }
        // Falls back to an empty keyword so that setText and setKeyword later get a non-null
        // value.
        if (mKeyWord == null)
            mKeyWord = "";
        mSourceProduct.setKeyword(mCateId, mKeyWord);
        // From here on the activity and the adapter share the source's list, so pages the source
        // loads show up without copying. append relies on this.
        mListProduct = mSourceProduct.get();
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        setTopBar("搜索商品");
        initRefreshLayout();
        searchBar.getSearchEditText().setText(mKeyWord);
        // The search bar acts as a button here: a tap opens SearchActivity with the current
        // keyword instead of editing in place.
        searchBar.setClickMode(v -> {
            goToActivity(SearchActivity.class, map("extra_keyword", mKeyWord));
        });
        setupAdapter();
        search(mCateId, mKeyWord);
        // Retry from the error view reruns the current category and keyword.
        multipleStatusView.setOnRetryClickListener(v -> search(mCateId, mKeyWord));
    }

    /**
     * Shows the loading state until the listener switches it to content, empty or error. refresh
     * reloads from the first page.
     */
    private void search(String cateId, String keyword) {
        searchBar.getSearchEditText().setText(keyword);
        multipleStatusView.showLoading();
        mSourceProduct.setKeyword(cateId, keyword);
        mSourceProduct.refresh();
    }

    private void setupAdapter() {
        mAdapter = new StaggeredProductAdapter(this, mListProduct);
        mAdapter.setOnItemClickListener((product, position) -> {
            Intent intent = new Intent(SearchProductActivity.this, MallProductDetailActivity.class);
            intent.putExtra("extra_mall_product", product);
            startActivity(intent);
        });
        rv.setAdapter(mAdapter);
        // Two columns, scrolling vertically.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) rv.getItemAnimator();
        // With change animations off, an item is rebound in place rather than cross-faded.
        itemAnimator.setSupportsChangeAnimations(false);
        rv.setLayoutManager(layoutManager);
        RecycleViewUtil.addDecoration(rv, dp2px(2), dp2px(2), dp2px(2), dp2px(2));
    }

    private void initRefreshLayout() {
        // Pull-to-refresh would call refresh and load-more would call loadMore. Pull-to-refresh is
        // then turned off, so only searches reload the first page.
        MyViewUtils.initRefreshLayout(refreshLayout, layout -> mSourceProduct.refresh(), layout -> mSourceProduct.loadMore());
        refreshLayout.setEnableRefresh(false);
        // The listener must be set here, before initView calls search, so the first result is
        // delivered to it.
        mSourceProduct.setListener(new PagingSource.Listener<Product>() {

            @Override
            public void onLoadList(boolean loadMore, int page) {

            }

            @Override
            public void onLoadListComplete(List<Product> data, boolean loadMore, int count, boolean noMoreData) {
                if (loadMore) {
                    // Zero delay, success, and the no-more-data flag passed straight through.
                    refreshLayout.finishLoadMore(0, true, noMoreData);
                    // re-enable loading more after a while
                    if (noMoreData)
                        refreshLayout.postDelayed(() -> {
                            if (!isDestroyed()) {
                                refreshLayout.resetNoMoreData();
                            }
                        }, 5000);
                } else
                    refreshLayout.finishRefresh();
                if (loadMore)
                    append(data);
                else
                    notifyChanged();
            }


            @Override
            public void onLoadError(boolean loadMore, String message) {
                // Both kinds of failure show a dialog, but only a first-page failure replaces the
                // list with the error view and its retry.
                showFailDialog(message);
                if (loadMore)
                    refreshLayout.finishLoadMore();
                else {
                    refreshLayout.finishRefresh();
                    multipleStatusView.showError();
                }
            }

            @Override
            public void onDataChanged(int position, Product data) {

            }

            @Override
            public void onDataListChanged(List<Product> dataList) {
            }

            @Override
            public void onDataRemoved(int position) {

            }

            @Override
            public void onListAppended(List<Product> dataList) {

            }
        });
    }

    private void notifyChanged() {
        try {
            // Picks the empty or content view from the shared list before the adapter is redrawn.
            // Any exception is only printed.
            if (mListProduct.isEmpty())
                multipleStatusView.showEmpty();
            else
                multipleStatusView.showContent();
            mAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void append(List<Product> data) {
        // mListProduct is the source's own list, which already holds the new page.
        int itemCount = mListProduct.size() - (data == null ? 0 : data.size());
        if (mListProduct.isEmpty())
            multipleStatusView.showEmpty();
        else
            multipleStatusView.showContent();
        mAdapter.notifyItemRangeInserted(itemCount, mListProduct.size() - itemCount);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String keyword = intent.getStringExtra("extra_keyword");
        // A keyword arriving this way clears the category, so the new search is by keyword only.
        mCateId=null;
        mKeyWord = keyword;
        search(mCateId, keyword);
    }
}
