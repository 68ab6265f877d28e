// Stand-in for SmartRefreshLayout 1.x: the 1.x name for the 2.x spinner styles (Translate, Scale, FixedBehind...).
package com.scwang.smartrefresh.layout.constant;

public class SpinnerStyle extends com.scwang.smart.refresh.layout.constant.SpinnerStyle {
    private SpinnerStyle() {
        super(0, false, false);
    }
}
