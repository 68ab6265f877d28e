/*
 * Concrete register-screen binding: the constructor tags the root and requests a rebind, and
 * setVariable routes the generic vm id to setVm, which stores the model and notifies BR.vm
 * observers.
 */
package com.alverix.beling.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.alverix.beling.BR;
import com.alverix.beling.module.login.vm.RegisterViewModel;

/**
 * The layout binds no expression to vm, so there is nothing to execute.
 */
public class ActivityRegisterBindingImpl extends ActivityRegisterBinding {

  public ActivityRegisterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Zero observed local fields, so onFieldChange is never given a field to handle.
    super(bindingComponent, root, 0);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Always false because executeBindings has no work to queue.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (BR.vm == variableId) {
      setVm((RegisterViewModel) variable);
      return true;
    }
    // Any id other than BR.vm is refused, which tells the caller the variable is not part of this
    // layout.
    return false;
  }

  @Override
  public void setVm(@Nullable RegisterViewModel vm) {
    this.mVm = vm;
    notifyPropertyChanged(BR.vm);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
  }
}
