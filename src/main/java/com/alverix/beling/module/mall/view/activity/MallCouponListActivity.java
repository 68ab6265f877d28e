/*
 * Shows the coupons held in mListCoupon as a vertical RecyclerView list with item spacing and an
 * overscroll effect, where initData fills that list locally with four Coupon objects.
 */
package com.alverix.beling.module.mall.view.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alverix.beling.R;
import com.alverix.beling.activity.FullScreenActivity;
import com.alverix.beling.common.model.Coupon;
import com.alverix.beling.utils.RecycleViewUtil;
import com.alverix.beling.view.adapter.MallCouponAdapter;

import java.util.ArrayList;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

/**
 * 优惠券
 */
public class MallCouponListActivity extends FullScreenActivity {

    private RecyclerView rvCoupon;
    private MallCouponAdapter mAdapterCoupon;
    private String intent;
    ArrayList<Coupon> mListCoupon;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon_list;
    }

    @Override
    protected void initView() {
        setTopBar("优惠券");

        rvCoupon = findViewById(R.id.rv_mall_coupon);
        rvCoupon.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter receives mListCoupon as it is now; the list is only created in initData, so
        // it is null here unless initData has already run.
        mAdapterCoupon = new MallCouponAdapter(this, mListCoupon);
        rvCoupon.setAdapter(mAdapterCoupon);
        RecycleViewUtil.addDecoration(rvCoupon, 0, 0, 0, 10);
        OverScrollDecoratorHelper.setUpOverScroll(rvCoupon, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
    }

    @Override
    protected void initData() {
        mListCoupon = new ArrayList<Coupon>();
        // Adds four Coupon objects made with the no-argument constructor, so the list holds
        // exactly four entries after this method.
        for (int index = 0; index < 4; index++) {
            mListCoupon.add(new Coupon());
        }
    }
}
