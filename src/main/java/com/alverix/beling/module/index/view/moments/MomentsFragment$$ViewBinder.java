/*
 * Looks up the fragment's views in a source by resource id and stores them in the fragment's
 * package-private fields. Clicks on seven of those views are sent to the fragment's single
 * onClick(View) through debouncing listeners. bind hands all the work to the InnerUnbinder
 * constructor. The unbinder keeps each clicked view so unbind can detach its listener after the
 * fragment's fields are nulled. unbind runs once; a second call throws because target is cleared
 * on the first.
 */
package com.alverix.beling.module.index.view.moments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.alverix.beling.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MomentsFragment$$ViewBinder<T extends MomentsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All lookups run inside the InnerUnbinder constructor. The findRequiredView calls throw on a
    // missing id, so binding stops at the first absent view, and the fields before it stay
    // assigned.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds target until unbind, plus one field for each view that got a click listener. Those views
   * are the only ones whose listeners must be cleared later.
   */
  protected static class InnerUnbinder<T extends MomentsFragment> implements Unbinder {
    protected T target;

    private View tvGo2TopView;

    private View llAreaView;

    private View ivMomentBackView;

    private View llPublishMomentView;

    private View llAddFriendView;

    private View llFriendsView;

    private View llMyHomePageView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Reused for each view that needs both a field and a listener, or a listener only.
      View view;
      target.rvMoments = finder.findRequiredViewAsType(source, R.id.rv_moments, "field 'rvMoments'", RecyclerView.class);
      target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
      target.etComment = finder.findRequiredViewAsType(source, R.id.et_comment_input, "field 'etComment'", EditText.class);
      target.llComment = finder.findRequiredViewAsType(source, R.id.ll_comment_input, "field 'llComment'", LinearLayout.class);
      target.tvSend = finder.findRequiredViewAsType(source, R.id.tv_send_comment, "field 'tvSend'", TextView.class);
      // A view that is both a field and a click target is found untyped, then cast. It is also
      // kept here so unbind can still reach it after target.tvGo2Top is nulled.
      view = finder.findRequiredView(source, R.id.tv_go2top, "field 'tvGo2Top' and method 'onClick'");
      target.tvGo2Top = (TextView) finder.castView(view, R.id.tv_go2top, "field 'tvGo2Top'");
      tvGo2TopView = view;
      // Every listener forwards the clicked view to the same target.onClick, which tells the views
      // apart by id. The debouncing base class ignores repeat clicks that arrive in quick
      // succession.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_area, "field 'llArea' and method 'onClick'");
      target.llArea = (LinearLayout) finder.castView(view, R.id.ll_area, "field 'llArea'");
      llAreaView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.tvArea = finder.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
      target.tvAreaMask = finder.findRequiredViewAsType(source, R.id.tv_area_mask, "field 'tvAreaMask'", TextView.class);
      target.tvEmpty = finder.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
      // Bound as a plain View with no type check, since the fragment only sets its alpha and
      // background.
      target.top_info = finder.findRequiredView(source, R.id.top_info, "field 'top_info'");
      view = finder.findRequiredView(source, R.id.iv_moment_back, "field 'ivBackImg' and method 'onClick'");
      target.ivBackImg = (ImageView) finder.castView(view, R.id.iv_moment_back, "field 'ivBackImg'");
      ivMomentBackView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.scroll_view = finder.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", NestedScrollView.class);
      // This view and the next three have no fragment field; only their listeners are bound, so
      // the private fields are the only references kept to them.
      view = finder.findRequiredView(source, R.id.ll_publish_moment, "method 'onClick'");
      llPublishMomentView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_add_friend, "method 'onClick'");
      llAddFriendView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_friends, "method 'onClick'");
      llFriendsView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_my_home_page, "method 'onClick'");
      llMyHomePageView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      // Reads target into a local and clears the field first, so a repeated call sees null and
      // throws instead of clearing twice.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.rvMoments = null;
      target.refreshLayout = null;
      target.etComment = null;
      target.llComment = null;
      target.tvSend = null;
      target.tvGo2Top = null;
      target.llArea = null;
      target.tvArea = null;
      target.tvAreaMask = null;
      target.tvEmpty = null;
      target.top_info = null;
      target.ivBackImg = null;
      target.scroll_view = null;

      // The listeners capture the fragment through the constructor's target parameter, so removing
      // them from the views drops that reference along with the view fields.
      tvGo2TopView.setOnClickListener(null);
      tvGo2TopView = null;
      llAreaView.setOnClickListener(null);
      llAreaView = null;
      ivMomentBackView.setOnClickListener(null);
      ivMomentBackView = null;
      llPublishMomentView.setOnClickListener(null);
      llPublishMomentView = null;
      llAddFriendView.setOnClickListener(null);
      llAddFriendView = null;
      llFriendsView.setOnClickListener(null);
      llFriendsView = null;
      llMyHomePageView.setOnClickListener(null);
      llMyHomePageView = null;
    }
  }
}
