/*
 * Shows the products the user has published and lets them delete, list or unlist, and edit each
 * one. MyProductSource holds the list; the adapter is built directly on that list, and the refresh
 * layout binding reloads it and reports back through notifyChanged, which redraws and toggles the
 * empty notice. Delete and list/unlist calls both end in onOpResult, and a successful edit screen
 * returning EDITED triggers the same refresh, so every change is followed by a reload from the
 * server.
 */
package com.alverix.beling.module.mall.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alverix.beling.Constants;
import com.alverix.beling.R;
import com.alverix.beling.activity.FullScreenActivity;
import com.alverix.beling.module.errand.view.adapter.MyProductAdapter;
import com.alverix.beling.module.mall.model.Product;
import com.alverix.beling.module.moments.utils.MyProductSource;
import com.alverix.beling.net.apihelper.MallApiHelper;
import com.alverix.beling.utils.MyViewUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * 我发布的商品：删除、上下架、编辑
 */
public class MyProductListActivity extends FullScreenActivity {
    /**
     * Request code for the edit screen; onActivityResult reacts only to this code.
     */
    private static final int REQUEST_EDIT = 1;
    private TextView tvEmpty;
    /**
     * Created in initData; initView reads mSource.get() when building the adapter, so the source
     * must exist before the view is set up.
     */
    private MyProductSource mSource;
    private MyProductAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_product_list;
    }

    @Override
    protected void initData() {
        mSource = new MyProductSource();
    }

    @Override
    protected void initView() {
        setTopBar("我的商品");
        tvEmpty = findViewById(R.id.tv_empty);
        RecyclerView rv = findViewById(R.id.rv);
        // 适配器直接使用数据源的列表
        mAdapter = new MyProductAdapter(this, mSource.get(), new MyProductAdapter.OpAction() {
            @Override
            public void onClickDelete(Product product) {
                // The delete request is sent only after the user confirms the dialog.
                showSureCancelDialog("确定要删除该商品吗？", v -> MallApiHelper.deleteProduct(product.getId(), MyProductListActivity.this::onOpResult));
            }

            @Override
            public void onClickUp(Product product) {
                // Sends the opposite of the current state: a shown product gets 0 (take down), a
                // hidden one gets 1 (put up).
                MallApiHelper.upOrDown(product.getId(), product.isShow() ? 0 : 1, MyProductListActivity.this::onOpResult);
            }

            @Override
            public void onClickEdit(Product product) {
                Intent intent = new Intent(MyProductListActivity.this, PublishProductActivity.class);
                intent.putExtra("extra_mall_product", product);
                // The product travels to the publish screen under "extra_mall_product"; the result
                // comes back in onActivityResult.
                startActivityForResult(intent, REQUEST_EDIT);
            }
        });
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(mAdapter);
        SmartRefreshLayout refreshLayout = findViewById(R.id.refresh_layout);
        // The refresh layout drives both pull-to-refresh and load-more on mSource; errors show a
        // dialog and every successful load lands in notifyChanged.
        MyViewUtils.bindRefreshLayoutAndData(this, refreshLayout, mSource, null, new MyViewUtils.RefreshEventAction<Product>() {
            @Override
            public void onLoadError(boolean isLoadMore, String errorMessage) {
                showFailDialog(errorMessage);
            }

            @Override
            public void notifyChanged(List<Product> data, boolean isLoadMore) {
                // Judged from the source's whole list rather than the page just loaded, so a
                // load-more that adds nothing keeps existing rows visible.
                tvEmpty.setVisibility(mSource.get().isEmpty() ? View.VISIBLE : View.GONE);
                mAdapter.notifyDataSetChanged();
            }
        });
        // First load; until it finishes the list is empty.
        mSource.refresh();
    }

    /**
     * Shared by delete and list/unlist: success shows the server message as a toast and reloads
     * from page one, failure shows the message in a dialog.
     */
    private void onOpResult(boolean success, Object response, String msg) {
        if (success) {
            toast(msg);
            mSource.refresh();
        } else {
            showFailDialog(msg);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as the user backing out of the edit screen, leaves the list as it
        // is.
        if (requestCode == REQUEST_EDIT && resultCode == Constants.RESULT_CODE.EDITED) {
            mSource.refresh();
        }
    }
}
