/*
 * Binding for the register layout with one variable, vm; a subclass decides how setVm stores it,
 * and getVm returns the last stored model or null.
 */
package com.alverix.beling.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.alverix.beling.module.login.vm.RegisterViewModel;

public abstract class ActivityRegisterBinding extends ViewDataBinding {
  @Bindable
  protected RegisterViewModel mVm;

  protected ActivityRegisterBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setVm(@Nullable RegisterViewModel vm);

  @Nullable
  public RegisterViewModel getVm() {
    return mVm;
  }
}
