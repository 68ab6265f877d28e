/*
 * Shows one public errand or task order and lets the user accept it. initData reads an order
 * object and an order number from the launching intent. initView binds views and wires the call
 * and accept buttons, then draws the passed order at once if there is one. load then fetches fresh
 * details and refreshUI redraws with them. mOrder is read by every click handler, which does
 * nothing while it is still null, and a successful accept sets the NEED_CLOSE result before
 * finishing.
 */
package com.alverix.beling.module.errand.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.be.utils.common.ParamsMap;
import com.be.utils.common.StringUtils;
import com.be.utils.math.DecimalUtil;
import com.be.utils.view.ImageUtil;
import com.alverix.beling.Constants;
import com.alverix.beling.R;
import com.alverix.beling.activity.FullScreenActivity;
import com.alverix.beling.module.common.global.ErrandGlobalData;
import com.alverix.beling.module.errand.model.ErrandOrder;
import com.alverix.beling.module.errand.model.ImageViewInfo;
import com.alverix.beling.module.errand.view.adapter.PreviewRecycleAdapter;
import com.alverix.beling.net.apihelper.ErrandApiHelper;
import com.alverix.beling.utils.CommonUtil;
import com.alverix.beling.utils.MyViewUtils;
import com.alverix.view.imagewatcher.ImageWatcherHelper;
import com.xuexiang.xui.adapter.recyclerview.GridDividerItemDecoration;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.utils.DensityUtils;
import com.xuexiang.xui.widget.textview.supertextview.SuperButton;

