/*
 * Looks up the top image, title, content and two action views of an OkCancelDialog by id and
 * stores them in its package-private fields, then nulls them on unbind. Every lookup is required,
 * so a missing id or a wrong view type throws at bind time, naming the field.
 */
package com.alverix.beling.view.dialog;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.alverix.beling.R;
import com.xuexiang.xui.widget.alpha.XUIAlphaTextView;

public class OkCancelDialog$$ViewBinder<T extends OkCancelDialog> implements ViewBinder<T> {
  /**
   * Returns the unbinder, whose constructor performs all five lookups.
   */
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<T>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends OkCancelDialog> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.ivTop = finder.findRequiredViewAsType(source, R.id.iv_top, "field 'ivTop'", AppCompatImageView.class);
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.tvContent = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
      target.tvCancel = finder.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", XUIAlphaTextView.class);
      target.tvOk = finder.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", XUIAlphaTextView.class);
    }

    public void unbind() {
      T target = this.target;
      // A cleared target marks the unbinder as used, so calling unbind twice throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivTop = null;
      target.tvTitle = null;
      target.tvContent = null;
      target.tvCancel = null;
      target.tvOk = null;

      this.target = null;
    }
  }
}
