/*
 * Hosts a web page under the app's top bar. startCommonWeb puts a title and URL into the intent,
 * and initView reads them back to set the bar text and to place a WebviewFragment for that URL in
 * the fl_web container.
 */
package com.alverix.beling.view.activity;

import android.content.Context;
import android.content.Intent;

import com.alverix.beling.Constants;
import com.alverix.beling.R;
import com.alverix.beling.activity.BaseActivity;
import com.sollalor.webview.WebviewFragment;

/**
 * A page of the web under the app's top bar.
 */
public class WebViewActivity extends BaseActivity {

    public static void startCommonWeb(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(Constants.EXTRA.TITLE, title);
        intent.putExtra(Constants.EXTRA.VALUE, url);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initView() {
        setTopBar(getIntent().getStringExtra(Constants.EXTRA.TITLE));
        // commitNow attaches the fragment before initView returns instead of queuing the
        // transaction.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_web, WebviewFragment.newInstance(getIntent().getStringExtra(Constants.EXTRA.VALUE), null, false))
                .commitNow();
    }

    @Override
    protected void initData() {
    }
}
