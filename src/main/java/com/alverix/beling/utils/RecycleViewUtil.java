/*
 * Converts four dp spacing values to pixels using the RecyclerView's own context and attaches a
 * RecyclerViewSpacesItemDecoration built from a map keyed by side name.
 */
package com.alverix.beling.utils;

import androidx.recyclerview.widget.RecyclerView;

import com.be.utils.view.DensityUtils;
import com.alverix.common.base.recycleapter.RecyclerViewSpacesItemDecoration;

import java.util.HashMap;

public class RecycleViewUtil {

    public static void addDecoration(RecyclerView recyclerView,int _leftDecoration,int _rightDecoration, int _topDecoration, int _bottomDecoration) {
        HashMap<String, Integer> map = new HashMap<>();
        int left_decoration = DensityUtils.dp2px(recyclerView.getContext(), _leftDecoration);
        int right_decoration = DensityUtils.dp2px(recyclerView.getContext(), _rightDecoration);
        int top_decoration = DensityUtils.dp2px(recyclerView.getContext(), _topDecoration);
        int bottom_decoration = DensityUtils.dp2px(recyclerView.getContext(), _bottomDecoration);
        // Each side goes into the map handed to the decoration under its own string key, and each
        // call adds another decoration to the view rather than replacing an earlier one.
        map.put("left_decoration", left_decoration);
        map.put("right_decoration", right_decoration);
        map.put("top_decoration", top_decoration);
        map.put("bottom_decoration", bottom_decoration);
        recyclerView.addItemDecoration(new RecyclerViewSpacesItemDecoration(map));
    }

}
