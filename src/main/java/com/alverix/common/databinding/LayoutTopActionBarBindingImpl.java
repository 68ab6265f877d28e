/*
 * Concrete binding that maps the five views of layout_top_action_bar and copies
 * TopActionBarViewModel fields onto them. State lives in mDirtyFlags: setVm sets bit 0x1,
 * invalidateAll sets bit 0x2, and executeBindings clears the flags and, if either bit was set,
 * reads the title, right text and both click listeners from the model and applies them. Flag reads
 * and writes are synchronized on the binding, while view updates run outside the lock.
 */
package com.alverix.common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alverix.common.BR;

public class LayoutTopActionBarBindingImpl extends LayoutTopActionBarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final ImageView mboundView1;
    @NonNull
    private final TextView mboundView2;

    public LayoutTopActionBarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the layout's five tagged views into an array; with no includes and
        // no id-only views, both lookup tables are null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private LayoutTopActionBarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means no observable model fields are watched; array slots 3 and 4 are
        // the right image and right text.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[3]
                , (android.widget.TextView) bindings[4]
        );
        // mapBindings finds views by their binding tags, so each tag is cleared once its view is
        // captured.
        this.ivRight.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.tvRight.setTag(null);
        setRootTag(root);
        // Sets the invalidation bit so the first executeBindings applies whatever model is
        // present, even none.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment rather than OR replaces the initial all-ones value and any pending bit,
            // but 0x2 alone still passes the 0x3 mask, so the next pass rebinds everything.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True whenever any flag bit is set, including right after construction.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.vm is recognised; any other id leaves the binding unchanged and returns false.
        if (BR.vm == variableId) {
            setVm((com.alverix.common.base.view.topactionbar.TopActionBarViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setVm(@Nullable com.alverix.common.base.view.topactionbar.TopActionBarViewModel Vm) {
        this.mVm = Vm;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vm);
        // Schedules executeBindings instead of running it at once; executePendingBindings forces
        // it.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The model has plain fields, so editing them after binding changes no views until setVm
        // or invalidateAll runs again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copy-and-clear under the lock means a setVm arriving during this pass sets a fresh
            // bit for the next pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.alverix.common.base.view.topactionbar.TopActionBarViewModel vm = mVm;
        java.lang.String stringValueVm = null;
        java.lang.String tvRightGetVmRightText = null;
        android.view.View.OnClickListener tvRightGetVmOnRightClickListener = null;
        android.view.View.OnClickListener vmOnLeftClickListener = null;

        // The mask covers both bits: after setVm alone dirtyFlags is 0x1, and 0x1 & 0x3 = 0x1, so
        // all views are rebound.
        if ((dirtyFlags & 0x3L) != 0) {



                // With no model, every local stays null, so the listeners are cleared and
                // rightText is set to null.
                if (vm != null) {
                    // read vm.title
                    stringValueVm = vm.title;
                    // read vm.onRightClickListener
                    tvRightGetVmOnRightClickListener = vm.onRightClickListener;
                    // read vm.onLeftClickListener
                    vmOnLeftClickListener = vm.onLeftClickListener;
                    // read vm.rightText
                    tvRightGetVmRightText = vm.rightText;
                }
                // read String.valueOf(vm.title)
                stringValueVm = java.lang.String.valueOf(stringValueVm);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The right click listener is shared by the right image and right text; the left image
            // gets the left listener, and the centre text gets the title.
            this.ivRight.setOnClickListener(tvRightGetVmOnRightClickListener);
            this.mboundView1.setOnClickListener(vmOnLeftClickListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, stringValueVm);
            this.tvRight.setOnClickListener(tvRightGetVmOnRightClickListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRight, tvRightGetVmRightText);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): null
    flag mapping end*/
}
