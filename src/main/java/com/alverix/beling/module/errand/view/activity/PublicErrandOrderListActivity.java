/*
 * Lists public errand and task orders and lets the user open one, view their own accepted or
 * published orders, or publish a new one. mList is the list held by PublicErrandSource and is also
 * handed to the adapter. load and the refresh layout update that data, and notifyDataChanged
 * toggles the empty text and redraws. Opening an order starts the detail screen for a result, and
 * this screen closes when the detail reports the order was taken.
 */
package com.alverix.beling.module.errand.view.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.be.utils.math.DecimalUtil;
import com.be.utils.view.DensityUtils;
import com.be.utils.view.ImageUtil;
import com.alverix.beling.Constants;
import com.alverix.beling.R;
import com.alverix.beling.activity.FullScreenActivity;
import com.alverix.beling.module.common.global.ErrandGlobalData;
import com.alverix.beling.module.errand.model.ErrandOrder;
import com.alverix.beling.module.moments.utils.PublicErrandSource;
import com.alverix.beling.utils.MyViewUtils;
import com.alverix.common.base.recycleapter.RecyclerViewSpacesItemDecoration;
import com.alverix.common.base.recycleapter.SimpleRecycleViewAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class PublicErrandOrderListActivity extends FullScreenActivity {

    private RecyclerView rvErrandOrder;
    private SmartRefreshLayout refreshLayout;
    private SimpleRecycleViewAdapter<ErrandOrder> mAdapter;
    private List<ErrandOrder> mList;
    private AlertDialog bottomPopMenu;
    private PublicErrandSource mSource;
    private TextView tvEmpty;

    @Override
    protected void initData() {
        mSource = new PublicErrandSource();
        // The source's list is kept by reference; load clears and refills this same object instead
        // of reassigning it.
        mList = mSource.get();
    }

    @Override
    protected void initView() {
        setTopBar("跑腿订单");
        rvErrandOrder = findViewById(R.id.rv_errand_order);
        refreshLayout = findViewById(R.id.refresh_layout);
        tvEmpty = findViewById(R.id.tv_empty);
        // Turns off the dark status-bar style 200 ms later, posted through a view of the layout.
        tvEmpty.postDelayed(() -> setStatusBarDark(false), 200);
        bindClickListener(R.id.ll_publish_errand_order, v -> showBottomDialog());
        bindClickListener(R.id.iv_close, v -> finish());
        // Both buttons open the same list screen; only extra_type selects received or published
        // orders.
        bindClickListener(R.id.ll_accepted, v ->
                goToActivity(MyErrandOrderListActivity.class,
                        map("extra_type", "received_errand")));
        bindClickListener(R.id.ll_published, v ->
                goToActivity(MyErrandOrderListActivity.class,
                        map("extra_type", "published_errand")));
        // setupAdapter runs before the refresh binding and the initial autoRefresh.
        setupAdapter();
        initRefreshLayout();
        refreshLayout.autoRefresh(0, 200, 0.5f, false);
    }

    private void initRefreshLayout() {
        // Refresh and load-more go through the shared helper with mSource; it calls back here only
        // to redraw or to show an error.
        MyViewUtils.bindRefreshLayoutAndData(this, refreshLayout, mSource, null,
                new MyViewUtils.RefreshEventAction<ErrandOrder>() {
                    @Override
                    public void notifyChanged(List<ErrandOrder> data, boolean isLoadMore) {
                        notifyDataChanged();
                    }

                    @Override
                    public void onLoadError(boolean isLoadMore, String error) {
                        showFailDialog(error);
                    }
                });
        MyViewUtils.setRefreshLayoutTransparent(refreshLayout);
    }

    private void notifyDataChanged() {
        // The empty text follows the list size; the adapter check covers calls made before
        // setupAdapter has run.
        tvEmpty.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void setupAdapter() {
        mAdapter = new SimpleRecycleViewAdapter<ErrandOrder>(this, mList, R.layout.item_errand_order) {
            @Override
            protected void setup(SimpleRecycleViewAdapter.SimpleRecyclerHolder holder, int position, ErrandOrder data) {
                ImageView ivHead = holder.findView(R.id.iv_head);
                ImageUtil.into(PublicErrandOrderListActivity.this, data.avatar, ivHead);
                holder.setText(R.id.item_tv_title, data.name);
                TextView tvWeight = holder.findView(R.id.item_tv_weight);
                TextView tvType = holder.findView(R.id.item_tv_type);
                TextView tvDeliveryTime = holder.findView(R.id.item_tv_delivery_time);
                LinearLayout deliveryInfo = holder.findView(R.id.item_ll_delivery_info);
                holder.setText(R.id.item_tv_title, data.name);
                String toTime = data.toTime;
                // A missing time shows as "-", as on the detail screen.
                if (isEmpty(toTime)) {
                    toTime = "-";
                }
                String tagName = "";
                // Errand orders show weight and the delivery block and are tagged "跑腿单"; task
                // orders hide both and are tagged "任务单"; other types keep an empty tag, which
                // hides the tag view.
                if (data.isErrandType()) {
                    tvWeight.setVisibility(View.VISIBLE);
                    deliveryInfo.setVisibility(View.VISIBLE);
                    tvWeight.setText(String.format("货物：%s kg", data.weight));
                    tvDeliveryTime.setText("送达时间：" + toTime);
                    tagName = "跑腿单";
                } else if (data.isTaskType()) {
                    tvWeight.setVisibility(View.GONE);
                    deliveryInfo.setVisibility(View.GONE);
                    tvDeliveryTime.setText("截止时间：" + toTime);
                    tagName = "任务单";
                }
                // Tag visibility is set in both branches because holders are reused across rows.
                if (isEmpty(tagName)) {
                    tvType.setVisibility(View.GONE);
                } else {
                    tvType.setVisibility(View.VISIBLE);
                    tvType.setText(tagName);
                }
                holder.setText(R.id.item_tv_tip_price, "打赏：" + DecimalUtil.format(data.totalPrice) + "元");
                holder.setText(R.id.item_tv_delivery_address, data.realAddress);
                holder.setText(R.id.item_tv_fetch_address, data.pickAddress);
            }
        };
        mAdapter.setOnItemClickListener((info, position) -> {
            Intent in = new Intent(this, PublicErrandDetailActivity.class);
            // The handler is registered just before launch; when the detail screen returns
            // NEED_CLOSE after an order is taken, this list closes as well.
            registerActivityResultHandler((requestCode, resultCode, data) -> {
                if (resultCode == Constants.RESULT_CODE.NEED_CLOSE) {
                    finish();
                }
            });
            in.putExtra("extra_order_no", info.orderNo);
            // Passing the whole order lets the detail screen draw immediately; the order number is
            // sent separately too.
            in.putExtra("extra_errand_order", info);
            startActivityForResult(in, 0);
        });
        rvErrandOrder.setAdapter(mAdapter);
        rvErrandOrder.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        HashMap<String, Integer> spaceMap = new HashMap<>();
        // 7dp spacing on the left and right of each row.
        spaceMap.put("left_decoration", DensityUtils.dp2px(this, 7));
        spaceMap.put("right_decoration", DensityUtils.dp2px(this, 7));
        rvErrandOrder.addItemDecoration(new RecyclerViewSpacesItemDecoration(spaceMap));
        OverScrollDecoratorHelper.setUpOverScroll(rvErrandOrder, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so the list picks up orders taken or published on other
        // screens.
        load();
    }

    private void load() {
        showLoadingDialog();
        ErrandGlobalData.loadPublicList(100, 1, (success, dataList, err) -> {
            dismissLoadingDialog();
            if (success) {
                // Clears before adding so a reload replaces rows; a successful call with a null
                // list leaves it empty.
                mList.clear();
                if (dataList != null) {
                    mList.addAll(dataList);
                }
                notifyDataChanged();
            } else {
                showFailDialog(err);
            }
        });
    }

    private void showBottomDialog() {
        // The menu is built on first use and reused afterwards; its choices open the publishing
        // screens without closing this list.
        if (bottomPopMenu == null) {
            bottomPopMenu = MyViewUtils.buildBottomPopMenu(this, "发布兼职", v -> {
                        goToActivity(PublishErrandOrderActivity.class);
                    },
                    "发布任务", v -> {
                        goToActivity(PublishTaskActivity.class);
                    });
        }
        bottomPopMenu.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_public_errand_order_list;
    }
}
