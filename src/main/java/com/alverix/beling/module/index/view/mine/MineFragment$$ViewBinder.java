package com.alverix.beling.module.index.view.mine;

import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.alverix.beling.R;
import com.tencent.qcloud.tim.uikit.component.UnreadCountTextView;

/**
 * This is the ButterKnife binder for MineFragment. It writes the target's fields directly, so
 * those fields cannot be private.
 */
public class MineFragment$$ViewBinder<T extends MineFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MineFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType throws when the ID is missing from the layout or the view has
      // another type. The quoted field name appears in that error.
      target.tvOrderNumOngoing = finder.findRequiredViewAsType(source, R.id.tv_order_num_ongoing, "field 'tvOrderNumOngoing'", TextView.class);
      target.tvOrderNumOver = finder.findRequiredViewAsType(source, R.id.tv_order_num_over, "field 'tvOrderNumOver'", TextView.class);
      target.tvIncome = finder.findRequiredViewAsType(source, R.id.tv_income, "field 'tvIncome'", TextView.class);
      target.scroll_view = finder.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", ScrollView.class);
      target.ur1 = finder.findRequiredViewAsType(source, R.id.unread_1, "field 'ur1'", UnreadCountTextView.class);
      target.ur2 = finder.findRequiredViewAsType(source, R.id.unread_2, "field 'ur2'", UnreadCountTextView.class);
      target.ur3 = finder.findRequiredViewAsType(source, R.id.unread_3, "field 'ur3'", UnreadCountTextView.class);
      target.ur4 = finder.findRequiredViewAsType(source, R.id.unread_4, "field 'ur4'", UnreadCountTextView.class);
      target.ur5 = finder.findRequiredViewAsType(source, R.id.unread_5, "field 'ur5'", UnreadCountTextView.class);

      target.ur11 = finder.findRequiredViewAsType(source, R.id.unread_11, "field 'ur11'", UnreadCountTextView.class);
      target.ur12 = finder.findRequiredViewAsType(source, R.id.unread_12, "field 'ur12'", UnreadCountTextView.class);
      target.ur13 = finder.findRequiredViewAsType(source, R.id.unread_13, "field 'ur13'", UnreadCountTextView.class);
      target.ur14 = finder.findRequiredViewAsType(source, R.id.unread_14, "field 'ur14'", UnreadCountTextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Clearing every bound field and the target means the fragment no longer holds the old
      // views, nor does the unbinder hold the fragment.
      target.tvOrderNumOngoing = null;
      target.tvOrderNumOver = null;
      target.tvIncome = null;
      target.scroll_view = null;
      target.ur1 = null;
      target.ur2 = null;
      target.ur3 = null;
      target.ur4 = null;
      target.ur5 = null;
      target.ur11 = null;
      target.ur12 = null;
      target.ur13 = null;
      target.ur14 = null;

      this.target = null;
    }
  }
}
