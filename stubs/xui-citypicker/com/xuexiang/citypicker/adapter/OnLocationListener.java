// Stand-in for the XUI city picker: receives a location result (state 132 = located) for the picker.
package com.xuexiang.citypicker.adapter;

import com.xuexiang.citypicker.model.LocatedCity;

public interface OnLocationListener {
    void onLocationChanged(LocatedCity location, int locateState);
}
