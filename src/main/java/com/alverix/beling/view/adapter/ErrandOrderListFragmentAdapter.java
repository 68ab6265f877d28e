/*
 * Pages a ViewPager2 through a list of MyErrandOrderByStatusFragment instances using
 * FragmentAdapter's lookup; notifyChanged lets the owner redraw after it edits that list.
 */
package com.alverix.beling.view.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.alverix.beling.module.errand.view.fragment.MyErrandOrderByStatusFragment;

import java.util.List;

/**
 * Pages of MyErrandOrderListActivity, one fragment per order status.
 */
public class ErrandOrderListFragmentAdapter extends FragmentAdapter {

    public ErrandOrderListFragmentAdapter(@NonNull FragmentActivity activity, List<MyErrandOrderByStatusFragment> list) {
        super(activity, list);
    }

    public void notifyChanged() {
        notifyDataSetChanged();
    }
}
