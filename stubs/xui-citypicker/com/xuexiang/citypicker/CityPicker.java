// Stand-in for the XUI city picker: a dialog listing the located city and the hot cities; reports the pick.
package com.xuexiang.citypicker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.xuexiang.citypicker.adapter.OnLocationListener;
import com.xuexiang.citypicker.adapter.OnPickListener;
import com.xuexiang.citypicker.model.City;
import com.xuexiang.citypicker.model.HotCity;
import com.xuexiang.citypicker.model.LocatedCity;

import java.util.ArrayList;
import java.util.List;

public class CityPicker {
    private static final int LOCATE_SUCCESS = 132;
    private final Activity mActivity;
    private final List<HotCity> mHotCities = new ArrayList<>();
    private LocatedCity mLocatedCity;
    private OnPickListener mListener;

    private CityPicker(Activity activity) {
        mActivity = activity;
    }

    public static CityPicker from(Activity activity) {
        return new CityPicker(activity);
    }

    public CityPicker setLocatedCity(LocatedCity locatedCity) {
        mLocatedCity = locatedCity;
        return this;
    }

    public CityPicker setHotCities(List<HotCity> hotCities) {
        mHotCities.clear();
        if (hotCities != null) mHotCities.addAll(hotCities);
        return this;
    }

    public CityPicker setOnPickListener(OnPickListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * This stub shows only the located city and the hot cities as plain rows in a Dialog. The XUI
     * picker also lists every city, with a search box and a letter index. Pick positions here are
     * 0 for the located row, then 1 onward for the hot cities in their given order.
     */
    public void show() {
        Dialog dialog = new Dialog(mActivity);
        LinearLayout list = new LinearLayout(mActivity);
        list.setOrientation(LinearLayout.VERTICAL);
        header(list, "当前定位");
        TextView located = row(list, dialog, 0, null);
        OnLocationListener locationListener = (city, state) -> located.post(() -> showLocated(located, city, state == LOCATE_SUCCESS));
        located.setOnClickListener(v -> {
            if (mLocatedCity != null) pick(dialog, 0, mLocatedCity);
            else locate(located, locationListener);
        });
        header(list, "热门城市");
        for (int i = 0; i < mHotCities.size(); i++) row(list, dialog, i + 1, mHotCities.get(i));
        ScrollView scroll = new ScrollView(mActivity);
        scroll.addView(list);
        dialog.setTitle("选择城市");
        dialog.setContentView(scroll);
        dialog.setOnCancelListener(d -> {
            if (mListener != null) mListener.onCancel();
        });
        dialog.show();
        if (mLocatedCity != null) showLocated(located, mLocatedCity, true);
        else locate(located, locationListener);
    }

    private void locate(TextView located, OnLocationListener locationListener) {
        located.setText("正在定位…");
        if (mListener != null) mListener.onLocate(locationListener);
    }

    private void showLocated(TextView located, LocatedCity city, boolean success) {
        boolean found = success && city != null && city.getName() != null;
        if (found) mLocatedCity = city;
        located.setText(found ? city.getName() : "定位失败，点击重试");
    }

    private void header(LinearLayout list, String text) {
        TextView header = new TextView(mActivity);
        header.setText(text);
        header.setTypeface(Typeface.DEFAULT_BOLD);
        header.setPadding(dp(16), dp(12), dp(16), dp(4));
        list.addView(header);
    }

    private TextView row(LinearLayout list, Dialog dialog, int position, City city) {
        TextView row = new TextView(mActivity);
        row.setTextSize(16);
        row.setPadding(dp(24), dp(12), dp(24), dp(12));
        if (city != null) {
            row.setText(city.getName());
            row.setOnClickListener(v -> pick(dialog, position, city));
        }
        list.addView(row);
        return row;
    }

    private int dp(int value) {
        return Math.round(value * mActivity.getResources().getDisplayMetrics().density);
    }

    private void pick(Dialog dialog, int position, City city) {
        dialog.dismiss();
        if (mListener != null) mListener.onPick(position, city);
    }
}
