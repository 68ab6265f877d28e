/*
 * Binds the publish-task screen's views into PublishTaskActivity's fields and sends clicks on five
 * of them to the activity's single onClick method. bind builds an InnerUnbinder. Its constructor
 * looks up each view in the source through the Finder and stores it in the matching target field.
 * For each clickable view it also keeps its own reference and installs a debouncing listener.
 * unbind undoes this in reverse: it nulls the target fields, detaches and drops the five listener
 * views, then clears target. The layout with every one of these ids must already be in place,
 * because each lookup is required and a missing view fails the whole binding.
 */
package com.alverix.beling.module.errand.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alverix.beling.R;

public class PublishTaskActivity$$ViewBinder<T extends com.alverix.beling.module.errand.view.activity.PublishTaskActivity> implements butterknife.internal.ViewBinder<T> {
  @Override public butterknife.Unbinder bind(butterknife.internal.Finder finder, T target, Object source) {
    // The returned unbinder is the only handle for undoing these bindings, so the caller must keep
    // it until the views are released.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.alverix.beling.module.errand.view.activity.PublishTaskActivity> implements butterknife.Unbinder {
    /**
     * This stays non-null while bound; unbind sets it to null, and that null is what marks the
     * bindings as already cleared.
     */
    protected T target;

    /**
     * These five fields hold the clickable views on their own. unbind can then remove their
     * listeners even after it has nulled the target's fields, and rl_to_time has no target field
     * at all.
     */
    private View view2131297307;

    private View view2131296418;

    private View view2131297320;

    private View view2131297564;

    private View view2131297293;

    protected InnerUnbinder(final T target, butterknife.internal.Finder finder, Object source) {
      this.target = target;

      View view;
      // The description string only feeds the error message raised when the id is missing from the
      // source.
      view = finder.findRequiredView(source, R.id.tv_contacts_info, "field 'tvContactsInfo' and method 'onClick'");
      target.tvContactsInfo = finder.castView(view, R.id.tv_contacts_info, "field 'tvContactsInfo'");
      view2131297564 = view;
      // Each listener filters out rapid repeat clicks and then calls target.onClick, which tells
      // the views apart by id. All five listeners therefore share one dispatch method.
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_pick_contacts, "field 'rlPickContacts' and method 'onClick'");
      target.rlPickContacts = finder.castView(view, R.id.rl_pick_contacts, "field 'rlPickContacts'");
      view2131297307 = view;
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // Views that need no click handling are only cast and assigned; they get no listener and no
      // saved reference.
      target.tvContentLimit = finder.findRequiredViewAsType(source, R.id.tv_content_limit, "field 'tvContentLimit'", TextView.class);
      target.etContent = finder.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
      target.tvPicLimit = finder.findRequiredViewAsType(source, R.id.tv_pic_limit, "field 'tvPicLimit'", TextView.class);
      target.rvPic = finder.findRequiredViewAsType(source, R.id.rv_pic, "field 'rvPic'", RecyclerView.class);
      target.tvRemarkLimit = finder.findRequiredViewAsType(source, R.id.tv_remark_limit, "field 'tvRemarkLimit'", TextView.class);
      target.etRemark = finder.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
      target.tvPrice = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
      view = finder.findRequiredView(source, R.id.bt_publish, "field 'btPublish' and method 'onClick'");
      target.btPublish = finder.castView(view, R.id.bt_publish, "field 'btPublish'");
      view2131296418 = view;
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.tvCommission = finder.findRequiredViewAsType(source, R.id.tv_commission, "field 'tvCommission'", TextView.class);
      view = finder.findRequiredView(source, R.id.rl_commission, "field 'rlCommission' and method 'onClick'");
      target.rlCommission = finder.castView(view, R.id.rl_commission, "field 'rlCommission'");
      view2131297293 = view;
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.tvCoupon = finder.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
      target.tvToTime = finder.findRequiredViewAsType(source, R.id.tv_to_time, "field 'tvToTime'", TextView.class);
      target.rlCoupon = finder.findRequiredViewAsType(source, R.id.rl_coupon, "field 'rlCoupon'", RelativeLayout.class);
      // rl_to_time is bound only for its click, so it has no target field and is cleaned up in
      // unbind only through its saved reference.
      view = finder.findRequiredView(source, R.id.rl_to_time, "method 'onClick'");
      view2131297320 = view;
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws instead of silently doing nothing, because target is already null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvContactsInfo = null;
      target.rlPickContacts = null;
      target.tvContentLimit = null;
      target.etContent = null;
      target.tvPicLimit = null;
      target.rvPic = null;
      target.tvRemarkLimit = null;
      target.etRemark = null;
      target.tvPrice = null;
      target.btPublish = null;
      target.tvCommission = null;
      target.rlCommission = null;
      target.tvCoupon = null;
      target.tvToTime = null;
      target.rlCoupon = null;

      // The listeners capture target, so removing them here stops the views from keeping the
      // activity reachable after unbind.
      view2131297564.setOnClickListener(null);
      view2131297564 = null;
      view2131297307.setOnClickListener(null);
      view2131297307 = null;
      view2131296418.setOnClickListener(null);
      view2131296418 = null;
      view2131297293.setOnClickListener(null);
      view2131297293 = null;
      view2131297320.setOnClickListener(null);
      view2131297320 = null;

      this.target = null;
    }
  }
}
