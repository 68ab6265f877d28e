/*
 * Keeps static caches of three errand order lists, with a stale flag for each keyed 1 (public), 2
 * (published) and 3 (received). init must run first, because the lists and the flag map start
 * null. Each load method requests a page from ErrandApiHelper. On success it refills its cached
 * list, clears the flag and passes the shared list to the callback. Only the public list can be
 * served from the cache without a request.
 */
package com.alverix.beling.module.common.global;

import com.alverix.beling.module.common.itfc.Action3;
import com.alverix.beling.module.errand.model.ErrandOrder;
import com.alverix.beling.net.apihelper.ErrandApiHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ErrandGlobalData {
    /**
     * The load methods clear and refill these list objects in place, so a caller that kept a list
     * sees later reloads.
     */
    private static List<ErrandOrder> mListPublic;
    private static List<ErrandOrder> mListPublished;
    private static List<ErrandOrder> mListReceived;

    /**
     * true means stale. setChangedFlag, updated(int) and hasChanged ignore keys other than 1, 2
     * and 3.
     */
    private static Map<Integer, Boolean> mMapChangedFlag;
    // The page and rows the cached public list was fetched with.
    private static String mPublicListArgs;

    public static void init() {
        mListPublic = new ArrayList<>();
        mListPublished = new ArrayList<>();
        mListReceived = new ArrayList<>();

        mMapChangedFlag = new HashMap<>();
        mMapChangedFlag.put(1, true);
        mMapChangedFlag.put(2, true);
        mMapChangedFlag.put(3, true);
    }

    public static void setChangedFlag(int what) {
        if (mMapChangedFlag.containsKey(what)) {
            mMapChangedFlag.put(what, true);
        }
    }

    public static void updated(int what) {
        if (mMapChangedFlag.containsKey(what)) {
            mMapChangedFlag.put(what, false);
        }
    }

    /**
     * Unlike updated(int), this sets every flag to true, so the next public load always refetches.
     */
    public static void updated() {
        for (Map.Entry<Integer, Boolean> entry : mMapChangedFlag.entrySet()) {
            entry.setValue(true);
        }
    }

    public static void loadPublicList(int page, int rows, Action3<Boolean, List<ErrandOrder>, String> callback) {
        // While the flag is false, the cached list is returned only for the page and rows it was
        // fetched with; any other page is fetched.
        String args = page + "/" + rows;
        // Example: after a load of page 1 with 10 rows, args is "1/10". A repeat call with 1 and
        // 10 while the flag is false hits the cache, but page 2 refetches.
        if (mMapChangedFlag.get(1) || !args.equals(mPublicListArgs)) {
            ErrandApiHelper.getPublicErrandOrderList(page, rows, (success, response, msg) -> {
                if (success) {
                    List<ErrandOrder> fetchedList = response.getData();
                    // The list is cleared even when the response data is null, which leaves it
                    // empty.
                    mListPublic.clear();
                    if (fetchedList != null) {
                        mListPublic.addAll(fetchedList);
                    }
                    // The args are recorded only on success, so a failed request keeps the old key
                    // and the stale flag.
                    mPublicListArgs = args;
                    updated(1);
                }
                // This runs on failure too, passing whatever the list held before.
                callback.invoke(success, mListPublic, msg);
            });
        } else {
            // A cache hit reports success with an empty message.
            callback.invoke(true, mListPublic, "");
        }
    }

    public static void loadPublishedList(int page, int rows, String status,
                                         Action3<Boolean, List<ErrandOrder>, String> callback) {
        // The flag is read but this list is always reloaded.
        mMapChangedFlag.get(2).booleanValue();
        ErrandApiHelper.getPublishedOrderList(page, rows, status, (success, response, msg) -> {
            if (success) {
                List<ErrandOrder> fetchedList = response.getData();
                mListPublished.clear();
                if (fetchedList != null) {
                    mListPublished.addAll(fetchedList);
                }
                // The load paths never read this cleared flag; only hasChanged(2) sees it.
                updated(2);
            }
            callback.invoke(success, mListPublished, msg);
        });
    }

    public static void loadReceivedList(int page, int rows, String status,
                                        Action3<Boolean, List<ErrandOrder>, String> callback) {
        // The flag is read but this list is always reloaded.
        mMapChangedFlag.get(3).booleanValue();
        ErrandApiHelper.getReceivedOrderList(page, rows, status, (success, response, msg) -> {
            if (success) {
                List<ErrandOrder> fetchedList = response.getData();
                mListReceived.clear();
                if (fetchedList != null) {
                    mListReceived.addAll(fetchedList);
                }
                updated(3);
            }
            callback.invoke(success, mListReceived, msg);
        });
    }

    /**
     * Returns false for unknown keys instead of unboxing a null.
     */
    public static boolean hasChanged(int what) {
        if (mMapChangedFlag.containsKey(what)) {
            return mMapChangedFlag.get(what);
        } else {
            return false;
        }
    }
}
