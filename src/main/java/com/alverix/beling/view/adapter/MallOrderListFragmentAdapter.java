package com.alverix.beling.view.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * 商城订单各状态页
 */
public class MallOrderListFragmentAdapter extends FragmentStateAdapter {
    private final List<? extends Fragment> mListFragment;

    public MallOrderListFragmentAdapter(@NonNull FragmentActivity activity, List<? extends Fragment> list) {
        super(activity);
        mListFragment = list;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return mListFragment.get(position);
    }

    @Override
    public int getItemCount() {
        return mListFragment.size();
    }
}
