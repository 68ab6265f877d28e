/*
 * Full-screen activity whose only behaviour is supplying the activity_my_errand_order_list layout.
 * Its initData and initView hooks do nothing, so the pager, tab, order list, order map and adapter
 * fields are declared but not set in this class.
 */
package com.alverix.beling.module.errand.view.activity;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.alverix.beling.R;
import com.alverix.beling.activity.FullScreenActivity;
import com.alverix.beling.module.errand.model.ErrandOrder;
import com.alverix.beling.view.adapter.FragmentAdapter;

import java.util.ArrayList;
import java.util.Map;

public class AcceptedErrandOrderListActivity extends FullScreenActivity {

    private ViewPager2 viewPager;
    private TabLayout tabLayout;

    ArrayList<ErrandOrder> mListOrder;
    Map<String, ArrayList<ErrandOrder>> mMapOrder;
    FragmentAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_errand_order_list;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
    }
}
