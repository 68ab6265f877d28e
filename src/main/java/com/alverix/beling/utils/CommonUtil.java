/*
 * Offers static helpers that convert image URL strings to Uri objects and map errand order status
 * codes to display labels.
 */
package com.alverix.beling.utils;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class CommonUtil {

    /**
     * Returns an empty list, never null, for a null or empty input.
     */
    public static List<Uri> getImageUriList(List<String> urlList) {
        List<Uri> listUri = new ArrayList<>() ;
        if (urlList != null && urlList.size() > 0) {
            for (String imgUrl : urlList) {
                listUri.add(Uri.parse(imgUrl)) ;
            }
        }
        return listUri ;
    }

    /**
     * Codes outside 0 to 5 map to an empty string.
     */
    public static String formatErrandStatus2Str(int statusInt) {
        switch (statusInt){
            case 0: return "待付款" ;
            case 1: return "待接单" ;
            case 2: return "已接单" ;
            case 3: return "配送中" ;
            case 4: return "已完成" ;
            case 5: return "售后订单" ;
        }
        return "";
    }
}
