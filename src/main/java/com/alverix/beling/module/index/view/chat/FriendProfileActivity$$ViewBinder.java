/*
 * Binds the friend profile activity's views into its fields and sends clicks on five of them to
 * its single onClick method through debouncing listeners. Each required view must exist in the
 * layout with the right type. The binder keeps its own references to the five clickable views, so
 * unbind can take their listeners off after the target fields are cleared. Unbind clears every
 * field and works only once.
 */
package com.alverix.beling.module.index.view.chat;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.alverix.beling.R;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

public class FriendProfileActivity$$ViewBinder<T extends FriendProfileActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The returned unbinder holds the bindings until unbind is called on it.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target and the clicked views between bind and unbind.
   */
  protected static class InnerUnbinder<T extends FriendProfileActivity> implements Unbinder {
    protected T target;

    /**
     * These five fields mirror the clickable views, so their listeners can still be removed after
     * the target's own fields are set to null.
     */
    private View rlMomentsView;

    private View rlDelFriendView;

    private View rlRemarkView;

    private View llChatView;

    private View llAddFriendView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // One local view is reused for each clickable lookup; it is stored in the matching field
      // before the next lookup replaces it.
      View view;
      // A required lookup fails with an error if the view is absent, and the quoted text names the
      // field in that error.
      target.ivHead = finder.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", RadiusImageView.class);
      target.tvNickName = finder.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
      target.tvUserId = finder.findRequiredViewAsType(source, R.id.tv_user_id, "field 'tvUserId'", TextView.class);
      target.tvCity = finder.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
      target.tvSchool = finder.findRequiredViewAsType(source, R.id.tv_school, "field 'tvSchool'", TextView.class);
      // The description names both the field and onClick, because this one view feeds the field
      // and also carries the click handler.
      view = finder.findRequiredView(source, R.id.rl_moments, "field 'rlMoments' and method 'onClick'");
      target.rlMoments = finder.castView(view, R.id.rl_moments, "field 'rlMoments'");
      rlMomentsView = view;
      // The debouncing listener filters clicks that come in quick succession, so a double tap does
      // not open two screens or send two requests.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_del_friend, "field 'rlDelFriend' and method 'onClick'");
      target.rlDelFriend = finder.castView(view, R.id.rl_del_friend, "field 'rlDelFriend'");
      rlDelFriendView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.tvRemark = finder.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
      view = finder.findRequiredView(source, R.id.rl_remark, "field 'rlRemark' and method 'onClick'");
      target.rlRemark = finder.castView(view, R.id.rl_remark, "field 'rlRemark'");
      rlRemarkView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_chat, "field 'llChat' and method 'onClick'");
      target.llChat = finder.castView(view, R.id.ll_chat, "field 'llChat'");
      llChatView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_add_friend, "field 'llAddFriend' and method 'onClick'");
      target.llAddFriend = finder.castView(view, R.id.ll_add_friend, "field 'llAddFriend'");
      llAddFriendView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Target is set to null at the end of unbind, so a second call lands here and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivHead = null;
      target.tvNickName = null;
      target.tvUserId = null;
      target.tvCity = null;
      target.tvSchool = null;
      target.rlMoments = null;
      target.rlDelFriend = null;
      target.tvRemark = null;
      target.rlRemark = null;
      target.llChat = null;
      target.llAddFriend = null;
      // Listeners are removed first, so the views no longer call into the activity, and then the
      // references are dropped.
      rlMomentsView.setOnClickListener(null);
      rlMomentsView = null;
      rlDelFriendView.setOnClickListener(null);
      rlDelFriendView = null;
      rlRemarkView.setOnClickListener(null);
      rlRemarkView = null;
      llChatView.setOnClickListener(null);
      llChatView = null;
      llAddFriendView.setOnClickListener(null);
      llAddFriendView = null;

      this.target = null;
    }
  }
}
