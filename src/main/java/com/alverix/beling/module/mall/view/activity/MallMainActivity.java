/*
 * Shows a market home screen with a banner, a paged grid of categories and a two-column staggered
 * product feed that has pull-to-refresh and load-more. initView relies on the lists and the paging
 * source that initData creates. The banner and category lists are fetched through CommonDataUtil
 * callbacks. Products come from RecommendProductSource, whose listener either replaces mListPro on
 * refresh or appends to it on load-more. The adapter shares mListPro, so changes only show after
 * the notify calls. Taps on a category, a product, the search bar or a submitted keyword open
 * other activities.
 */
package com.alverix.beling.module.mall.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.ButterKnife;

import com.alverix.beling.R;
import com.alverix.beling.activity.FullScreenActivity;
import com.alverix.beling.common.util.PagingSource;
import com.alverix.beling.module.common.bean.Banner;
import com.alverix.beling.module.common.bean.Cate;
import com.alverix.beling.module.mall.model.Product;
import com.alverix.beling.module.mall.view.adapter.StaggeredProductAdapter;
import com.alverix.beling.module.moments.utils.RecommendProductSource;
import com.alverix.beling.utils.CommonDataUtil;
import com.alverix.beling.utils.MyViewUtils;
import com.alverix.beling.utils.RecycleViewUtil;
import com.alverix.beling.view.weiget.RadiusImageBanner;
import com.alverix.common.view.SearchBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.wihaohao.PageGridView;
import com.xuexiang.xui.widget.banner.widget.banner.BannerItem;
import com.youngfeng.snake.annotations.EnableDragToClose;

import java.util.ArrayList;
import java.util.List;

/**
 * 跳蚤市场
 */
@EnableDragToClose()
public class MallMainActivity extends FullScreenActivity {
    /**
     * Package-private so the generated binder can assign them, and null until ButterKnife.bind
     * runs in initView.
     */
    SearchBar searchBar;
    PageGridView<Cate> vgCate;
    NestedScrollView scrollView;
    RadiusImageBanner banner;
    SmartRefreshLayout refreshLayout;
    TextView tvEmpty;
    RecyclerView rv;
    /**
     * Handed to vgCate.setData, so a grid position is also an index into this list.
     */
    private List<Cate> mListCate;
    /**
     * The same list object the adapter was built with, so every change to it must be followed by a
     * notify call.
     */
    private List<Product> mListPro;
    /**
     * Filled in the same order as the banner items, so a banner click position maps to the Banner
     * at that index.
     */
    private List<Banner> mListBanner;
    RecommendProductSource mSource;
    private StaggeredProductAdapter mAdapter;

    @Override
    protected void initData() {
        mListCate = new ArrayList<>();
        mListPro = new ArrayList<>();
        mListBanner = new ArrayList<>();
        mSource = new RecommendProductSource();
    }

    @Override
    protected void initView() {
        setTopBar("\u8df3\u86a4\u5e02\u573a");
        // Binding must come before any of the view fields below are touched.
        ButterKnife.bind(this);
        vgCate.setOnItemClickListener(position -> {
            Cate cate = mListCate.get(position);
            Intent intent = new Intent(this, SearchProductActivity.class);
            intent.putExtra("extra_value", cate);
            startActivity(intent);
        });

        // The adapter and the paging listener are both set up before mSource.refresh below, so the
        // first page's completion has a listener and a list to fill.
        setupAdapter();
        initBanner();
        loadCateList();
        bindListener();
        initRefreshLayout();
        mSource.refresh();
        searchBar.setClickMode(v -> goToActivity(SearchActivity.class));
    }

