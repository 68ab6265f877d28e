/*
 * Binds the views of the order-detail screen to the fields of a MallOrderActivity and later
 * releases them. bind passes the target, finder and source to InnerUnbinder, whose constructor
 * looks up each of the sixteen view ids and assigns the matching field. unbind sets those same
 * fields to null and drops the held target. The calls must come in order: bind before any field is
 * read, and unbind at most once, because a second call finds the target already null and throws.
 */
package com.alverix.beling.module.mall.view.activity;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.alverix.beling.R;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

public class MallOrderActivity$$ViewBinder<T extends MallOrderActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the target so unbind can reach the same fields the constructor filled. The target
   * reference also serves as the flag that shows whether the bindings have already been cleared.
   */
  protected static class InnerUnbinder<T extends MallOrderActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails instead of returning null when an id is absent from the
      // source or the view is not of the given class. The quoted field name goes into that failure
      // message, so the broken binding can be found.
      target.scrollView = finder.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
      target.iv = finder.findRequiredViewAsType(source, R.id.iv, "field 'iv'", RadiusImageView.class);
      target.tv_status = finder.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
      target.tv_desc = finder.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
      target.tv_price = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
      target.tv_product_price = finder.findRequiredViewAsType(source, R.id.tv_product_price, "field 'tv_product_price'", TextView.class);
      target.rl_coupon = finder.findRequiredViewAsType(source, R.id.rl_coupon, "field 'rl_coupon'", RelativeLayout.class);
      target.tv_coupon_price = finder.findRequiredViewAsType(source, R.id.tv_coupon_price, "field 'tv_coupon_price'", TextView.class);
      target.tv_order_price = finder.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tv_order_price'", TextView.class);
      target.tv_num = finder.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
      target.tv_order_info = finder.findRequiredViewAsType(source, R.id.tv_order_info, "field 'tv_order_info'", TextView.class);
      target.ll_refund_info = finder.findRequiredViewAsType(source, R.id.ll_refund_info, "field 'll_refund_info'", LinearLayout.class);
      target.tv_refund_reason = finder.findRequiredViewAsType(source, R.id.tv_refund_reason, "field 'tv_refund_reason'", TextView.class);
      target.tv_action1 = finder.findRequiredViewAsType(source, R.id.tv_action1, "field 'tv_action1'", TextView.class);
      target.tv_action2 = finder.findRequiredViewAsType(source, R.id.tv_action2, "field 'tv_action2'", TextView.class);
      target.rv_pic = finder.findRequiredViewAsType(source, R.id.rv_pic, "field 'rv_pic'", RecyclerView.class);
    }

    @Override
    public void unbind() {
      // The local copy is checked before any field is touched, so a repeated unbind throws without
      // changing the activity.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.scrollView = null;
      target.iv = null;
      target.tv_status = null;
      target.tv_desc = null;
      target.tv_price = null;
      target.tv_product_price = null;
      target.rl_coupon = null;
      target.tv_coupon_price = null;
      target.tv_order_price = null;
      target.tv_num = null;
      target.tv_order_info = null;
      target.ll_refund_info = null;
      target.tv_refund_reason = null;
      target.tv_action1 = null;
      target.tv_action2 = null;
      target.rv_pic = null;

      // The target is cleared last, so any later unbind call hits the exception above instead of
      // clearing the fields a second time.
      this.target = null;
    }
  }
}
