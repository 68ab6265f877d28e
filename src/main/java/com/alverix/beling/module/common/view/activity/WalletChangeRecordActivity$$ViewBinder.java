/*
 * A ButterKnife binder for WalletChangeRecordActivity: bind creates an InnerUnbinder, which looks
 * up three required views by id in source and assigns them to the activity's fields. unbind clears
 * those fields and its own target reference, so a second unbind throws IllegalStateException.
 */
package com.alverix.beling.module.common.view.activity;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.alverix.beling.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xuexiang.xui.widget.statelayout.MultipleStatusView;

public class WalletChangeRecordActivity$$ViewBinder<T extends WalletChangeRecordActivity>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends WalletChangeRecordActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // ButterKnife throws if a required id is absent or its view has another type, so each of
      // these ids must exist in the activity layout.
      target.rv = finder.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
      target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
      target.multipleStatusView = finder.findRequiredViewAsType(source, R.id.multiple_status_view, "field 'multipleStatusView'", MultipleStatusView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rv = null;
      target.refreshLayout = null;
      target.multipleStatusView = null;

      // Clearing the target makes this unbinder single-use; the check above rejects any later
      // call.
      this.target = null;
    }
  }
}
