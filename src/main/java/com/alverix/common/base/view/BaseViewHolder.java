/*
 * Wraps a BaseVMCustomView as a RecyclerView item; bind hands each item's model straight to the
 * view's setViewModel, so a reused holder swaps its model in place.
 */
package com.alverix.common.base.view;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alverix.common.base.viewmodel.BaseViewModel;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    BaseVMCustomView view;

    public BaseViewHolder(@NonNull BaseVMCustomView view) {
        super(view);
        this.view = view;
    }


    public void bind(BaseViewModel item) {
        view.setViewModel(item);

    }
}
