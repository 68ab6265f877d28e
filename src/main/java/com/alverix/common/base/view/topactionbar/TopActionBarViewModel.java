/*
 * Mutable holder for the top bar's title, icons, right-hand text and click handlers; the binding
 * reads these public fields directly whenever it rebinds.
 */
package com.alverix.common.base.view.topactionbar;

import android.view.View;

import com.alverix.common.base.viewmodel.BaseViewModel;

public class TopActionBarViewModel extends BaseViewModel {
    public String title="";

    public int leftIconResId;
    public int rightIconResId;
    public String rightText;
    public View.OnClickListener onLeftClickListener;
    public View.OnClickListener onRightClickListener;

}
