/*
 * Concrete top bar that inflates layout_top_action_bar and passes its TopActionBarViewModel to the
 * binding's setVm, which schedules a rebind of the title, right text and click listeners. Both
 * lifecycle overrides only call super.
 */
package com.alverix.common.base.view.topactionbar;

import android.content.Context;
import android.util.AttributeSet;

import com.alverix.common.R;
import com.alverix.common.base.view.BaseVMCustomView;
import com.alverix.common.databinding.LayoutTopActionBarBinding;

public class TopActionBar extends BaseVMCustomView<TopActionBarViewModel, LayoutTopActionBarBinding> {


    public TopActionBar(Context context) {
        super(context);
    }

    public TopActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_top_action_bar;
    }

    @Override
    protected void onFirstBindViewMode() {
        super.onFirstBindViewMode();
    }

    @Override
    protected void onBindingLayout() {
        super.onBindingLayout();
    }

    /**
     * Called from setViewModel after pending bindings are flushed; the binding marks its model
     * dirty and requests a rebind.
     */
    @Override
    protected void setVm(TopActionBarViewModel topActionBarViewModel) {
        getDataBinding().setVm(topActionBarViewModel);
    }


}
