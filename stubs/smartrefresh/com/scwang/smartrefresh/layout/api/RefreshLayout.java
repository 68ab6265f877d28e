// Stand-in for SmartRefreshLayout 1.x: the 1.x refresh layout type, handed on to the 2.x kernel's interface.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout extends com.scwang.smart.refresh.layout.api.RefreshLayout {
}
