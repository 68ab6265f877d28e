package com.alverix.beling.module.index.view.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.be.utils.common.SPUtils;
import com.be.utils.math.DecimalUtil;
import com.be.utils.view.ImageUtil;
import com.google.android.material.tabs.TabLayout;
import com.alverix.beling.App;
import com.alverix.beling.R;
import com.alverix.beling.activity.BaseFragment;
import com.alverix.beling.module.common.bean.Account;
import com.alverix.beling.module.common.event.PageChangedEvent;
import com.alverix.beling.module.common.view.activity.MyWalletActivity;
import com.alverix.beling.module.errand.view.activity.AddressManagerActivity;
import com.alverix.beling.module.errand.view.activity.ContactsManagerActivity;
import com.alverix.beling.module.errand.view.activity.ErrandAuthStatusActivity;
import com.alverix.beling.module.errand.view.activity.MyErrandOrderListActivity;
import com.alverix.beling.module.mall.view.activity.MyMallOrderListActivity;
import com.alverix.beling.module.mall.view.activity.MyProductListActivity;
import com.alverix.beling.net.HttpApi;
import com.alverix.beling.net.apihelper.ErrandApiHelper;
import com.alverix.beling.net.response.PerformanceResponse;
import com.alverix.beling.utils.AccountUtil;
import com.alverix.beling.view.activity.AboutActivity;
import com.alverix.beling.view.activity.UserInfoActivity;
import com.tencent.qcloud.tim.uikit.component.UnreadCountTextView;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The "Mine" page. It refreshes only when it receives a PageChangedEvent for position 4, or on
 * resume while it is the visible page.
 */
public class MineFragment extends BaseFragment {
    ImageView iv_head;
    ScrollView scroll_view;
    TextView tv_user_name, tv_user_id;
    TextView tvOrderNumOngoing, tvOrderNumOver;
    TextView tvIncome;

    private TabLayout tabErrandPerformance;

    @Override
    public int getResourceLayout() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initViewAndData(View rootView) {
        // This fills the order counters, the income view, scroll_view and all badge fields through
        // MineFragment$$ViewBinder. It must run before onAction touches them. The name, ID and
        // avatar views are looked up by hand below.
        ButterKnife.bind(this, rootView);

        tv_user_name = findViewById(R.id.tv_user_name);
        tv_user_id = findViewById(R.id.tv_user_id);
        iv_head = findViewById(R.id.iv_head);

        bindClickListener(R.id.ll_head,
                v -> goToActivity(UserInfoActivity.class));
        bindClickListener(R.id.mall_order,
                v -> goToActivity(MyMallOrderListActivity.class, map("extra_type", "my_product_order")));
        // The same status labels go to one list screen. The second argument decides whether it
        // shows the user's purchases ("my_product_order") or the user's sales ("sale_mall_order").
        bindClickListener(R.id.ll_wait_pay,
                v -> goToMallOrderListActivity("待付款", "my_product_order"));
        bindClickListener(R.id.ll_wait_delivery,
                v -> goToMallOrderListActivity("待发货", "my_product_order"));
        bindClickListener(R.id.ll_wait_receive,
                v -> goToMallOrderListActivity("待收货", "my_product_order"));
        bindClickListener(R.id.ll_received,
                v -> goToMallOrderListActivity("已收货", "my_product_order"));
        bindClickListener(R.id.ll_after_sale,
                v -> goToMallOrderListActivity("售后", "my_product_order"));

        bindClickListener(R.id.mall_order_sale,
                v -> goToActivity(MyMallOrderListActivity.class, map("extra_type", "sale_mall_order")));
        bindClickListener(R.id.ll_wait_delivery_sale,
                v -> goToMallOrderListActivity("待发货", "sale_mall_order"));
        bindClickListener(R.id.ll_wait_receive_sale,
                v -> goToMallOrderListActivity("待收货", "sale_mall_order"));
        bindClickListener(R.id.ll_received_sale,
                v -> goToMallOrderListActivity("已收货", "sale_mall_order"));
        bindClickListener(R.id.ll_after_sale_sale,
                v -> goToMallOrderListActivity("售后", "sale_mall_order"));

        // Long press on the call entry lets listed accounts switch between test and production environments
        View view = findViewById(R.id.ll_call);
        // Returning true for every account consumes the long press, so the call click on ll_call
        // does not also fire. Accounts not in the list get no reaction at all.
        view.setOnLongClickListener(v -> {
            String phone = AccountUtil.get().getAccount().getPhone();
            if (Arrays.asList("13800000001", "13800000002", "13800000003").contains(phone)) {
                boolean env = SPUtils.getBoolean("DEBUG_ENV");
                showSureCancelDialog(String.format("当前为%s环境，是否切换", env ? "测试" : "线上"), v1 -> {
                    // The flipped flag is written before HttpApi.init() and the restart. Both
                    // therefore run after the new value is stored.
                    SPUtils.put("DEBUG_ENV", !env);
                    HttpApi.init();
                    // The restart is posted 300 ms later on the view's queue instead of running
                    // inside the dialog callback.
                    view.postDelayed(App::reStartApp, 300);
                });
            }
            return true;
        });

        bindClickListener(R.id.ll_errand_address,
                v -> goToActivity(AddressManagerActivity.class));
        bindClickListener(R.id.ll_wallet, v -> goToActivity(MyWalletActivity.class));
        bindClickListener(R.id.ll_contacts,
                v -> goToActivity(ContactsManagerActivity.class));
        bindClickListener(R.id.ll_shop,
                v -> goToActivity(MyProductListActivity.class));

        tabErrandPerformance = findViewById(R.id.tab_errand_performance);
        // The tabs are added in this order, so positions 0, 1 and 2 follow it. No selection
        // listener is attached here.
        TabLayout.Tab tab1 = tabErrandPerformance.newTab().setText("累计");
        TabLayout.Tab tab2 = tabErrandPerformance.newTab().setText("今日");
        TabLayout.Tab tab3 = tabErrandPerformance.newTab().setText("昨日");
        tabErrandPerformance.addTab(tab1);
        tabErrandPerformance.addTab(tab2);
        tabErrandPerformance.addTab(tab3);

        bindClickListener(R.id.ll_accepted_errand_order,
                v -> goToActivity(MyErrandOrderListActivity.class,
                        map("extra_type", "received_errand")));
        bindClickListener(R.id.ll_publish_order,
                v -> goToActivity(MyErrandOrderListActivity.class,
                        map("extra_type", "published_errand")));
        bindClickListener(R.id.ll_coupon, v -> showInfoDialog("暂不支持"));
        bindClickListener(R.id.ll_about_us, v -> goToActivity(AboutActivity.class));
        bindClickListener(R.id.ll_errand_auth,
                v -> goToActivity(ErrandAuthStatusActivity.class));

        // ll_call also has the long-press handler above. A long press never reaches this click.
        bindClickListener(R.id.ll_call, v -> callPhone(SPUtils.getString("REFUND_PHONE")));

        // EventBus throws if the same subscriber registers twice. The guard matters whenever this
        // setup runs again on the same instance.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    private void goToMallOrderListActivity(String status, String type) {
        // Both values travel as extras: "status" holds the label and "extra_type" holds the list
        // kind.
        goToActivity(MyMallOrderListActivity.class, map("status", status).add("extra_type", type));
    }


