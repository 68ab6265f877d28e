/*
 * Abstract binding for layout_top_action_bar that exposes the ivRight and tvRight views, keeps the
 * bound TopActionBarViewModel in mVm, and offers static factories. The inflate overloads that take
 * no component pass DataBindingUtil's default component on to the deprecated overloads, which
 * inflate the layout through ViewDataBinding.inflateInternal. bind attaches to a view already
 * inflated from this layout. The concrete subclass supplies setVm and the work of copying model
 * fields onto views.
 */
package com.alverix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alverix.common.R;
import com.alverix.common.base.view.topactionbar.TopActionBarViewModel;

public abstract class LayoutTopActionBarBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final TextView tvRight;

  @Bindable
  protected TopActionBarViewModel mVm;

  protected LayoutTopActionBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivRight, TextView tvRight) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivRight = ivRight;
    this.tvRight = tvRight;
  }

  /**
   * The implementation stores the model, marks it dirty and schedules a rebind.
   */
  public abstract void setVm(@Nullable TopActionBarViewModel vm);

  @Nullable
  public TopActionBarViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static LayoutTopActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTopActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutTopActionBarBinding>inflateInternal(inflater, R.layout.layout_top_action_bar, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller adds the root to a view group
   * itself.
   */
  @NonNull
  public static LayoutTopActionBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTopActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutTopActionBarBinding>inflateInternal(inflater, R.layout.layout_top_action_bar, null, false, component);
  }

  public static LayoutTopActionBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutTopActionBarBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from layout_top_action_bar.
    return (LayoutTopActionBarBinding)bind(component, view, R.layout.layout_top_action_bar);
  }
}
