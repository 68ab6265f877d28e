/*
 * Binds seven view fields of MallMainActivity to views found by resource id, and clears them
 * again. bind creates an InnerUnbinder, and that unbinder's constructor does every lookup at once.
 * The unbinder keeps the target until unbind sets the fields and its own reference to null, so a
 * second unbind throws.
 */
package com.alverix.beling.module.mall.view.activity;

import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.alverix.beling.R;
import com.alverix.beling.view.weiget.RadiusImageBanner;
import com.alverix.common.view.SearchBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.wihaohao.PageGridView;

public class MallMainActivity$$ViewBinder<T extends MallMainActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Every lookup runs inside this constructor, so the returned Unbinder is the only handle for
    // releasing the views.
    return new InnerUnbinder<T>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MallMainActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind, and null marks the bindings as cleared.
     */
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails if source has no view with this id or the view is not of the
      // given class, and the quoted field text names the field in that error.
      target.searchBar = finder.findRequiredViewAsType(source, R.id.search_bar, "field 'searchBar'", SearchBar.class);
      target.vgCate = finder.findRequiredViewAsType(source, R.id.vp_grid_view, "field 'vgCate'", PageGridView.class);
      target.scrollView = finder.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
      target.banner = finder.findRequiredViewAsType(source, R.id.banner, "field 'banner'", RadiusImageBanner.class);
      target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
      target.tvEmpty = finder.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
      target.rv = finder.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Guards against a second unbind call: it throws instead of doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.searchBar = null;
      target.vgCate = null;
      target.scrollView = null;
      target.banner = null;
      target.refreshLayout = null;
      target.tvEmpty = null;
      target.rv = null;

      // Dropping the target reference is what makes any later unbind fail at the check above.
      this.target = null;
    }
  }
}