    UnreadCountTextView ur11, ur12, ur13, ur14;
    UnreadCountTextView ur1, ur2, ur3, ur4, ur5;

    // Shows the count as a badge, capped at "99+", hidden when there is nothing to show
    public void set(UnreadCountTextView tv, int num) {
        // Zero and negative counts both hide the badge, not just an empty count.
        if (num <= 0) {
            tv.setVisibility(View.GONE);
            return;
        }
        tv.setVisibility(View.VISIBLE);
        String content = String.valueOf(num);
        // For example, 99 shows "99" and 150 shows "99+".
        tv.setText(num > 99 ? "99+" : content);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This only refreshes when the page is visible. It synthesizes the page event so resume
        // and tab switches share one path.
        if (getUserVisibleHint()) {
            onAction(new PageChangedEvent(4));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAction(PageChangedEvent e) {
        // 4 is this page's position; events for other pages are ignored.
        if (e.position == 4) {
            refreshUI();
            ErrandApiHelper.getPerformance((status, response, error) -> {
                // On failure the views keep whatever they showed before.
                if (status) {
                    // Appending "" turns the value into text, so setText never takes it as a
                    // resource ID.
                    tvOrderNumOngoing.setText(response.getRunning() + "");
                    tvOrderNumOver.setText(response.getTotal() + "");
                    tvIncome.setText(DecimalUtil.format(response.getTotalMoney()));

                    PerformanceResponse.Result data = response.data;
                    set(ur1, data.goPending);
                    set(ur2, data.goShipped);
                    set(ur3, data.goBeReceived);
                    set(ur4, data.goReceived);

                    set(ur5, data.goAfterSale);
                    set(ur11, data.salePending);
                    set(ur12, data.saleBeReceived);
                    set(ur13, data.saleReceived);
                    set(ur14, data.saleAfter);
                }
            });
        }
    }

    /**
     * The account is used without a null check, so one must be present whenever the page
     * refreshes.
     */
    private void refreshUI() {
        Account account = AccountUtil.get().getAccount();
        tv_user_name.setText(account.getNickname());
        tv_user_id.setText("用户ID：" + account.getUserId());
        ImageUtil.into(this, account.getAvatar(), iv_head);
    }
}
