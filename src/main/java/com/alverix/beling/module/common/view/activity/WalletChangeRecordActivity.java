/*
 * Lists wallet change records of one type, taken from the "extra_type" intent extra.
 * "WALLET_INCOME" selects the income title and adapter; any other value selects the withdrawal
 * ones. initData must run before initView, because it creates the WalletChangeRecordSource and
 * takes its list, which the adapter is then given. MyViewUtils ties the refresh layout and status
 * view to the source, and each reported change only calls notifyDataSetChanged, so new data shows
 * only if it lands in that same list.
 */
package com.alverix.beling.module.common.view.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alverix.beling.R;
import com.alverix.beling.activity.FullScreenActivity;
import com.alverix.beling.common.util.PagingSource;
import com.alverix.beling.module.common.bean.WalletChangeRecord;
import com.alverix.beling.module.common.view.adapter.WalletIncomeRecordAdapter;
import com.alverix.beling.module.common.view.adapter.WalletWithdrawRecordAdapter;
import com.alverix.beling.module.moments.utils.WalletChangeRecordSource;
import com.alverix.beling.utils.MyViewUtils;
import com.alverix.common.base.recycleapter.SimpleRecycleViewAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xuexiang.xui.widget.statelayout.MultipleStatusView;

import java.util.List;

public class WalletChangeRecordActivity extends FullScreenActivity {


    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.multiple_status_view)
    MultipleStatusView multipleStatusView;

    /**
     * The extra must be present, because initView calls equals on this value.
     */
    private String mType;
    private List<WalletChangeRecord> mList;
    private PagingSource<WalletChangeRecord> mSource;
    private SimpleRecycleViewAdapter<WalletChangeRecord> mAdapter;

    @Override
    protected void initData() {
        mType = getStringExtra("extra_type");
        mSource = new WalletChangeRecordSource(mType);
        // The adapter keeps this list reference, so it is fetched once here rather than per
        // refresh.
        mList = mSource.get();
    }

    @Override
    protected void initView() {
        setTopBar(mType.equals("WALLET_INCOME") ? "收入明细" : "提现记录");
        // Binding has to happen before rv, refreshLayout or multipleStatusView is touched below.
        ButterKnife.bind(this);
        if (mType.equals("WALLET_INCOME")){
            mAdapter = new WalletIncomeRecordAdapter(this, mList);
        }else {
            mAdapter = new WalletWithdrawRecordAdapter(this, mList);
        }
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(mAdapter);
        // Retry from the error state simply repeats the first-page load.
        multipleStatusView.setOnRetryClickListener(view -> mSource.refresh());
        MyViewUtils.bindRefreshLayoutAndData(this, refreshLayout, mSource, multipleStatusView, new MyViewUtils.RefreshEventAction<WalletChangeRecord>() {
            @Override
            public void notifyChanged(List<WalletChangeRecord> data, boolean loadMore) {
                notifyAdapter();
            }

            @Override
            public void onLoadError(boolean loadMore, String msg) {
                showFailDialog(msg);
            }
        });
        // Starts the initial load only after the adapter and refresh bindings are in place, so the
        // first result is delivered to them.
        mSource.refresh();
    }

    /**
     * Guards calls that arrive before initView has assigned the adapter.
     */
    private void notifyAdapter(){
        if (mAdapter!=null){
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet_income;
    }
}
