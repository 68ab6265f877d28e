/*
 * Connects MyMomentsActivity to its layout. The inner unbinder looks up seven views by id in the
 * given source and stores each in the matching activity field, cast to that field's type. Three of
 * them, the empty-text label, the back image and the head image, also get a debouncing click
 * listener that forwards every click to the activity's onClick, which picks the action by view id.
 * The unbinder keeps its own references to those three views so that unbind can still detach their
 * listeners after the activity fields are cleared. Unbind may run only once per binding.
 */
package com.alverix.beling.module.moments.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.alverix.beling.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

/**
 * Each call creates a new unbinder, and that returned object is the only handle for undoing this
 * binding later.
 */
public class MyMomentsActivity$$ViewBinder<T extends MyMomentsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MyMomentsActivity> implements Unbinder {
    protected T target;

    private View tvEmptyView;

    private View ivBackImgView;

    private View ivHeadView;

    /**
     * Every lookup here is a required one, so a layout that lacks any of these ids fails during
     * binding instead of leaving a null field behind.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
      View view;
      // A single lookup serves both the field and the click listener, which is why the description
      // names both uses for any failure message.
      view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty' and method 'onClick'");
      target.tvEmpty = (TextView) finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
      tvEmptyView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_moment_back, "field 'ivBackImg' and method 'onClick'");
      target.ivBackImg = (ImageView) finder.castView(view, R.id.iv_moment_back, "field 'ivBackImg'");
      ivBackImgView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onClick'");
      target.ivHead = (RadiusImageView) finder.castView(view, R.id.iv_head, "field 'ivHead'");
      ivHeadView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.rvMoments = finder.findRequiredViewAsType(source, R.id.rv_moments, "field 'rvMoments'", RecyclerView.class);
      target.scrollView = finder.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
      target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second call finds the target already cleared and throws, rather than silently doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvName = null;
      target.tvEmpty = null;
      target.ivBackImg = null;
      target.ivHead = null;
      target.rvMoments = null;
      target.scrollView = null;
      target.refreshLayout = null;

      // Listeners are removed through the saved view references because the matching target fields
      // were set to null just above.
      tvEmptyView.setOnClickListener(null);
      tvEmptyView = null;
      ivBackImgView.setOnClickListener(null);
      ivBackImgView = null;
      ivHeadView.setOnClickListener(null);
      ivHeadView = null;

      this.target = null;
    }
  }
}
