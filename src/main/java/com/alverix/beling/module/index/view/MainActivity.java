/*
 * Hosts the five bottom tabs. Tab 0 is a view inside this layout (ll_home), tabs 1, 3 and 4 are
 * fragments created on first visit and afterwards hidden and shown, and tab 2 only starts another
 * screen. switchPage keeps mPosition, the fragment state and the tab styling in step and posts a
 * PageChangedEvent after each real switch. The home images are first drawn from cached config,
 * then refreshed from the server's home URLs.
 */
package com.alverix.beling.module.index.view;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alverix.beling.R;
import com.alverix.beling.activity.BaseActivity;
import com.alverix.beling.module.common.bean.ConfigInfo;
import com.alverix.beling.module.common.event.PageChangedEvent;
import com.alverix.beling.module.common.itfc.OnActivityBackPressedHandler;
import com.alverix.beling.module.errand.view.activity.PublicErrandOrderListActivity;
import com.alverix.beling.module.errand.view.activity.PublishActivity;
import com.alverix.beling.module.index.view.chat.MessageFragment;
import com.alverix.beling.module.index.view.mine.MineFragment;
import com.alverix.beling.module.index.view.moments.MomentsFragment;
import com.alverix.beling.module.mall.view.activity.MallMainActivity;
import com.alverix.beling.net.HttpApi;
import com.alverix.beling.net.response.IndexImgResponse;
import com.alverix.beling.utils.ConfigInfoUtil;
import com.be.network.callback.ResponseObserver;

import org.greenrobot.eventbus.EventBus;

/**
 * The main screen: page 0 home (errand hall and mall entries), 1 moments, 2 publish (opens
 * PublishActivity), 3 messages, 4 mine.
 */
public class MainActivity extends BaseActivity {

    /**
     * The order here fixes the position numbers used by switchPage and createPage.
     */
    private static final int[] TABS = {R.id.tab_home, R.id.tab_moments, R.id.tab_publish, R.id.tab_message, R.id.tab_mine};
    /**
     * Indexed like TABS; slots 0 and 2 always stay null because createPage returns null for them.
     */
    private final Fragment[] mPages = new Fragment[TABS.length];
    /**
     * Starts at -1 so the first switchPage(0) is not skipped as a repeat.
     */
    private int mPosition = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        bindClickListener(R.id.iv_errand, v -> goToActivity(PublicErrandOrderListActivity.class));
        bindClickListener(R.id.iv_mall, v -> goToActivity(MallMainActivity.class));
        for (int i = 0; i < TABS.length; i++) {
            final int position = i;
            bindClickListener(TABS[i], v -> switchPage(position));
        }
        // Cached URLs are drawn first so the images appear before the request replies.
        showHomeImages(ConfigInfoUtil.get().getConfigInfo());
        HttpApi.getMainApi().homeUrl(map()).compose(applySchedulers(new ResponseObserver<IndexImgResponse>() {
            @Override
            public void onSuccess(IndexImgResponse data) {
                // The isDestroyed check keeps a late reply from loading images into a closed
                // screen.
                if (data.isSuccess() && data.data != null && !isDestroyed()) {
                    // The cache is updated before redrawing, so the next start draws these URLs
                    // straight away.
                    ConfigInfoUtil.get().setIndexErrandImgUrl(data.data.getString("IndexErrandImgUrl"));
                    ConfigInfoUtil.get().setIndexMallImgUrl(data.data.getString("IndexMallImgUrl"));
                    showHomeImages(ConfigInfoUtil.get().getConfigInfo());
                }
            }

            // A failed request is ignored and the cached images stay.
            @Override
            public void onFailure(Throwable e) {
            }
        }));
        switchPage(0);
    }

    private void showHomeImages(ConfigInfo configInfo) {
        into(configInfo.getIndexErrandImgUrl(), findViewById(R.id.iv_errand));
        into(configInfo.getIndexMallImgUrl(), findViewById(R.id.iv_mall));
    }

    private Fragment createPage(int position) {
        switch (position) {
            case 1:
                return new MomentsFragment();
            case 3:
                return new MessageFragment();
            case 4:
                return new MineFragment();
            default:
                // Positions 0 and 2 have no fragment.
                return null;
        }
    }

    private void switchPage(int position) {
        // Publish never becomes mPosition, so the previously selected tab stays highlighted.
        if (position == 2) {
            goToActivity(PublishActivity.class);
            return;
        }
        if (position == mPosition) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // mPosition > 0 excludes both the initial -1 and home, which have no fragment to hide.
        if (mPosition > 0 && mPages[mPosition] != null) {
            transaction.hide(mPages[mPosition]);
        }
        // First visit creates and adds the fragment; later visits only show it, so fragments keep
        // their state between switches.
        if (position > 0 && mPages[position] == null) {
            mPages[position] = createPage(position);
            if (mPages[position] != null) {
                transaction.add(R.id.fl_page, mPages[position]);
                // A fragment that handles back presses is registered once, when it is created.
                if (mPages[position] instanceof OnActivityBackPressedHandler) {
                    registerBackPressedHandler((OnActivityBackPressedHandler) mPages[position]);
                }
            }
        } else if (position > 0 && mPages[position] != null) {
            transaction.show(mPages[position]);
        }
        // commitNow applies the transaction synchronously, so a new fragment exists before
        // PageChangedEvent is posted.
        transaction.commitNow();
        // Home is shown by view visibility; for example going from 1 to 0 hides fragment 1, shows
        // no fragment and makes ll_home visible.
        findViewById(R.id.ll_home).setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        for (int i = 0; i < TABS.length; i++) {
            TextView tab = findViewById(TABS[i]);
            tab.setSelected(i == position);
            tab.setTextColor(getResources().getColor(i == position ? R.color.app_color_blue : R.color.c697A9F));
        }
        mPosition = position;
        EventBus.getDefault().post(new PageChangedEvent(position));
    }
}
