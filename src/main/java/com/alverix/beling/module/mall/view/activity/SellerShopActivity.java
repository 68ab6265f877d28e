/*
 * Shows a seller's shop: a profile header and a two-column staggered grid of that seller's
 * products, with paging. The seller id from the intent drives both parts. ShopProductSource pages
 * the products, and MallApiHelper.getShopUserInfo fetches the profile. Unlike the search screen,
 * this activity keeps its own mList, which the adapter wraps. MyViewUtils.bindRefreshLayoutAndData
 * joins the refresh layout to the source and delivers each result to notifyChanged, marked as
 * either a replacement or an append.
 */
package com.alverix.beling.module.mall.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alverix.beling.R;
import com.alverix.beling.activity.FullScreenActivity;
import com.alverix.beling.module.mall.model.Product;
import com.alverix.beling.module.mall.model.ShopUser;
import com.alverix.beling.module.mall.view.adapter.StaggeredProductAdapter;
import com.alverix.beling.module.moments.utils.ShopProductSource;
import com.alverix.beling.net.apihelper.MallApiHelper;
import com.alverix.beling.utils.MyViewUtils;
import com.alverix.beling.utils.RecycleViewUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class SellerShopActivity extends FullScreenActivity {
    @BindView(R.id.vi_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.tv_signature)
    TextView tvSignature;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    ShopProductSource mSource;
    private String mMerId;
    private StaggeredProductAdapter mAdapter;
    private List<Product> mList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_seller_shop;
    }

    @Override
    protected void initData() {
        // The same seller id is used both for the product source and for the profile request.
        mMerId = getStringExtra("extra_mer_id");
        mSource = new ShopProductSource(mMerId);
        // The list is created here so that setupAdapter can wrap this exact object, and later
        // updates change it in place.
        mList = new ArrayList<>();
    }

    @Override
    protected void initView() {
        setTopBar("卖家店铺");
        ButterKnife.bind(this);
        // The adapter and refresh binding are set up before the first refresh, so any result that
        // arrives has an adapter and listener to go to.
        setupAdapter();
        initRefreshLayout();
        mSource.refresh();
        loadUserInfo();
    }

    private void loadUserInfo() {
        MallApiHelper.getShopUserInfo(mMerId, (ok, response, message) -> {
            if (ok) {
                // refreshUserInfo returns early when the response carries no data, leaving the
                // header unchanged.
                refreshUserInfo(response.data);
            } else {
                showFailDialog(message);
            }
        });

    }

    private void refreshUserInfo(ShopUser data) {
        if (data == null)
            return;
        tvNickName.setText(data.getNickname());
        // Puts the school name into the fixed description template.
        tvDescription.setText(String.format("来自%s", data.getSchool()));
        tvSignature.setText(data.getAuto());
        into(data.getAvatar(), ivHead);
    }

    private void initRefreshLayout() {
        MyViewUtils.bindRefreshLayoutAndData(this, refreshLayout, mSource, null, new MyViewUtils.RefreshEventAction<Product>() {
            @Override
            public void notifyChanged(List<Product> result, boolean append) {
                if (append) {
                    SellerShopActivity.this.append(result);
                } else {
                    // A first-page result empties and refills mList rather than replacing it,
                    // because the adapter holds a reference to this list object.
                    mList.clear();
                    mList.addAll(result);
                    notifyAdapter();
                }
            }

            @Override
            public void onLoadError(boolean append, String message) {
                showFailDialog(message);
            }
        });
    }

    private void append(List<Product> data) {
        // Example: 20 products are shown and 10 arrive, so positions 20 to 29 are inserted. A null
        // page inserts nothing.
        int itemCount = mList.size();
        if (data != null)
            mList.addAll(data);
        // The empty label is visible only when no products are loaded at all.
        tvEmpty.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
        mAdapter.notifyItemRangeInserted(itemCount, mList.size() - itemCount);
    }

    private void notifyAdapter() {
        tvEmpty.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
        mAdapter.notifyDataSetChanged();
    }

    private void setupAdapter() {
        mAdapter = new StaggeredProductAdapter(this, mList);
        mAdapter.setOnItemClickListener((product, position) -> {
            Intent intent = new Intent(this, MallProductDetailActivity.class);
            intent.putExtra("extra_mall_product", product);
            startActivity(intent);
        });
        rv.setAdapter(mAdapter);
        // Two columns, scrolling vertically.
        rv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) rv.getItemAnimator();
        // With change animations off, an item is rebound in place rather than cross-faded.
        itemAnimator.setSupportsChangeAnimations(false);
        RecycleViewUtil.addDecoration(rv, dp2px(2), dp2px(2), dp2px(2), dp2px(2));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }
}