import java.util.Arrays;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class PublicErrandDetailActivity extends FullScreenActivity {
    /**
     * These fields have no access modifier because the binder class in this package assigns them
     * directly.
     */
    ImageView iv_head;
    TextView tv_user_name;
    TextView tv_price;
    TextView tv_weight;
    TextView  tv_delivery_time,tv_fetch_address,tv_delivery_address,tv_to_time;
    TextView  tv_content,tv_pick_name,tv_pick_tel,tv_real_name,tv_real_tel,tv_remark;
    SuperButton tv_take_order;
    RecyclerView rv_pic;
    ScrollView scrollView;
    LinearLayout ll_call;
    LinearLayout llDeliveryInfo, llDeliveryInfo2;
    /**
     * First the order passed in the intent, then replaced by the server copy once load succeeds
     * with data.
     */
    private ErrandOrder mOrder;
    /**
     * Order number from the intent, used by load only when no order object was passed.
     */
    private String mOrderNo;
    private PreviewRecycleAdapter mPicAdapter;
    /**
     * Image viewer opened from the picture grid; onBackPressed lets it consume back presses first.
     */
    private ImageWatcherHelper ivHelper;
    @Override
    protected void initView() {
        ButterKnife.bind(this);
        setTopBar("跑腿详情");
        setStatusBarColor(R.color.white);
        OverScrollDecoratorHelper.setUpOverScroll((ScrollView)findViewById(R.id.scroll_view));
        // Calls the pick-up phone of the current order; before any order is known the tap does
        // nothing.
        bindClickListener(R.id.ll_call, v -> {
            if (mOrder != null) {
                callPhone(mOrder.pickPhone);
            }
        });
        ivHelper = MyViewUtils.createIvHelper(this);
        // Accepting asks for confirmation first, and the confirmed callback rechecks mOrder
        // because the dialog can be confirmed before any order has loaded.
        bindClickListener(R.id.tv_take_order,v -> showSureCancelDialog("确认要接单吗？", v1 -> {
            if (mOrder == null) {
                return;
            }
            showLoadingDialog();
            // Shared errand data is marked as updated before the request is sent, whatever its
            // outcome.
            ErrandGlobalData.updated();
            ErrandApiHelper.takeOrder(mOrder.orderNo, (success, response, error) -> {
                dismissLoadingDialog();
                if (success) {
                    // Extras for the result screen, including the order's errand type under
                    // extra_from.
                    ParamsMap map = map("title", "接单成功")
                            .add("content","您已经接单成功可在我的接单中查询情况!")
                            .add("btn_text","查询跑腿订单")
                            .add("extra_type","received_errand")
                            .add("extra_from",mOrder.errandType);
                    // The result is set before finish so the list screen that started this one for
                    // a result receives NEED_CLOSE.
                    setResult(Constants.RESULT_CODE.NEED_CLOSE);
                    goToActivity(ResultActivity.class, map);
                    finish();
                } else {
                    // A failed call may come without a response object, so the status is read only
                    // when one exists.
                    String code = response == null ? null : response.getStatus();
                    // Status "510" gets a confirm dialog whose button opens
                    // ErrandAuthStatusActivity; any other failure, including a missing status,
                    // only shows the error.
                    if (notEmpty(code) && code.equals("510")) {
                        showSureCancelDialog(error, o ->
                                goToActivity(ErrandAuthStatusActivity.class));
                    } else {
                        showFailDialog(error);
                    }
                }
            });
        }));
        setupAdapter();
        // Draws the order from the intent right away so the screen is filled while load runs.
        if (mOrder != null) {
            refreshUI();
        }
        load();
    }
    private void setupAdapter(){
        // Two-column picture grid with 3dp dividers.
        rv_pic.setLayoutManager(new GridLayoutManager(this, 2));
        rv_pic.addItemDecoration(new GridDividerItemDecoration(
                this, 2, DensityUtils.dp2px(3)));
        rv_pic.setHasFixedSize(true);
        mPicAdapter = new PreviewRecycleAdapter();
        mPicAdapter.setOnItemClickListener(new RecyclerViewHolder.OnItemClickListener<ImageViewInfo>() {
            @Override
            public void onItemClick(View itemView, ImageViewInfo info, int position) {
                if (mOrder == null) {
                    return;
                }
                // Grid items exist only after refreshUI split a non-empty pic string, so splitting
                // it again gives the full list that position indexes, and the viewer opens at the
                // tapped picture.
                String[] array = mOrder.pic.split(",");
                ivHelper.show(CommonUtil.getImageUriList(Arrays.asList(array)), position);
            }
        });
        rv_pic.setAdapter(mPicAdapter);
    }
    private void load(){
        // Prefers the number inside the passed order over the separate extra; with neither,
        // orderNo stays null and is sent as is.
        String orderNo = mOrderNo;
        if (mOrder != null) {
            orderNo = mOrder.orderNo;
        }
        showLoadingDialog();
        ErrandApiHelper.getDetail(orderNo, (success, apiResponse, error) -> {
            dismissLoadingDialog();
            if (success) {
                ErrandOrder data = apiResponse.data;
                // A successful response without data keeps whatever order is already shown.
                if (data != null) {
                    mOrder = data;
                    refreshUI();
                }
            } else {
                showFailDialog(error);
            }
        });
    }
    private void refreshUI(){
        if (mOrder == null) {
            return;
        }
        // A missing time shows as "-"; an errand order with an empty toTime displays "送达时间：-".
        String time = mOrder.toTime;
        if (isEmpty(time)) {
            time = "-";
        }
        // Errand orders show both delivery blocks and fill weight, addresses and masked receiver
        // contacts; task orders only relabel the time as a deadline; other types leave these views
        // unchanged.
        if (mOrder.isErrandType()) {
            llDeliveryInfo.setVisibility(View.VISIBLE);
            llDeliveryInfo2.setVisibility(View.VISIBLE);
            tv_to_time.setText(time);
            tv_delivery_time.setText(String.format("送达时间：%s",time));
            tv_fetch_address.setText( String.format("取货地址：%s", mOrder.pickAddress));
            tv_delivery_address.setText(String.format("送货地址：%s",mOrder.realAddress));
            tv_weight.setText(String.format("货物：%skg",mOrder.weight));
            tv_real_name.setText(StringUtils.maskName(mOrder.realName));
            tv_real_tel.setText(StringUtils.maskTel(mOrder.realPhone));
        } else if (mOrder.isTaskType()) {
            tv_delivery_time.setText(String.format("截止时间：%s",time));
        }
        ImageUtil.into(this, mOrder.avatar, iv_head);
        tv_user_name.setText(mOrder.name);
        tv_price.setText(String.format("打赏：%s", DecimalUtil.format(mOrder.totalPrice)));
        tv_content.setText(mOrder.content);
        tv_pick_name.setText(StringUtils.maskName(mOrder.pickName));
        tv_pick_tel.setText(StringUtils.maskTel(mOrder.pickPhone));
        tv_remark.setText(mOrder.remarks);
        // Clears first because refreshUI runs twice on a normal open, once with the intent's order
        // and once after load, and would otherwise list the pictures twice.
        mPicAdapter.clear();
        String[] pictureArray = null;
        if (notEmpty(mOrder.pic)) {
            // pic is comma-separated, so "a.jpg,b.jpg" becomes two ImageViewInfo items.
            pictureArray = mOrder.pic.split(",");
        }
        if (pictureArray != null) {
            for (String each : pictureArray) {
                mPicAdapter.load(new ImageViewInfo(each));
            }
        }
        mPicAdapter.notifyDataSetChanged();
    }
    @Override
    protected void initData() {
        // Both extras may be absent; the order list screen passes both.
        mOrder = (ErrandOrder) getIntent().getSerializableExtra("extra_errand_order");
        mOrderNo = getIntent().getStringExtra("extra_order_no");
    }

    @Override
    public void onBackPressed() {
        // While the image viewer is showing, back closes it rather than this activity.
        if (ivHelper != null && ivHelper.handleBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_public_errand_detail;
    }
}
