/*
 * Fills MomentDetailActivity's view fields from the views with matching ids, and routes clicks on
 * the action icon, the delete text and the send text to the activity's onClick. bind creates an
 * InnerUnbinder, whose constructor does every lookup at once. unbind later nulls each field,
 * removes the three click listeners and clears the target. It may run only once per binding, since
 * a second call throws IllegalStateException.
 */
package com.alverix.beling.module.moments.view.activity;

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
import com.alverix.beling.module.moments.view.widget.ExpandTextView;
import com.alverix.beling.module.moments.view.widget.LikeListView;
import com.alverix.beling.module.moments.view.widget.NineGridView;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

public class MomentDetailActivity$$ViewBinder<T extends MomentDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target plus the three clickable views, kept separately so unbind can detach their
   * listeners after the activity's own fields are nulled.
   */
  protected static class InnerUnbinder<T extends MomentDetailActivity> implements Unbinder {
    protected T target;

    private View ivActionView;

    private View tvDeleteView;

    private View tvSendCommentView;

    /**
     * Each findRequired call fails with an exception naming the quoted field when its id is absent
     * from source, so the layout must hold all fourteen ids before any field is usable.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.ivHead = finder.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", RadiusImageView.class);
      target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
      // Clickable views are fetched as plain View first, so the same object can both receive the
      // listener and be cast into the typed field.
      view = finder.findRequiredView(source, R.id.iv_action, "field 'ivAction' and method 'onClick'");
      target.ivAction = (ImageView) finder.castView(view, R.id.iv_action, "field 'ivAction'");
      ivActionView = view;
      // Butter Knife's debouncing listener drops clicks that come in quick succession, so a fast
      // double tap reaches the activity's onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.tvContent = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", ExpandTextView.class);
      target.gvNine = finder.findRequiredViewAsType(source, R.id.gv_nine, "field 'gvNine'", NineGridView.class);
      target.tvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
      view = finder.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onClick'");
      target.tvDelete = (TextView) finder.castView(view, R.id.tv_delete, "field 'tvDelete'");
      tvDeleteView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.rvComment = finder.findRequiredViewAsType(source, R.id.rv_comment, "field 'rvComment'", RecyclerView.class);
      target.likeListView = finder.findRequiredViewAsType(source, R.id.like_list, "field 'likeListView'", LikeListView.class);
      target.llComment = finder.findRequiredViewAsType(source, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
      target.etCommentInput = finder.findRequiredViewAsType(source, R.id.et_comment_input, "field 'etCommentInput'", EditText.class);
      view = finder.findRequiredView(source, R.id.tv_send_comment, "field 'tvSendComment' and method 'onClick'");
      target.tvSendComment = (TextView) finder.castView(view, R.id.tv_send_comment, "field 'tvSendComment'");
      tvSendCommentView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.llCommentInput = finder.findRequiredViewAsType(source, R.id.ll_comment_input, "field 'llCommentInput'", LinearLayout.class);
      target.scrollView = finder.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The target is nulled at the end of unbind, so this guard makes a second call fail rather
      // than touch views that are already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivHead = null;
      target.tvName = null;
      target.ivAction = null;
      target.tvContent = null;
      target.gvNine = null;
      target.tvTime = null;
      target.tvDelete = null;
      target.rvComment = null;
      target.likeListView = null;
      target.llComment = null;
      target.etCommentInput = null;
      target.tvSendComment = null;
      target.llCommentInput = null;
      target.scrollView = null;

      // Detaching the listeners stops these views from holding references back to the target after
      // unbinding.
      ivActionView.setOnClickListener(null);
      ivActionView = null;
      tvDeleteView.setOnClickListener(null);
      tvDeleteView = null;
      tvSendCommentView.setOnClickListener(null);
      tvSendCommentView = null;

      this.target = null;
    }
  }
}
