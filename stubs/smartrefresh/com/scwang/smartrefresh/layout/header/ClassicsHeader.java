// Stand-in for SmartRefreshLayout 1.x: the 2.x classic header under its 1.x name; its arrow ImageView has id 3.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;

public class ClassicsHeader extends com.scwang.smart.refresh.header.ClassicsHeader {
    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        mArrowView.setId(3);
    }
}
