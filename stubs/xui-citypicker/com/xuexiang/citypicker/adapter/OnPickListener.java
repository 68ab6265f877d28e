// Stand-in for the XUI city picker: pick, cancel and locate-request callbacks.
package com.xuexiang.citypicker.adapter;

import com.xuexiang.citypicker.model.City;

public interface OnPickListener {
    void onPick(int position, City data);

    void onCancel();

    void onLocate(OnLocationListener onLocationListener);
}
