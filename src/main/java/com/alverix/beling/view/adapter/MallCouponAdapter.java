/*
 * Lists Coupon items with the item_mall_coupon layout; setup binds nothing, so each row shows only
 * the layout's own content.
 */
package com.alverix.beling.view.adapter;

import android.content.Context;

import com.alverix.beling.R;
import com.alverix.beling.common.model.Coupon;
import com.alverix.common.base.recycleapter.SimpleRecycleViewAdapter;

import java.util.List;

public class MallCouponAdapter extends SimpleRecycleViewAdapter<Coupon> {

    public MallCouponAdapter(Context context, List<Coupon> data) {
        super(context, data, R.layout.item_mall_coupon);
    }

    @Override
    protected void setup(SimpleRecyclerHolder holder, int position, Coupon data) {

    }
}
