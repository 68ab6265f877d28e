/*
 * Connects SearchProductActivity to its layout through Butter Knife. bind creates an
 * InnerUnbinder, and its constructor looks up four views by id and stores them in the activity's
 * fields. unbind sets those fields back to null and can succeed once.
 */
package com.alverix.beling.module.mall.view.activity;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.alverix.beling.R;
import com.alverix.common.view.SearchBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xuexiang.xui.widget.statelayout.MultipleStatusView;

public class SearchProductActivity$$ViewBinder<T extends SearchProductActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SearchProductActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is a required one: if the id is missing or the view has a different type,
      // Butter Knife throws, and the quoted field name goes into the error message.
      target.searchBar = finder.findRequiredViewAsType(source, R.id.search_bar, "field 'searchBar'", SearchBar.class);
      target.rv = finder.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
      target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
      target.multipleStatusView = finder.findRequiredViewAsType(source, R.id.multiple_status_view, "field 'multipleStatusView'", MultipleStatusView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws instead of quietly doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.searchBar = null;
      target.rv = null;
      target.refreshLayout = null;
      target.multipleStatusView = null;

      this.target = null;
    }
  }
}
