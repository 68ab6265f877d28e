/*
 * Butter Knife binder for MoreSettingActivity. bind returns an InnerUnbinder whose constructor
 * looks up the signature text and the three setting rows in source, writes them into the
 * activity's fields and sends clicks on the rows to the activity's onClick. The unbinder keeps
 * each clickable view so that unbind can detach its listener and clear both the activity fields
 * and its own references.
 */
package com.alverix.beling.view.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.alverix.beling.R;

// Generated code from Butter Knife. Do not modify!
public class MoreSettingActivity$$ViewBinder<T extends com.alverix.beling.view.activity.MoreSettingActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.alverix.beling.view.activity.MoreSettingActivity> implements Unbinder {
    /**
     * unbind sets this to null, and a null value marks the bindings as cleared.
     */
    protected T target;

    private View rlSignatureView;

    private View rlConversationView;

    private View rlWriteOutView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // A required lookup throws if the id is missing from the layout, and the quoted description
      // goes into the error message.
      target.tvSignature = finder.findRequiredViewAsType(source, R.id.tv_signature, "field 'tvSignature'", TextView.class);
      View view = finder.findRequiredView(source, R.id.rl_signature, "field 'rlSignature' and method 'onClick'");
      target.rlSignature = (RelativeLayout) finder.castView(view, R.id.rl_signature, "field 'rlSignature'");
      rlSignatureView = view;
      // The debouncing listener ignores rapid repeat clicks before it hands the view to the
      // activity's onClick.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_conversation_back, "field 'rlConversation' and method 'onClick'");
      target.rlConversation = (RelativeLayout) finder.castView(view, R.id.rl_conversation_back, "field 'rlConversation'");
      rlConversationView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_write_out, "field 'rlWriteOut' and method 'onClick'");
      target.rlWriteOut = (RelativeLayout) finder.castView(view, R.id.rl_write_out, "field 'rlWriteOut'");
      rlWriteOutView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind call fails here instead of dereferencing views that are already null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvSignature = null;
      target.rlSignature = null;
      target.rlConversation = null;
      target.rlWriteOut = null;

      // Removing the listeners stops the views from holding the anonymous classes, which capture
      // the activity.
      rlSignatureView.setOnClickListener(null);
      rlSignatureView = null;
      rlConversationView.setOnClickListener(null);
      rlConversationView = null;
      rlWriteOutView.setOnClickListener(null);
      rlWriteOutView = null;

      this.target = null;
    }
  }
}
