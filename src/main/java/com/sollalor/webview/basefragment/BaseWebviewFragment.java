/*
 * Inflates the subclass's layout, which must contain a WebView with id web_view. It turns on
 * JavaScript, keeps navigation inside the view, and loads the argument URL with the header map
 * when one is given, or without headers otherwise.
 */
package com.sollalor.webview.basefragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.sollalor.webview.R;

import java.util.Map;

/**
 * Shows the page given in the arguments ("url", with the "account_header" map as request
 * headers) in the layout's web_view.
 */
public abstract class BaseWebviewFragment extends Fragment {

    protected WebView mWebView;

    protected abstract int getLayoutRes();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutRes(), container, false);
        mWebView = view.findViewById(R.id.web_view);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // With a plain WebViewClient set, link taps load inside this view instead of being handed
        // to another app.
        mWebView.setWebViewClient(new WebViewClient());
        Bundle args = getArguments();
        // With no arguments or no "url" nothing is loaded and the view stays blank. The header map
        // is optional.
        if (args != null && args.getString("url") != null) {
            @SuppressWarnings("unchecked")
            Map<String, String> header = (Map<String, String>) args.getSerializable("account_header");
            if (header != null) {
                mWebView.loadUrl(args.getString("url"), header);
            } else {
                mWebView.loadUrl(args.getString("url"));
            }
        }
        return view;
    }

}
