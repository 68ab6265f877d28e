/*
 * Pages a ViewPager2 through a caller-supplied fragment list, adding nothing to FragmentAdapter.
 */
package com.alverix.beling.view.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.List;

/**
 * 商城订单各状态页
 */
public class MallOrderListFragmentAdapter extends FragmentAdapter {

    public MallOrderListFragmentAdapter(@NonNull FragmentActivity activity, List<? extends Fragment> list) {
        super(activity, list);
    }
}
