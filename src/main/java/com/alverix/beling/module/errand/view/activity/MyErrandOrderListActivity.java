/*
 * Shows the user's errand orders in a tabbed pager, one MyErrandOrderByStatusFragment per status
 * label. The "extra_type" extra picks the role. "published_errand" gets six publisher tabs, and
 * any other value gets three receiver tabs. The pager's page-change callback keeps mCurPosition
 * and reloads the page it lands on. An ErrandOrderChangedEvent moves the pager to the tab for the
 * event's status, or reloads the current tab.
 */
package com.alverix.beling.module.errand.view.activity;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.alverix.beling.R;
import com.alverix.beling.activity.FullScreenActivity;
import com.alverix.beling.module.common.event.ErrandOrderChangedEvent;
import com.alverix.beling.module.errand.model.ErrandOrder;
import com.alverix.beling.module.errand.view.fragment.MyErrandOrderByStatusFragment;
import com.alverix.beling.utils.CommonUtil;
import com.alverix.beling.view.adapter.ErrandOrderListFragmentAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyErrandOrderListActivity extends FullScreenActivity {


    private TabLayout tabLayout;

    private ViewPager2 viewPager;

    /**
     * The tab labels in pager order; fragments, tab titles and event lookups all index into this
     * array, so their positions must match.
     */
    private String[] statusList;


    ArrayList<ErrandOrder> mListOrder;
    Map<String, ArrayList<ErrandOrder>> mMapOrder;

    ErrandOrderListFragmentAdapter mAdapter;

    private String mType;
    private boolean mIsReceived, mIsPublished;
    private ArrayList<MyErrandOrderByStatusFragment> mListFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_errand_order_list;
    }

    @Override
    protected void initData() {
        mListOrder = new ArrayList<>();
        mMapOrder = new HashMap<>();
        mListFragment = new ArrayList<>();

        mType = getStringExtra("extra_type");

        if (mType.equals("published_errand")) {
            mIsPublished = true;
        } else {
            mIsReceived = true;
        }

        // The receiver's three tabs are the default; a publisher replaces them with six, which
        // adds the payment, waiting and after-sale stages.
        statusList = new String[]{"已接单", "配送中", "已完成"};

        if (mIsPublished) {
            statusList = new String[]{"待付款", "待接单", "已接单", "配送中", "已完成", "售后"};
        }
    }

    @Override
    protected void initView() {
        setTopBar(mIsPublished ? "已发订单" : "已接订单");

        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.vg_errand_order);


        // A recreated screen gets its pages back from the fragment manager (tagged "f" + position by
        // the pager's adapter); those are the ones shown, so they are the ones kept here.
        for (String s : statusList) {
            Fragment restored = getSupportFragmentManager().findFragmentByTag("f" + mListFragment.size());
            mListFragment.add(restored != null ? (MyErrandOrderByStatusFragment) restored : MyErrandOrderByStatusFragment.newInstance(s, mType));
        }

        mAdapter = new ErrandOrderListFragmentAdapter(this, mListFragment);
        viewPager.setAdapter(mAdapter);
        // The limit equals the tab count, so every page stays alive and a restored or selected
        // fragment keeps its state.
        viewPager.setOffscreenPageLimit(statusList.length);
        // autoRefresh is true, so the tabs are rebuilt if the adapter reports changes; each title
        // comes from statusList at the same position.
        new TabLayoutMediator(tabLayout, viewPager, true, (tab, position) -> tab.setText(statusList[position])).attach();

        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                mCurPosition = position;

                mListFragment.get(position).reload();
            }
        });


        // From the "1" source the pager opens on index 1, 待接单 for a publisher and 配送中 for a
        // receiver. The jump is posted 300 ms later, after initView has returned, and runs without
        // animation.
        String extra_from = getStringExtra("extra_from");
        if (notEmpty(extra_from) && extra_from.equals("1")) {
            viewPager.postDelayed(() -> {
                try {
                    viewPager.setCurrentItem(1, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }, 300L);
        }
    }

    /**
     * Index of the selected page, written only by onPageSelected; it starts at 0, matching the
     * pager's first page.
     */
    private int mCurPosition;

    /**
     * Reloads the fragment at mCurPosition; any exception is printed and dropped, so a bad index
     * does not crash the screen.
     */
    private void reload() {
        try {
            mListFragment.get(mCurPosition).reload();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void notifyChanged() {
        mAdapter.notifyChanged();
    }


    /**
     * EventBus calls this on the main thread, so it can drive the pager and fragments directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ErrandOrderChangedEvent event) {
        try {
            // An empty label only reloads the current tab. A known label moves the pager to its
            // tab, and onPageSelected then reloads it; the tab already shown is reloaded directly,
            // since selecting it again fires no onPageSelected. A label absent from this role's
            // tabs, such as 待付款 for a receiver, changes nothing.
            String label = CommonUtil.formatErrandStatus2Str(event.status);

            if (!notEmpty(label)) {
                mListFragment.get(mCurPosition).reload();
                return;
            }

            if (notEmpty(label)) {
                int index = Arrays.asList(statusList).indexOf(label);
                if (index >= 0) {
                    viewPager.postDelayed(() -> {
                        try {
                            if (index == viewPager.getCurrentItem()) {
                                reload();
                            }
                            viewPager.setCurrentItem(index, false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }, 300L);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
