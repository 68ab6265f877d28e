/*
 * Inflates a data-binding layout into this RelativeLayout when the view is built, and attaches a
 * view model later. Every constructor calls init, which inflates getLayoutId() into this view and
 * then runs onBindingLayout. setViewModel stores the model, flushes pending bindings, passes the
 * model to the subclass's setVm, fires onFirstBindViewMode once, and always ends with onVMUpdated.
 */
package com.alverix.common.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alverix.common.base.viewmodel.BaseViewModel;

/**
 * 描述：带有VM的自定义View
 */
public abstract class BaseVMCustomView<VM extends BaseViewModel, D extends ViewDataBinding> extends RelativeLayout {

    protected abstract int getLayoutId();

    /**
     * viewModel设置对应的ViewModel
     *
     * @param vm viewModel
     */
    protected abstract void setVm(VM vm);

    private VM vm;
    private D dataBinding;
    /**
     * Set to true after the first bind and never reset, so onFirstBindViewMode fires at most once
     * per view.
     */
    private boolean isAlreadyBindingViewModel;

    /**
     * 布局绑定完毕后的初始化，这里是初次setViewModel之前
     */
    protected void onBindingLayout() {

    }

    /**
     * 首次指定ViewModel之后
     */
    protected void onFirstBindViewMode() {

    }

    protected void onVMUpdated() {

    }

    public BaseVMCustomView(Context context) {
        super(context);
        init();
    }

    public BaseVMCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseVMCustomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    public BaseVMCustomView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Runs from the superclass constructor, before subclass field initializers, so getLayoutId and
     * onBindingLayout must not depend on subclass fields.
     */
    private void init() {
        dataBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), getLayoutId(), this, true);
        onBindingLayout();
    }

    /**
     * Overrides View.getRootView to return the inflated layout's root instead of the window's root
     * view.
     */
    public View getRootView() {
        return dataBinding.getRoot();
    }

    public void setViewModel(VM vm) {
        this.vm = vm;
        // Without a binding, only vm is stored and onVMUpdated runs; setVm and the first-bind hook
        // are skipped.
        if (dataBinding != null) {
            dataBinding.executePendingBindings();
            setVm(vm);
            if (!isAlreadyBindingViewModel) {
                onFirstBindViewMode();
                isAlreadyBindingViewModel = true;
            }
        }
        onVMUpdated();
    }

    public VM getVm() {
        return vm;
    }

    public D getDataBinding() {
        return dataBinding;
    }
}
