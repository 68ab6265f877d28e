/*
 * Fills the seven public view fields of a NumberKeyboardDialog from its content by id, and clears
 * them again on unbind. bind creates an InnerUnbinder, whose constructor does every lookup, and
 * returns it so the caller can release the views later.
 */
package com.alverix.beling.view.dialog;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.alverix.beling.R;
import com.alverix.beling.view.weiget.NumberKeyboardView;

public class NumberKeyboardDialog$$ViewBinder<T extends NumberKeyboardDialog> implements ViewBinder<T> {
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<T>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends NumberKeyboardDialog> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required: a missing id or a view of another type throws, naming the field
      // in the message, so the layout must contain all seven views.
      target.keyboard = finder.findRequiredViewAsType(source, R.id.keyboard, "field 'keyboard'", NumberKeyboardView.class);
      target.ll1 = finder.findRequiredViewAsType(source, R.id.ll_input1, "field 'll1'", LinearLayout.class);
      target.tvHint = finder.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
      target.et = finder.findRequiredViewAsType(source, R.id.et_input, "field 'et'", EditText.class);
      target.ll2 = finder.findRequiredViewAsType(source, R.id.ll_input2, "field 'll2'", LinearLayout.class);
      target.tvHint2 = finder.findRequiredViewAsType(source, R.id.tv_hint2, "field 'tvHint2'", TextView.class);
      target.et2 = finder.findRequiredViewAsType(source, R.id.et_input2, "field 'et2'", EditText.class);
    }

    public void unbind() {
      T target = this.target;
      // The unbinder works once; clearing the target reference makes a second unbind throw instead
      // of nulling the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.keyboard = null;
      target.ll1 = null;
      target.tvHint = null;
      target.et = null;
      target.ll2 = null;
      target.tvHint2 = null;
      target.et2 = null;

      this.target = null;
    }
  }
}
