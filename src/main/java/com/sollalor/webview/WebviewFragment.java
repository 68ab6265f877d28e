/*
 * Creates the WebView fragment with its URL and a header map stored in the argument Bundle. When
 * asked, it first writes each map entry into the WebView cookie store for that URL, so the cookies
 * exist before any page load.
 */
package com.sollalor.webview;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.sollalor.webview.basefragment.BaseWebviewFragment;

import java.util.HashMap;
import java.util.Map;

public class WebviewFragment extends BaseWebviewFragment {

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_common_webview;
    }

    /**
     * The cookie sync runs only when needSyncCookie is true and the map is non-null. It happens
     * here, before the fragment is attached, and its boolean result is ignored.
     */
    public static WebviewFragment newInstance(String url, HashMap<String,String> hashMap, boolean needSyncCookie) {
        WebviewFragment fragment = new WebviewFragment();
        fragment.setArguments(getBundle(url,hashMap));
        if (needSyncCookie && null != hashMap){
            syncCookie(url,hashMap);
        }
        return fragment;
    }

    /**
     * The map goes in through putSerializable because HashMap is Serializable. A null header is
     * stored as null.
     */
    public static Bundle getBundle(String url, HashMap<String, String> header) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putSerializable("account_header", header);
        return bundle;
    }

    /**
     * Each entry becomes its own cookie string; for example, {uid=7, token=ab} makes two setCookie
     * calls, "uid=7" and "token=ab". A null value yields "key=null". The result is true whenever
     * the URL has any cookie afterwards, which may include older ones.
     */
    public static boolean syncCookie(String url, Map<String, String> cookieMap) {

        //如果拥有从外部传入的登录需要的参数，设置到cookie中去
        CookieManager cookieManager = CookieManager.getInstance();
        for (String key : cookieMap.keySet()) {
            String value = cookieMap.get(key);
            StringBuilder sbCookie = new StringBuilder();
            sbCookie.append(key).append("=").append(value);
            cookieManager.setCookie(url, sbCookie.toString());
        }

        String newCookie = cookieManager.getCookie(url);
        return !TextUtils.isEmpty(newCookie);
    }

}
