package com.alverix.beling.view.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.alverix.beling.module.errand.view.fragment.MyErrandOrderByStatusFragment;

import java.util.List;

/**
 * Pages of MyErrandOrderListActivity, one fragment per order status.
 */
public class ErrandOrderListFragmentAdapter extends FragmentStateAdapter {
    private final List<MyErrandOrderByStatusFragment> mList;

    public ErrandOrderListFragmentAdapter(@NonNull FragmentActivity activity, List<MyErrandOrderByStatusFragment> list) {
        super(activity);
        mList = list;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return mList.get(position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void notifyChanged() {
        notifyDataSetChanged();
    }
}