    private void setupAdapter() {
        mAdapter = new StaggeredProductAdapter(this, mListPro);
        mAdapter.setOnItemClickListener((product, position) -> {
            Intent intent = new Intent(this, MallProductDetailActivity.class);
            intent.putExtra("extra_mall_product", product);
            startActivity(intent);
        });
        rv.setAdapter(mAdapter);

        // Two columns with vertical scrolling, so items of different heights interleave.
        rv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        ((SimpleItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
        // Adds 2dp of spacing on all four sides of each item, converted to pixels with dp2px.
        RecycleViewUtil.addDecoration(rv, dp2px(2.0F), dp2px(2.0F), dp2px(2.0F), dp2px(2.0F));
    }

    private void bindListener() {
        searchBar.setListener(keyword -> {
            goToActivity(SearchProductActivity.class, map("extra_keyword", keyword));
        });
    }

    private void initBanner() {
        banner.setOnItemClickListener((view, bannerItem, position) -> {
            Banner banner = mListBanner.get(position);
            String url = banner.getUrl();
        });
        loadBanner();
    }

    private void loadBanner() {
        showLoadingDialog();
        CommonDataUtil.get().getBannerList((succ, data, errMsg) -> {
            dismissLoadingDialog();
            if (succ) {
                mListBanner.clear();
                mListBanner.addAll(data);
                List<BannerItem> source = new ArrayList<>();
                // The loop variable hides the banner field only inside the loop, and after it
                // `banner` again names the view.
                for (Banner banner : data) {
                    BannerItem item = new BannerItem().setImgUrl(banner.getUrl());
                    source.add(item);
                }
                banner.setSource(source).startScroll();
                // An empty successful result hides the banner. On failure its visibility is left
                // unchanged.
                if (mListBanner.isEmpty()) {
                    banner.setVisibility(View.GONE);
                } else {
                    banner.setVisibility(View.VISIBLE);
                }
            } else {
                showFailDialog(errMsg);
            }
        });
    }

    private void loadCateList() {
        CommonDataUtil.get().getCateList((succ, data, errMsg) -> {
            dismissLoadingDialog();
            if (succ) {
                mListCate.clear();
                mListCate.addAll(data);
                // The grid receives mListCate itself, which keeps positions aligned with the click
                // handler.
                vgCate.setData(mListCate);
            } else {
                showFailDialog(errMsg);
            }
        });
    }

    private void initRefreshLayout() {
        // Pulling down calls refresh and pulling up calls loadMore, and both report back through
        // the listener set below.
        MyViewUtils.initRefreshLayout(refreshLayout, (v) -> mSource.refresh(), v -> mSource.loadMore());
        mSource.setListener(new PagingSource.Listener<Product>() {
            @Override
            public void onLoadList(boolean loadMore, int page) {

            }

            @Override
            public void onLoadListComplete(List<Product> data, boolean loadMore, int loadCount, boolean noMoreData) {
                if (loadMore) {
                    // Delay 0 and success true, and noMoreData tells the footer to stop offering
                    // further loads.
                    refreshLayout.finishLoadMore(0, true, noMoreData);
                    if (noMoreData) {
                        // After 5000 ms the no-more-data state is cleared so the user can try
                        // loading again. The isDestroyed check skips this if the activity has gone
                        // away.
                        refreshLayout.postDelayed(() -> {
                            if (isDestroyed()) {
                                return;
                            }
                            refreshLayout.resetNoMoreData();
                        }, 5000);
                    }
                } else {
                    refreshLayout.finishRefresh();
                }
                // The indicator is stopped first, then the list is updated according to the kind
                // of load.
                if (loadMore) {
                    append(data);
                } else {
                    // A refresh replaces the whole list and redraws everything.
                    mListPro.clear();
                    mListPro.addAll(data);
                    notifyChanged();
                }
            }

            @Override
            public void onLoadError(boolean loadMore, String errMsg) {
                // Errors leave the list as it is, and only stop the indicator that matches the
                // kind of load.
                showFailDialog(errMsg);
                if (loadMore) {
                    refreshLayout.finishLoadMore();
                } else {
                    refreshLayout.finishRefresh();
                }
            }

            @Override
            public void onDataChanged(int position, Product data) {

            }

            @Override
            public void onDataRemoved(int position) {

            }

            @Override
            public void onDataListChanged(List<Product> dataList) {

            }

            @Override
            public void onListAppended(List<Product> dataList) {

            }
        });
    }

    private void notifyChanged() {
        // The empty text is visible exactly when there are no products.
        tvEmpty.setVisibility(mListPro.isEmpty() ? View.VISIBLE : View.GONE);
        mAdapter.notifyDataSetChanged();
    }

    private void append(List<Product> data) {
        // The size is taken before adding. For example, 10 existing products plus 6 new ones gives
        // notifyItemRangeInserted(10, 6), and null data gives a count of 0.
        int start = mListPro.size();
        if (data != null) {
            mListPro.addAll(data);
        }
        tvEmpty.setVisibility(mListPro.isEmpty() ? View.VISIBLE : View.GONE);
        mAdapter.notifyItemRangeInserted(start, mListPro.size() - start);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mall_main;
    }
}
