/*
 * Lists mall orders in status tabs. These are the user's purchases, or the user's sales when the
 * extra_type extra is "sale_mall_order", and sales drop the pending-payment tab. initData reads
 * the type and creates the lists. initView then builds one fragment per tab label, links the pager
 * to the tabs and reloads a page each time it is selected. An optional status extra opens the
 * matching tab, and a MallOrderChangedEvent on the main thread reloads the page currently shown.
 */
package com.alverix.beling.module.mall.view.activity;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.alverix.beling.R;
import com.alverix.beling.activity.FullScreenActivity;
import com.alverix.beling.module.common.event.MallOrderChangedEvent;
import com.alverix.beling.module.mall.model.MallOrder;
import com.alverix.beling.module.mall.view.fragment.MyMallOrderByStatusFragment;
import com.alverix.beling.view.adapter.MallOrderListFragmentAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的商城&销售订单列表
 */
public class MyMallOrderListActivity extends FullScreenActivity {

    private TabLayout tabLayout;
    private ViewPager2 viewPager;

    /**
     * The raw extra_type value, passed to each fragment.
     */
    private String mType;
    private boolean mIsPublished;
    private boolean mIsPaid;

    /**
     * Updated on each page selection, so the order-changed event reloads the visible tab.
     */
    private int mCurPosition;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_mall_order_list;
    }

    @Override
    protected void initView() {
        // Reads mIsPublished, and the loop below uses mListFragment; initData sets both, so it has
        // to have run before this.
        setTopBar(mIsPublished ? "销售订单" : "我的订单");

        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.vp_mall_order);

        String[] items = new String[]{"全部", "待付款", "待发货", "待收货", "已收货","售后"};
        if (mIsPublished) {
            items = new String[]{"全部", "待发货", "待收货", "已收货","售后"};
        }

        for (String item : items) {
            // One fragment per label, in the same order, so a page position indexes both items and
            // mListFragment. A recreated screen gets its pages back from the fragment manager
            // (tagged "f" + position by the pager's adapter); those are the ones shown, so they are
            // the ones kept here.
            Fragment restored = getSupportFragmentManager().findFragmentByTag("f" + mListFragment.size());
            mListFragment.add(restored != null ? (MyMallOrderByStatusFragment) restored : MyMallOrderByStatusFragment.newInstance(item, mType));
        }

        mAdapter = new MallOrderListFragmentAdapter(this, mListFragment);
        viewPager.setAdapter(mAdapter);
        // Every tab stays alive off-screen, so switching tabs reuses the existing fragment, which
        // the page callback then reloads.
        viewPager.setOffscreenPageLimit(items.length);
        String[] tabTitles = items;
        new TabLayoutMediator(tabLayout, viewPager, true, (tab, position) -> tab.setText(tabTitles[position])).attach();
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                mCurPosition = position;
                mListFragment.get(position).reload();
            }
        });

        // 接收参数 跳转相应订单列表

        String status = getStringExtra("status");
        if (notEmpty(status)) {
            // Index 0 is the all tab, which is already shown, and -1 means no label matched, so
            // only a positive index switches tabs. For example, "待发货" gives 2 for purchases but 1
            // for sales.
            int i = Arrays.asList(items).indexOf(status);
            if (i > 0) {
                // The switch is posted on the pager 300 ms later instead of made at once, and runs
                // without animation; any exception is printed and otherwise ignored.
                viewPager.postDelayed(() -> {
                    try {
                        viewPager.setCurrentItem(i, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, 300);
            }
        }


    }

    @Override
    protected void initData() {
        mListOrder = new ArrayList<>();
        mMapOrder = new HashMap<>();
        mListFragment = new ArrayList<>();

        mType = getStringExtra("extra_type");
        // The extra must be present, because the type is dereferenced here.
        if (mType.equals("sale_mall_order")) {
            mIsPublished = true;
        } else {
            mIsPaid = true;
        }
    }

    MallOrderListFragmentAdapter mAdapter;

    private ArrayList<MyMallOrderByStatusFragment> mListFragment;

    ArrayList<MallOrder> mListOrder;
    Map<String, ArrayList<MallOrder>> mMapOrder;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MallOrderChangedEvent event) {
        try {
            // Reloads only the tab at mCurPosition, which is the last selected page.
            mListFragment.get(mCurPosition).reload();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
